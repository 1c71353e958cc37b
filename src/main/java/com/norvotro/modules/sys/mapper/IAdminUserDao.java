/*
 * Gives services access to AdminUser rows through inherited BaseMapper CRUD plus search, paging
 * and group delete statements.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.AdminUser;

import java.util.List;
import java.util.Map;

public interface IAdminUserDao extends BaseMapper<AdminUser> {

    public List findById(Object id);

    public List<AdminUser> search(AdminUser adminuserVo);

    public Map<String ,Object> PageCounts(Map map);

    public List<AdminUser> PageList(Map map);

    public boolean delGroup(String ids);

    /**
     * Returns one AdminUser: MyBatis gives null when nothing matches and throws when several rows
     * match.
     */
    public AdminUser login(AdminUser adminuser);
}
