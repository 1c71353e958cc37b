/*
 * Gives services access to WebTemplate rows through inherited BaseMapper CRUD plus search, count,
 * page and group delete statements bound by method name.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.WebTemplate;

import java.util.List;
import java.util.Map;

public interface IWebTemplateDao extends BaseMapper<WebTemplate> {

    public  List  findById(Object id);

    public List<WebTemplate> search(WebTemplate webtemplate);

    public Map<String ,Object> PageCounts(Map map);

    public List<WebTemplate> PageList(Map map);

    public boolean delGroup(String ids);
}
