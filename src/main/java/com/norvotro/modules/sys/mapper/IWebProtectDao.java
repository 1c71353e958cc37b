/*
 * Gives services access to WebProtect rows with search, count and page statements and the
 * inherited BaseMapper CRUD.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.WebProtect;

import java.util.List;
import java.util.Map;

public interface IWebProtectDao extends BaseMapper<WebProtect> {

    public List<WebProtect> search(WebProtect webprotectVo);

    public Map<String ,Object> PageCounts(Map map);

    public List<WebProtect> PageList(Map map);
}
