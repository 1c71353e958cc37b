/*
 * Declares the SiteInc service. It pairs admin lookup, search and ArticlePage paging with
 * front-end queries paged by a MyBatis-Plus Page<Object>. It also declares three site-inspection
 * methods keyed by a String site or URL, which return a map, a map and a single String.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.entity.SiteInc;

import java.util.List;
import java.util.Map;

public interface ISiteIncService extends IService<SiteInc>,IBaseService<SiteInc> {
	public SiteInc findById(Object val);
	public List<SiteInc> search(SiteInc siteInc);
	public Map<String, Object> PageCounts(SiteInc siteInc, ArticlePage pages);
	public List<SiteInc> PageList(SiteInc siteInc, ArticlePage pages);
	
	public boolean delGroup(String id);
	/**
	 * This and the other Page<Object> queries below return a bare List, so only the page argument
	 * carries the offset and size.
	 */
	public List<SiteInc> webNavs( Integer navId, Page<Object> offsetPage);
	public List<SiteInc> webList(SiteInc siteInc, Page<Object> offsetPage);
	public List<SiteInc> webRadom(SiteInc siteInc, Page<Object> offsetPage);
	public List<SiteInc> hostSearch(SiteInc siteInc, Page<Object> offsetPage);
	public List<SiteInc> repeat(SiteInc siteInc);
	public List<SiteInc> findByAll();
	public List<SiteInc> collVueJson();
	
	public List<SiteInc> checkHostSearch(SiteInc siteInc, Page<Object> offsetPage);
	/**
	 * Results come back as a String-keyed map rather than an entity, so callers read them by key.
	 */
	public Map<String, Object> searchWeight(String webSite);
	public Map<String, Object> searchWebInfo(String requrl);
	public String searchWebIco(String requrl);
}
