/*
 * Declares the service contract for LinksInc records, adding lookup by id, search by example,
 * ArticlePage paging, group deletion by a String id, a parameterless webAll, and checkLinks, which
 * takes a whole LinksInc and returns a list.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.entity.LinksInc;

import java.util.List;
import java.util.Map;

public interface ILinksIncService extends IService<LinksInc>,IBaseService<LinksInc> {
	public LinksInc findById(Object val);
	public List<LinksInc> search(LinksInc linksInc);
	public Map<String, Object> PageCounts(LinksInc linksInc, ArticlePage pages);
	public List<LinksInc> PageList(LinksInc linksInc, ArticlePage pages);
	
	public boolean delGroup(String id);
	public List<LinksInc> webAll();
	public List<LinksInc> checkLinks(LinksInc linksInc); 
}
