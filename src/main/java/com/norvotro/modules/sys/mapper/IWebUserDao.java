/*
 * Gives services access to WebUser rows. userLogin and openid return a single WebUser, which
 * MyBatis sets to null when no row matches and rejects with an exception when more than one does;
 * repeat and checkUser return lists instead. userFutRank and userMonRanks read their values from a
 * caller-built Map.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.WebUser;

import java.util.List;
import java.util.Map;

public interface IWebUserDao extends BaseMapper<WebUser> {

    public List findById(Object id);

    public List<WebUser> search(WebUser webuser);

    public Map<String ,Object> PageCounts(Map map);

    public List<WebUser> PageList(Map map);

    public boolean delGroup(String ids);

    public List<WebUser> repeat(WebUser webUser);

    public List<WebUser> findByAll();

    public List<WebUser> userFutRank(Map<String, Object> map);

    public List<WebUser> userMonRanks(Map<String, Object> map);

    public WebUser userLogin(WebUser webUser);

    public List<WebUser> checkUser(WebUser webUser);

    public WebUser openid(String openId);
}
