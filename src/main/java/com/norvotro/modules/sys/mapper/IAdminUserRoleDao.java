/*
 * Gives services access to AdminUserRole rows through inherited BaseMapper CRUD plus search,
 * count, page and group delete statements bound by method name.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.AdminUserRole;

import java.util.List;
import java.util.Map;

public interface IAdminUserRoleDao extends BaseMapper<AdminUserRole> {

    public List findById(Object id);

    public List<AdminUserRole> search(AdminUserRole adminuserroleVo);

    public Map<String ,Object> PageCounts(Map map);

    public List<AdminUserRole> PageList(Map map);

    public boolean delGroup(String userRoleId);
}
