/*
 * Gives services access to AdminIco rows, pairing inherited BaseMapper CRUD with search, counting,
 * paging and group delete statements that MyBatis binds by method name.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.AdminIco;

import java.util.List;
import java.util.Map;

public interface IAdminIcoDao extends BaseMapper<AdminIco> {

    public List findById(Object id);

    public List<AdminIco> search(AdminIco adminico);

    public Map<String ,Object> PageCounts(Map map);

    public List<AdminIco> PageList(Map map);

    public boolean delGroup(String groups);

    /**
     * repeatIco takes a whole AdminIco as its parameter object, so its statement can read any of
     * that object's properties.
     */
    public List<AdminIco> repeatIco(AdminIco adminIco);
}
