/*
 * Declares the service contract for WebFeedback records, adding lookup by id, search by example,
 * ArticlePage paging and group deletion by a String id to MyBatis-Plus IService CRUD.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.entity.WebFeedback;

import java.util.List;
import java.util.Map;

public interface IWebFeedbackService extends IService<WebFeedback>,IBaseService<WebFeedback> {
	public WebFeedback findById(Object val);
	public List<WebFeedback> search(WebFeedback webFeedback);
	public Map<String, Object> PageCounts(WebFeedback webFeedback, ArticlePage pages);
	public List<WebFeedback> PageList(WebFeedback webFeedback, ArticlePage pages);
	
	public boolean delGroup(String id);
}
