/*
 * Service for WebFeedback records that offers two styles of query. Hand-written mapper methods on
 * the injected dao handle lookup by id, search, offset/limit paging and group deletion; the paging
 * methods pass a parameter map. The inherited MyBatis-Plus list and page calls run a QueryWrapper
 * that BaseCommon builds from an example entity, and their page results are wrapped in PageUtils.
 * queryPage uses getQueryWrapper and likeQueryPage uses baseCommon.likeQueryPage. Each comes with
 * no sort, one sort field or a list of sort fields.
 */
package com.norvotro.modules.sys.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.common.utils.Query;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.entity.WebFeedback;
import com.norvotro.modules.sys.mapper.IWebFeedbackDao;
import com.norvotro.modules.sys.service.IWebFeedbackService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class WebFeedbackServiceImpl extends ServiceImpl<IWebFeedbackDao, WebFeedback> implements IWebFeedbackService {
	/**
	 * Injected on its own, apart from the inherited baseMapper. The hand-written mapper methods go
	 * through this field, while list and page go through ServiceImpl.
	 */
	@Resource
	IWebFeedbackDao dao;
	/**
	 * Built directly rather than injected, and shared by every wrapper-based query in this
	 * service.
	 */
	private BaseCommon<WebFeedback> baseCommon = new BaseCommon<WebFeedback>();

	@Override
	public WebFeedback findById(Object id) {
		List<WebFeedback> list = dao.findById(id);
		// The mapper returns a list, so only its first element is used, and null is returned when
		// nothing matches.
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<WebFeedback> search(WebFeedback webFeedback) {
		return dao.search(webFeedback);
	}

	@Override
	public Map<String, Object> PageCounts(WebFeedback webFeedback, ArticlePage page) {
		Map<String, Object> map= new HashMap<>();
		// The offset is computed from a 1-based page number: currPage 3 with pageSize 10 gives 20,
		// and currPage 1 gives 0. The keys "page", "limit" and "data" must match the names used in
		// the mapper's SQL.
		map.put("page", (page.getCurrPage()-1)*page.getPageSize());
		map.put("limit",page.getPageSize());
		map.put("data", webFeedback);
		// The shape of the returned map is decided by the mapper, not here.
		return dao.PageCounts( map);
	}

	@Override
	public List<WebFeedback> PageList(WebFeedback webFeedback, ArticlePage page) {
		Map<String, Object> map= new HashMap<>();
		map.put("page", (page.getCurrPage()-1)*page.getPageSize());
		map.put("limit",page.getPageSize());
		// Built the same way as in PageCounts, so the count and the rows share one filter and one
		// window.
		map.put("data", webFeedback);
		return dao.PageList( map);
	}

	@Override
	public boolean delGroup(String ids) {
		// All ids travel as a single string, and the mapper decides how to split them.
		return dao.delGroup(ids);
	}

	@Override
	public List<WebFeedback> query(WebFeedback var) {
		QueryWrapper<WebFeedback> queryWrapper = baseCommon.getQueryWrapper(var);
		// Runs through the inherited list, which uses baseMapper and not the dao field.
		return this.list(queryWrapper);
	}

	@Override
	public PageUtils<WebFeedback> queryPage(WebFeedback var, Page<Object> page) {
		QueryWrapper<WebFeedback> queryWrapper = baseCommon.getQueryWrapper(var);
		// Query.getPage turns the incoming Page into the IPage that page needs. The wrapper
		// supplies the filter.
		IPage<WebFeedback> iPage = this.page(new Query<WebFeedback>().getPage(page), queryWrapper);
		return new PageUtils<WebFeedback>(iPage);
	}

	@Override
	public PageUtils<WebFeedback> queryPage(WebFeedback var, Page<Object> page, String sortField, boolean isAsc) {
		QueryWrapper<WebFeedback> queryWrapper = baseCommon.getQueryWrapper(var);
		// The sort field and direction are handed to getPage, so ordering is applied to the page
		// request, not the wrapper.
		IPage<WebFeedback> iPage = this.page(new Query<WebFeedback>().getPage(page, sortField, isAsc), queryWrapper);
		return new PageUtils<WebFeedback>(iPage);
	}

	@Override
	public PageUtils<WebFeedback> queryPage(WebFeedback var, Page<Object> page, List<String> orderFields,
			boolean isAsc) {
		QueryWrapper<WebFeedback> queryWrapper = baseCommon.getQueryWrapper(var);
		// Every field in orderFields shares the one isAsc direction.
		IPage<WebFeedback> iPage = this.page(new Query<WebFeedback>().getPage(page, orderFields, isAsc), queryWrapper);
		return new PageUtils<WebFeedback>(iPage);
	}

	@Override
	public PageUtils<WebFeedback> likeQueryPage(WebFeedback var, Page<Object> page) {
		// Same paging path as queryPage, but the filter comes from baseCommon.likeQueryPage.
		QueryWrapper<WebFeedback> queryWrapper = baseCommon.likeQueryPage(var);
		IPage<WebFeedback> iPage = this.page(new Query<WebFeedback>().getPage(page), queryWrapper);
		return new PageUtils<WebFeedback>(iPage);
	}

	@Override
	public PageUtils<WebFeedback> likeQueryPage(WebFeedback var, Page<Object> page, String sortField, boolean isAsc) {
		QueryWrapper<WebFeedback> queryWrapper = baseCommon.likeQueryPage(var);
		// Sort handling is the same as in the single-field queryPage.
		IPage<WebFeedback> iPage = this.page(new Query<WebFeedback>().getPage(page, sortField, isAsc), queryWrapper);
		return new PageUtils<WebFeedback>(iPage);
	}

	@Override
	public PageUtils<WebFeedback> likeQueryPage(WebFeedback var, Page<Object> page, List<String> orderFields,
			boolean isAsc) {
		QueryWrapper<WebFeedback> queryWrapper = baseCommon.likeQueryPage(var);
		// Sort handling is the same as in the list-of-fields queryPage.
		IPage<WebFeedback> iPage = this.page(new Query<WebFeedback>().getPage(page, orderFields, isAsc), queryWrapper);
		return new PageUtils<WebFeedback>(iPage);
	}

}
