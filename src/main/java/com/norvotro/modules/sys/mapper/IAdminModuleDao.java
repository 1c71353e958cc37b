/*
 * Gives services access to AdminModule rows through inherited BaseMapper CRUD plus named
 * statements; findByAll and VueMenu take no arguments, so a caller cannot narrow what they return.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.AdminModule;

import java.util.List;
import java.util.Map;

public interface IAdminModuleDao extends BaseMapper<AdminModule> {

    /**
     * findById returns an untyped List, so callers must cast each element themselves.
     */
    public List findById(Object id);

    public List<AdminModule> search(AdminModule adminmodule);

    public Map<String ,Object> PageCounts(Map map);

    public List<AdminModule> PageList(Map map);

    public boolean delGroup(String groups);

    public List<AdminModule> repeat(AdminModule adminModule);

    public List<AdminModule> findByAll();

    public List<AdminModule> VueMenu();

}
