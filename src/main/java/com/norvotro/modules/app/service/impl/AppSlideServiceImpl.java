/*
 * Implements the AppSlide service on ServiceImpl. Its custom search, PageCounts and PageList go
 * through the injected mapper, and the paging pair sends a map of offset, limit and filter entity.
 * The remaining overloads share one flow: BaseCommon turns the example entity into a QueryWrapper,
 * and Query adapts the request Page, adding ordering when given. The inherited page call runs the
 * query and PageUtils wraps the result for the controller.
 */
package com.norvotro.modules.app.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.common.utils.Query;
import com.norvotro.modules.app.entity.AppSlide;
import com.norvotro.modules.app.mapper.IAppSlideDao;
import com.norvotro.modules.app.service.IAppSlideService;
import com.norvotro.modules.sys.entity.ArticlePage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <p>
 *  轮播管理
 * </p>
 *
 */
@Service
public class AppSlideServiceImpl extends ServiceImpl<IAppSlideDao, AppSlide> implements IAppSlideService {
    /**
     * Serves the mapper's own statements. The inherited list and page methods do not go through
     * this field.
     */
    @Resource
    IAppSlideDao dao;

    /**
     * Shared wrapper builder for all the query, queryPage and likeQueryPage overloads in this
     * class.
     */
    private BaseCommon<AppSlide> baseCommon = new BaseCommon<>();

    @Override
    public List<AppSlide> search(AppSlide appSlide) {
        return dao.search(appSlide);
    }

    @Override
    public Map<String, Object> PageCounts(AppSlide appSlide, ArticlePage page) {
        Map<String, Object> map = new HashMap<>();
        // Row offset from the 1-based current page. Page 2 with size 5 gives (2-1)*5 = 5, page 1
        // gives 0.
        map.put("page",  (page.getCurrPage()-1)*page.getPageSize());
        map.put("limit", page.getPageSize());
        // The whole AppSlide is passed as data, so the statement decides which of its fields
        // filter rows.
        map.put("data", appSlide);
        return dao.PageCounts(map);
    }

    @Override
    public List<AppSlide> PageList(AppSlide appSlide, ArticlePage page) {
        Map<String, Object> map = new HashMap<>();
        // Same map as PageCounts, which keeps the list aligned with the counts computed for
        // identical arguments.
        map.put("page",  (page.getCurrPage()-1)*page.getPageSize());
        map.put("limit", page.getPageSize());
        map.put("data", appSlide);
        return dao.PageList(map);
    }

    @Override
    public List<AppSlide> query(AppSlide var) {
        // Returns every matching row, with no page limit applied.
        QueryWrapper<AppSlide> queryWrapper = baseCommon.getQueryWrapper(var);
        return list(queryWrapper);
    }

    @Override
    public PageUtils<AppSlide> queryPage(AppSlide var, Page<Object> page) {
        QueryWrapper<AppSlide> queryWrapper = baseCommon.getQueryWrapper(var);
        // The Page converted by Query is filled by ServiceImpl.page, and PageUtils carries its
        // total and rows back.
        IPage<AppSlide> iPage = page(new Query<AppSlide>().getPage(page), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AppSlide> queryPage(AppSlide var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<AppSlide> queryWrapper = baseCommon.getQueryWrapper(var);
        // sortField and isAsc are given to Query.getPage, which puts the ordering on the page
        // object.
        IPage<AppSlide> iPage = page(new Query<AppSlide>().getPage(page, sortField, isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AppSlide> queryPage(AppSlide var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<AppSlide> queryWrapper = baseCommon.getQueryWrapper(var);
        // One direction flag covers every field in orderFields.
        IPage<AppSlide> iPage = page(new Query<AppSlide>().getPage(page, orderFields, isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AppSlide> likeQueryPage(AppSlide var, Page<Object> page) {
        // baseCommon.likeQueryPage builds the wrapper here instead of getQueryWrapper. Everything
        // after that matches queryPage.
        QueryWrapper<AppSlide> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<AppSlide> iPage = page(new Query<AppSlide>().getPage(page), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AppSlide> likeQueryPage(AppSlide var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<AppSlide> queryWrapper = baseCommon.likeQueryPage(var);
        // Reached by the controller's search with sortField "id" and isAsc true.
        IPage<AppSlide> iPage = page(new Query<AppSlide>().getPage(page, sortField, isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AppSlide> likeQueryPage(AppSlide var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<AppSlide> queryWrapper = baseCommon.likeQueryPage(var);
        // Combines the likeQueryPage wrapper with multi-field ordering, all in the one direction
        // set by isAsc.
        IPage<AppSlide> iPage = page(new Query<AppSlide>().getPage(page, orderFields, isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }
}
