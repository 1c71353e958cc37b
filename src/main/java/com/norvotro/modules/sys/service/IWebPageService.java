/*
 * Declares the service contract for WebPage records, adding lookup by id, search by example,
 * ArticlePage paging, group deletion by a String id and a parameterless webAll to MyBatis-Plus
 * IService CRUD.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.entity.WebPage;

import java.util.List;
import java.util.Map;

public interface IWebPageService extends IService<WebPage>,IBaseService<WebPage> {
	public WebPage findById(Object val);
	public List<WebPage> search(WebPage webPage);
	public Map<String, Object> PageCounts(WebPage webPage, ArticlePage pages);
	public List<WebPage> PageList(WebPage webPage, ArticlePage pages);
	
	public boolean delGroup(String id);
	public List<WebPage> webAll();
}
