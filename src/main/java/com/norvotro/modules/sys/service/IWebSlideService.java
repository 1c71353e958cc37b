/*
 * Declares the service contract for WebSlide records, adding lookup by id, search by example,
 * ArticlePage paging, group deletion by a String id, and artWeb, which takes an example WebSlide
 * and returns a list.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.entity.WebSlide;

import java.util.List;
import java.util.Map;

public interface IWebSlideService extends IService<WebSlide>,IBaseService<WebSlide> {
	public WebSlide findById(Object val);
	public List<WebSlide> search(WebSlide webSlide);
	public Map<String, Object> PageCounts(WebSlide webSlide, ArticlePage pages);
	public List<WebSlide> PageList(WebSlide webSlide, ArticlePage pages);
	
	public boolean delGroup(String id);
	public List<WebSlide> artWeb(WebSlide webSlide);
}
