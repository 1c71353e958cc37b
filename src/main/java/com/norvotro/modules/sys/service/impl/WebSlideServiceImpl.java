/*
 * Service for WebSlide records that works through two routes. Custom calls on the injected dao
 * cover id lookup, search, the artWeb query, deletion by an id string, and offset/limit paging fed
 * by a parameter map. The inherited ServiceImpl list and page run a QueryWrapper that BaseCommon
 * builds from an example WebSlide, and their page results come back as PageUtils. queryPage and
 * likeQueryPage differ only in which BaseCommon method builds the wrapper. Each is offered with no
 * sort, one field or several fields.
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
import com.norvotro.modules.sys.entity.WebSlide;
import com.norvotro.modules.sys.mapper.IWebSlideDao;
import com.norvotro.modules.sys.service.IWebSlideService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class WebSlideServiceImpl extends ServiceImpl<IWebSlideDao, WebSlide> implements IWebSlideService {
	/**
	 * Used for the custom mapper calls, while inherited list and page use baseMapper.
	 */
	@Resource
	IWebSlideDao dao;
	/**
	 * Built here and reused by every wrapper-based query, not injected.
	 */
	private BaseCommon<WebSlide> baseCommon = new BaseCommon<WebSlide>();

	@Override
	public WebSlide findById(Object id) {
		List<WebSlide> list = dao.findById(id);
		// The mapper yields a list, so only the first element counts, and an empty result gives
		// null.
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<WebSlide> search(WebSlide webSlide) {
		return dao.search(webSlide);
	}

	@Override
	public Map<String, Object> PageCounts(WebSlide webSlide, ArticlePage page) {
		Map<String, Object> map= new HashMap<>();
		// Offset from a 1-based page: currPage 1 with pageSize 5 gives 0, and currPage 3 gives 10.
		// The map keys must match the mapper's SQL parameter names.
		map.put("page", (page.getCurrPage()-1)*page.getPageSize());
		map.put("limit",page.getPageSize());
		map.put("data", webSlide);
		// What the returned map holds is defined by the mapper.
		return dao.PageCounts( map);
	}

	@Override
	public List<WebSlide> PageList(WebSlide webSlide, ArticlePage page) {
		Map<String, Object> map= new HashMap<>();
		map.put("page", (page.getCurrPage()-1)*page.getPageSize());
		map.put("limit",page.getPageSize());
		// Same map as PageCounts, so the total and the page rows use one filter.
		map.put("data", webSlide);
		return dao.PageList( map);
	}

	@Override
	public boolean delGroup(String ids) {
		// The id string is passed through whole, and the mapper interprets its format.
		return dao.delGroup(ids);
	}

	@Override
	public List<WebSlide> artWeb(WebSlide webSlide) {
		// Passes the example slide straight to the mapper, with no paging added.
		return dao.artWeb(webSlide);
	}

	@Override
	public List<WebSlide> query(WebSlide var) {
		QueryWrapper<WebSlide> queryWrapper = baseCommon.getQueryWrapper(var);
		// Inherited list with the wrapper as its filter.
		return this.list(queryWrapper);
	}

	@Override
	public PageUtils<WebSlide> queryPage(WebSlide var, Page<Object> page) {
		QueryWrapper<WebSlide> queryWrapper = baseCommon.getQueryWrapper(var);
		// getPage adapts the incoming Page into the IPage used by page.
		IPage<WebSlide> iPage = this.page(new Query<WebSlide>().getPage(page), queryWrapper);
		return new PageUtils<WebSlide>(iPage);
	}

	@Override
	public PageUtils<WebSlide> queryPage(WebSlide var, Page<Object> page, String sortField, boolean isAsc) {
		QueryWrapper<WebSlide> queryWrapper = baseCommon.getQueryWrapper(var);
		// Ordering by sortField and isAsc is set through getPage.
		IPage<WebSlide> iPage = this.page(new Query<WebSlide>().getPage(page, sortField, isAsc), queryWrapper);
		return new PageUtils<WebSlide>(iPage);
	}

	@Override
	public PageUtils<WebSlide> queryPage(WebSlide var, Page<Object> page, List<String> orderFields,
			boolean isAsc) {
		QueryWrapper<WebSlide> queryWrapper = baseCommon.getQueryWrapper(var);
		// All fields in orderFields share the one isAsc direction.
		IPage<WebSlide> iPage = this.page(new Query<WebSlide>().getPage(page, orderFields, isAsc), queryWrapper);
		return new PageUtils<WebSlide>(iPage);
	}

	@Override
	public PageUtils<WebSlide> likeQueryPage(WebSlide var, Page<Object> page) {
		// The filter is built by baseCommon.likeQueryPage instead of getQueryWrapper. Paging is
		// the same.
		QueryWrapper<WebSlide> queryWrapper = baseCommon.likeQueryPage(var);
		IPage<WebSlide> iPage = this.page(new Query<WebSlide>().getPage(page), queryWrapper);
		return new PageUtils<WebSlide>(iPage);
	}

	@Override
	public PageUtils<WebSlide> likeQueryPage(WebSlide var, Page<Object> page, String sortField, boolean isAsc) {
		QueryWrapper<WebSlide> queryWrapper = baseCommon.likeQueryPage(var);
		// Sorting works as in the single-field queryPage.
		IPage<WebSlide> iPage = this.page(new Query<WebSlide>().getPage(page, sortField, isAsc), queryWrapper);
		return new PageUtils<WebSlide>(iPage);
	}

	@Override
	public PageUtils<WebSlide> likeQueryPage(WebSlide var, Page<Object> page, List<String> orderFields,
			boolean isAsc) {
		QueryWrapper<WebSlide> queryWrapper = baseCommon.likeQueryPage(var);
		// Sorting works as in the list-of-fields queryPage.
		IPage<WebSlide> iPage = this.page(new Query<WebSlide>().getPage(page, orderFields, isAsc), queryWrapper);
		return new PageUtils<WebSlide>(iPage);
	}

}
