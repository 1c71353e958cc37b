/*
 * Gives services access to CurrNav rows; webAll and VueJson take no arguments, so each returns
 * whatever its statement selects without caller filters.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.CurrNav;

import java.util.List;
import java.util.Map;

public interface ICurrNavDao extends BaseMapper<CurrNav> {

    public List findById(Object id);

    public List<CurrNav> search(CurrNav currNav);

    public Map<String ,Object> PageCounts(Map map);

    public List<CurrNav> PageList(Map map);

    public boolean delGroup(String groups);


    public List<CurrNav> webAll();

    public List<CurrNav> VueJson();
}
