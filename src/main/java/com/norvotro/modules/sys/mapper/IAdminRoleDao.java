/*
 * Gives services access to AdminRole rows through inherited BaseMapper CRUD plus search, count,
 * page and group delete statements.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.AdminRole;

import java.util.List;
import java.util.Map;

public interface IAdminRoleDao extends BaseMapper<AdminRole> {

    public List findById(Object id);

    public List<AdminRole> search(AdminRole adminroleVo);

    /**
     * PageCounts returns a single row as a column-to-value map; MyBatis yields null when no row
     * comes back and throws when more than one does.
     */
    public Map<String ,Object> PageCounts(Map map);

    public List<AdminRole> PageList(Map map);

    public boolean delGroup(String ids);
}
