/*
 * Gives services access to WebPage rows. Besides the inherited BaseMapper CRUD it declares update,
 * updateSelective, delete, delGroup and remove, each returning a boolean that MyBatis sets to true
 * only when at least one row is affected.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.WebPage;

import java.util.List;
import java.util.Map;

public interface IWebPageDao extends BaseMapper<WebPage> {

    public boolean update(Object entity);

    public boolean updateSelective(Object entity);

    public boolean delete(Object id);
    public List findById(Object id);

    public List<WebPage> search(WebPage webpage);

    public Map<String ,Object> PageCounts(Map map);

    public List<WebPage> PageList(Map map);

    public boolean delGroup(String pageIds);

	public boolean remove(Integer pageId);

    public List<WebPage>  webAll();
}
