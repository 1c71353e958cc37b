/*
 * Gives services access to SysMenu rows with search, count and page statements; lookups and
 * deletes by key rely on the inherited BaseMapper methods.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.SysMenu;

import java.util.List;
import java.util.Map;

public interface ISysMenuDao extends BaseMapper<SysMenu> {

    public List<SysMenu> search(SysMenu sysmenuVo);

    public Map<String ,Object> PageCounts(Map map);

    public List<SysMenu> PageList(Map map);
}
