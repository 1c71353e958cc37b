/*
 * Gives services access to AdminRoleMenu rows through inherited BaseMapper CRUD plus search,
 * count, page and group delete statements.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.AdminRoleMenu;

import java.util.List;
import java.util.Map;

public interface IAdminRoleMenuDao extends BaseMapper<AdminRoleMenu> {

    public  List  findById(Object id);

    public List<AdminRoleMenu> search(AdminRoleMenu adminrolemenuVo);

    public Map<String ,Object> PageCounts(Map map);

    public List<AdminRoleMenu> PageList(Map map);

    /**
     * MyBatis maps the affected row count to this boolean, so it is true only when at least one
     * row changed; with zero rows it is false.
     */
    public boolean delGroup(String roleMenuId);
}
