/*
 * Gives services access to AdminFunction rows. The generic insert, select, update and delete calls
 * come from the MyBatis-Plus BaseMapper, and MyBatis binds each extra method here to a mapped
 * statement with the same id.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.AdminFunction;

import java.util.List;
import java.util.Map;

public interface IAdminFunctionDao extends BaseMapper<AdminFunction> {

    public List findById(Object id);

    public List<AdminFunction> search(AdminFunction adminfunctionVo);

    public Map<String ,Object> PageCounts(Map map);

    public List<AdminFunction> PageList(Map map);

    public boolean delGroup(String group);

    public List<AdminFunction> VueMenuChildren(Integer id);
    
    
}
