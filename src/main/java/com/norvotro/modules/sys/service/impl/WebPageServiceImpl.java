/*
 * Service for WebPage records that works through two separate paths. The injected dao carries the
 * hand-written mapper calls: id lookup, search, a full listing, deletion by an id string, and
 * paging driven by a map of offset, limit and filter entity. The inherited ServiceImpl list and
 * page methods run a QueryWrapper that BaseCommon builds from an example WebPage. Paged results
 * from that path are returned as PageUtils. Each wrapper-based query exists with no sort, one sort
 * field or several sort fields.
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
import com.norvotro.modules.sys.entity.WebPage;
import com.norvotro.modules.sys.mapper.IWebPageDao;
import com.norvotro.modules.sys.service.IWebPageService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class WebPageServiceImpl extends ServiceImpl<IWebPageDao, WebPage> implements IWebPageService {
	/**
	 * Used for the hand-written mapper calls. The inherited list and page go through baseMapper
	 * instead.
	 */
	@Resource
	IWebPageDao dao;
	/**
	 * One instance per service, created here and reused by every wrapper-based query.
	 */
	private BaseCommon<WebPage> baseCommon = new BaseCommon<WebPage>();

	@Override
	public WebPage findById(Object id) {
		List<WebPage> list = dao.findById(id);
		// Takes the first row of the mapper's list, or returns null when the list is empty.
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<WebPage> search(WebPage webPage) {
		return dao.search(webPage);
	}

	@Override
	public Map<String, Object> PageCounts(WebPage webPage, ArticlePage page) {
		Map<String, Object> map= new HashMap<>();
		// Offset is (currPage - 1) * pageSize, so currPage 2 with pageSize 15 gives 15. The map
		// keys must match the parameter names in the mapper's SQL.
		map.put("page", (page.getCurrPage()-1)*page.getPageSize());
		map.put("limit",page.getPageSize());
		map.put("data", webPage);
		// The mapper decides what the returned count map contains.
		return dao.PageCounts( map);
	}

	@Override
	public List<WebPage> PageList(WebPage webPage, ArticlePage page) {
		Map<String, Object> map= new HashMap<>();
		map.put("page", (page.getCurrPage()-1)*page.getPageSize());
		map.put("limit",page.getPageSize());
		// Same map as PageCounts, so the total and the rows describe the same filtered set.
		map.put("data", webPage);
		return dao.PageList( map);
	}

	@Override
	public boolean delGroup(String ids) {
		// The ids arrive as one string, and the mapper interprets its format.
		return dao.delGroup(ids);
	}

	@Override
	public List<WebPage> webAll() {
		// Passes through to the mapper with no filter or paging added here.
		return dao.webAll();
	}

	@Override
	public List<WebPage> query(WebPage var) {
		QueryWrapper<WebPage> queryWrapper = baseCommon.getQueryWrapper(var);
		// Inherited list, which runs through baseMapper.
		return this.list(queryWrapper);
	}

	@Override
	public PageUtils<WebPage> queryPage(WebPage var, Page<Object> page) {
		QueryWrapper<WebPage> queryWrapper = baseCommon.getQueryWrapper(var);
		// getPage converts the incoming Page into the IPage handed to page, together with the
		// wrapper's filter.
		IPage<WebPage> iPage = this.page(new Query<WebPage>().getPage(page), queryWrapper);
		return new PageUtils<WebPage>(iPage);
	}

	@Override
	public PageUtils<WebPage> queryPage(WebPage var, Page<Object> page, String sortField, boolean isAsc) {
		QueryWrapper<WebPage> queryWrapper = baseCommon.getQueryWrapper(var);
		// The sort field and direction go into getPage, not into the wrapper.
		IPage<WebPage> iPage = this.page(new Query<WebPage>().getPage(page, sortField, isAsc), queryWrapper);
		return new PageUtils<WebPage>(iPage);
	}

	@Override
	public PageUtils<WebPage> queryPage(WebPage var, Page<Object> page, List<String> orderFields,
			boolean isAsc) {
		QueryWrapper<WebPage> queryWrapper = baseCommon.getQueryWrapper(var);
		// All fields in orderFields are sorted in the single isAsc direction.
		IPage<WebPage> iPage = this.page(new Query<WebPage>().getPage(page, orderFields, isAsc), queryWrapper);
		return new PageUtils<WebPage>(iPage);
	}

	@Override
	public PageUtils<WebPage> likeQueryPage(WebPage var, Page<Object> page) {
		// Same paging path, with the filter built by baseCommon.likeQueryPage instead of
		// getQueryWrapper.
		QueryWrapper<WebPage> queryWrapper = baseCommon.likeQueryPage(var);
		IPage<WebPage> iPage = this.page(new Query<WebPage>().getPage(page), queryWrapper);
		return new PageUtils<WebPage>(iPage);
	}

	@Override
	public PageUtils<WebPage> likeQueryPage(WebPage var, Page<Object> page, String sortField, boolean isAsc) {
		QueryWrapper<WebPage> queryWrapper = baseCommon.likeQueryPage(var);
		// Sorting works as in the single-field queryPage.
		IPage<WebPage> iPage = this.page(new Query<WebPage>().getPage(page, sortField, isAsc), queryWrapper);
		return new PageUtils<WebPage>(iPage);
	}

	@Override
	public PageUtils<WebPage> likeQueryPage(WebPage var, Page<Object> page, List<String> orderFields,
			boolean isAsc) {
		QueryWrapper<WebPage> queryWrapper = baseCommon.likeQueryPage(var);
		// Sorting works as in the list-of-fields queryPage.
		IPage<WebPage> iPage = this.page(new Query<WebPage>().getPage(page, orderFields, isAsc), queryWrapper);
		return new PageUtils<WebPage>(iPage);
	}

}
