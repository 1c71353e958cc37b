/*
 * Declares the service contract for ArticleNav records, adding lookup by id, search by example,
 * ArticlePage paging, parameterless list queries, a push method that returns an ArticleNav, and a
 * home-page plate query to MyBatis-Plus IService CRUD.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.sys.entity.ArticleNav;
import com.norvotro.modules.sys.entity.ArticlePage;

import java.util.List;
import java.util.Map;

public interface IArticleNavService extends IService<ArticleNav>,IBaseService<ArticleNav> {
	public ArticleNav findById(Object val);
	public List<ArticleNav> search(ArticleNav articleNav);
	public Map<String, Object> PageCounts(ArticleNav articleNav, ArticlePage pages);
	public List<ArticleNav> PageList(ArticleNav articleNav, ArticlePage pages);
	
	public List<ArticleNav> webAll();
	public List<ArticleNav> findByAll();
	public ArticleNav push(ArticleNav articleNav);
	
	/*************首页***************/
	public List<ArticleNav> webPlate(int limit, int type);
	
}
