/*
 * Gives services access to AdminWinMenu rows; PageCounts and PageList both take a raw Map, so the
 * keys their statements read must match what the caller puts in that map.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.AdminWinMenu;

import java.util.List;
import java.util.Map;

public interface IAdminWinMenuDao extends BaseMapper<AdminWinMenu> {

    public List findById(Object id);

    public List<AdminWinMenu> search(AdminWinMenu adminwinmenuVo);

    public Map<String ,Object> PageCounts(Map map);

    public List<AdminWinMenu> PageList(Map map);

    public boolean delGroup(String winMenuId);
}
