/*
 * Service for WebProtect records that uses only the inherited baseMapper, with no separately
 * injected mapper. Hand-written mapper calls cover search and paging, and the paging calls take a
 * map of offset, limit and filter entity. The inherited list and page methods run a QueryWrapper
 * built by BaseCommon from an example entity, and their page results are wrapped in PageUtils.
 * queryPage filters with getQueryWrapper, and likeQueryPage filters with baseCommon.likeQueryPage.
 * Both come with no sort, one sort field or a list of sort fields.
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
import com.norvotro.modules.sys.entity.WebProtect;
import com.norvotro.modules.sys.mapper.IWebProtectDao;
import com.norvotro.modules.sys.service.IWebProtectService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class WebProtectServiceImpl extends ServiceImpl<IWebProtectDao, WebProtect> implements IWebProtectService {
	/**
	 * Created directly and shared by all wrapper-based queries in this service.
	 */
	private BaseCommon<WebProtect> baseCommon = new BaseCommon<WebProtect>();
	@Override
	public List<WebProtect> search(WebProtect webProtect) {
		// baseMapper is the IWebProtectDao that ServiceImpl supplies, so the custom mapper methods
		// are reached through it.
		return baseMapper.search(webProtect);
	}

	@Override
	public Map<String, Object> PageCounts(WebProtect webProtect, ArticlePage page) {
		Map<String, Object> map= new HashMap<>();
		// 1-based page to row offset: currPage 4 with pageSize 10 gives 30. The keys "page",
		// "limit" and "data" must match the mapper's SQL parameters.
		map.put("page", (page.getCurrPage()-1)*page.getPageSize());
		map.put("limit",page.getPageSize());
		map.put("data", webProtect);
		// The contents of the returned map are defined by the mapper.
		return baseMapper.PageCounts( map);
	}

	@Override
	public List<WebProtect> PageList(WebProtect webProtect, ArticlePage page) {
		Map<String, Object> map= new HashMap<>();
		map.put("page", (page.getCurrPage()-1)*page.getPageSize());
		map.put("limit",page.getPageSize());
		// Same parameters as PageCounts, so the count and the rows agree on the filter.
		map.put("data", webProtect);
		return baseMapper.PageList( map);
	}

	@Override
	public List<WebProtect> query(WebProtect var) {
		QueryWrapper<WebProtect> queryWrapper = baseCommon.getQueryWrapper(var);
		// Inherited list with the wrapper as its filter.
		return this.list(queryWrapper);
	}

	@Override
	public PageUtils<WebProtect> queryPage(WebProtect var, Page<Object> page) {
		QueryWrapper<WebProtect> queryWrapper = baseCommon.getQueryWrapper(var);
		// getPage turns the incoming Page into the IPage that page runs with the wrapper.
		IPage<WebProtect> iPage = this.page(new Query<WebProtect>().getPage(page), queryWrapper);
		return new PageUtils<WebProtect>(iPage);
	}

	@Override
	public PageUtils<WebProtect> queryPage(WebProtect var, Page<Object> page, String sortField, boolean isAsc) {
		QueryWrapper<WebProtect> queryWrapper = baseCommon.getQueryWrapper(var);
		// The sort field and direction are applied through getPage.
		IPage<WebProtect> iPage = this.page(new Query<WebProtect>().getPage(page, sortField, isAsc), queryWrapper);
		return new PageUtils<WebProtect>(iPage);
	}

	@Override
	public PageUtils<WebProtect> queryPage(WebProtect var, Page<Object> page, List<String> orderFields,
			boolean isAsc) {
		QueryWrapper<WebProtect> queryWrapper = baseCommon.getQueryWrapper(var);
		// Every field in orderFields uses the same isAsc direction.
		IPage<WebProtect> iPage = this.page(new Query<WebProtect>().getPage(page, orderFields, isAsc), queryWrapper);
		return new PageUtils<WebProtect>(iPage);
	}

	@Override
	public PageUtils<WebProtect> likeQueryPage(WebProtect var, Page<Object> page) {
		// The filter comes from baseCommon.likeQueryPage instead of getQueryWrapper. Paging is
		// unchanged.
		QueryWrapper<WebProtect> queryWrapper = baseCommon.likeQueryPage(var);
		IPage<WebProtect> iPage = this.page(new Query<WebProtect>().getPage(page), queryWrapper);
		return new PageUtils<WebProtect>(iPage);
	}

	@Override
	public PageUtils<WebProtect> likeQueryPage(WebProtect var, Page<Object> page, String sortField, boolean isAsc) {
		QueryWrapper<WebProtect> queryWrapper = baseCommon.likeQueryPage(var);
		// Sorting is handled as in the single-field queryPage.
		IPage<WebProtect> iPage = this.page(new Query<WebProtect>().getPage(page, sortField, isAsc), queryWrapper);
		return new PageUtils<WebProtect>(iPage);
	}

	@Override
	public PageUtils<WebProtect> likeQueryPage(WebProtect var, Page<Object> page, List<String> orderFields,
			boolean isAsc) {
		QueryWrapper<WebProtect> queryWrapper = baseCommon.likeQueryPage(var);
		// Sorting is handled as in the list-of-fields queryPage.
		IPage<WebProtect> iPage = this.page(new Query<WebProtect>().getPage(page, orderFields, isAsc), queryWrapper);
		return new PageUtils<WebProtect>(iPage);
	}
	
}
