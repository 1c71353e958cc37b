/*
 * Gives services access to AdvertOrder rows with search and paging only; lookups and deletes by
 * key go through the inherited BaseMapper methods.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.AdvertOrder;

import java.util.List;
import java.util.Map;

public interface IAdvertOrderDao extends BaseMapper<AdvertOrder> {

    public List<AdvertOrder> search(AdvertOrder advertorderVo);

    public Map<String ,Object> PageCounts(Map map);

    public List<AdvertOrder> PageList(Map map);
}
