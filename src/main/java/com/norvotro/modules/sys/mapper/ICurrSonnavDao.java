/*
 * Gives services access to CurrSonnav rows; webCurr takes an Integer, so a null id reaches its
 * statement unchanged instead of failing on unboxing.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.CurrSonnav;

import java.util.List;
import java.util.Map;

public interface  ICurrSonnavDao extends BaseMapper<CurrSonnav> {

    public List findById(Object id);

    public List<CurrSonnav> search(CurrSonnav currsonnav);

    public Map<String ,Object> PageCounts(Map map);

    public List<CurrSonnav> PageList(Map map);

    public boolean delGroup(String groups);

    public List<CurrSonnav> webCurr(Integer id);
}
