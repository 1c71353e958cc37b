/*
 * Gives services access to LinksInc rows; checkLinks takes a whole LinksInc, so its statement can
 * test any of that object's properties.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.LinksInc;

import java.util.List;
import java.util.Map;

public interface ILinksIncDao extends BaseMapper<LinksInc> {

    public List findById(Object id);

    public List<LinksInc> search(LinksInc linksincVo);

    public Map<String ,Object> PageCounts(Map map);

    public List<LinksInc> PageList(Map map);

    public boolean delGroup(String groups);

    public List<LinksInc> webAll();

    public List<LinksInc> checkLinks(LinksInc linksInc);
}
