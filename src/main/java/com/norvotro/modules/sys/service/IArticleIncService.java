/*
 * Declares the article service. It combines admin-side lookup, search and ArticlePage paging with
 * front-end, mobile and column queries, and adds view counting and app-side publishing. The paging
 * inputs come in three kinds: ArticlePage, VuePage and MyBatis-Plus Page, the last typed either as
 * Page<Object> or Page<ArticleInc>.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.app.vo.ArticleListVo;
import com.norvotro.common.VuePage;
import com.norvotro.common.base.IBaseService;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.sys.entity.ArticleInc;
import com.norvotro.modules.sys.entity.ArticleNav;
import com.norvotro.modules.sys.entity.ArticlePage;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public interface IArticleIncService extends IService<ArticleInc>,IBaseService<ArticleInc> {
	public ArticleInc findById(Object val);
	public List<ArticleInc> search(ArticleInc articleInc);
	public Map<String, Object> PageCounts(ArticleInc articleInc, ArticlePage pages);
	public List<ArticleInc> PageList(ArticleInc articleInc, ArticlePage pages);
	
	public List<ArticleInc> webAll();
	public List<ArticleInc> webRand();
	public List<ArticleInc> indexWeb();
	public ArticleInc lastId();
	public List<ArticleInc> findTitle(String keywords);
	public List<ArticleInc> shiShis();
	/**
	 * Paged by a VuePage and scoped by an ArticleNav, unlike the admin PageList, which uses
	 * ArticlePage.
	 */
	public List<ArticleInc> webList(VuePage vuePage, ArticleNav articleNav);
	
	public List<ArticleInc> indexBan( Integer recommend);
	/***************手机端专用***************/
	public List<ArticleInc> mobileLoding(VuePage vuePage);
	public List<ArticleInc> mobileIndex();
	
	/**************登陆用户 专用**************/
	public ArticleInc pushSign(UUID uuid);
	/**************栏目专用**************/
	public List<ArticleInc> columnIndex(Page<Object> page);

	public List<ArticleInc> columnList(ArticleInc pa,Page<Object> offsetPage);


	public ArticleInc articleId(int id);

	public List<ArticleInc> Recommend(Page<Object> page);

	/**
	 * Returns a MyBatis-Plus IPage, which carries both the records and the paging totals, and
	 * takes its filters as a loose String-keyed map.
	 */
	IPage<ArticleInc> columns(Page<ArticleInc> page, Map<String, Object> map);

	IPage<ArticleInc> columnIndexPage(Page<ArticleInc> page);

	/**
	 * Same inputs as columnList, but the result is wrapped in PageUtils instead of a bare List.
	 */
	public PageUtils<ArticleInc> queryPage2(ArticleInc pa, Page<Object> page);

    /**
     * Takes the article id as a String, while articleId looks an article up by an int.
     */
    void addView(String actId,int addViews);

    PageUtils<ArticleInc> uniappV1ArticleInfoPage(Page<ArticleInc> page, Map<String, Object> params);

	/**
	 * Returns void, so a failed release can only be signalled by an exception.
	 */
	void appRelease(ArticleInc articleInc, Integer userId);

	/**
	 * Rows come back as ArticleListVo view objects rather than ArticleInc entities, scoped to the
	 * given userId.
	 */
	PageUtils<ArticleListVo> uniappV1ReleasePage(Page<ArticleListVo> page, Integer userId);

	/**
	 * 根据app端随机获取文章
	 * @param fatherId
	 * @return
	 */
	List<ArticleInc> listSoftRand(Integer fatherId);
}
