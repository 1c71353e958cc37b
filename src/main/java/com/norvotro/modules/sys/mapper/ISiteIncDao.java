/*
 * Gives services access to SiteInc rows. The query methods webNavs, webList, webRadom, hostSearch
 * and checkHostSearch each take a String-keyed Map, so the caller decides every value their
 * statements read; repeat takes a whole SiteInc instead, while collVueJson and findByAll take no
 * arguments.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.SiteInc;

import java.util.List;
import java.util.Map;

public interface ISiteIncDao extends BaseMapper<SiteInc> {

    public List findById(Object id);

    public List<SiteInc> search(SiteInc siteincVo);

    public Map<String ,Object> PageCounts(Map map);

    public List<SiteInc> PageList(Map map);

    public boolean delGroup(String groups);


    public List<SiteInc> webNavs(Map<String, Object> map);

    public List<SiteInc> webList(Map<String, Object> map);

    public List<SiteInc> webRadom(Map<String, Object> map);

    public List<SiteInc> hostSearch(Map<String, Object> map);

    public List<SiteInc> repeat(SiteInc siteInc);

    public List<SiteInc> findByAll();

    public List<SiteInc> collVueJson();

    public List<SiteInc> checkHostSearch(Map<String, Object> map);
}
