/*
 * Implements the AppRecommendKey service on MyBatis-Plus ServiceImpl in two styles. search,
 * PageCounts and PageList call the injected mapper's custom statements, and the paging pair sends
 * a params map holding a row offset, a page size and the filter entity. The query, queryPage and
 * likeQueryPage overloads build a QueryWrapper from the example entity through the shared
 * BaseCommon. They convert the request Page through Query, optionally with ordering, run the
 * inherited page or list, and wrap paged results in PageUtils.
 */
package com.norvotro.modules.app.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.common.utils.Query;
import com.norvotro.modules.app.entity.AppRecommendKey;
import com.norvotro.modules.app.mapper.IAppRecommendKeyDao;
import com.norvotro.modules.app.service.IAppRecommendKeyService;
import com.norvotro.modules.sys.entity.ArticlePage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 热门关键词
 * </p>
 *
 */
@Service
public class AppRecommendKeyServiceImpl extends ServiceImpl<IAppRecommendKeyDao, AppRecommendKey> implements IAppRecommendKeyService {
    /**
     * Used only by search, PageCounts and PageList. The wrapper-based methods use the inherited
     * list and page calls instead.
     */
    @Resource
    IAppRecommendKeyDao dao;

    /**
     * A single BaseCommon is created with the service and shared by every query, queryPage and
     * likeQueryPage overload to build wrappers from example entities.
     */
    private BaseCommon<AppRecommendKey> baseCommon = new BaseCommon<>();

    @Override
    public List<AppRecommendKey> search(AppRecommendKey appRecommendKey) {
        return dao.search(appRecommendKey);
    }

    @Override
    public Map<String, Object> PageCounts(AppRecommendKey appRecommendKey, ArticlePage page) {
        Map<String, Object> map = new HashMap<>();
        // Turns the 1-based page number into a row offset. Page 3 with size 10 gives (3-1)*10 =
        // 20, page 1 gives 0, and page 0 gives -10.
        map.put("page",  (page.getCurrPage()-1)*page.getPageSize());
        map.put("limit", page.getPageSize());
        // The filter entity goes whole under the data key for the mapper statement to read.
        map.put("data", appRecommendKey);
        return dao.PageCounts(map);
    }

    @Override
    public List<AppRecommendKey> PageList(AppRecommendKey appRecommendKey, ArticlePage page) {
        Map<String, Object> map = new HashMap<>();
        // Builds the same three keys as PageCounts, so a count and its list share one offset,
        // limit and filter.
        map.put("page",  (page.getCurrPage()-1)*page.getPageSize());
        map.put("limit", page.getPageSize());
        map.put("data", appRecommendKey);
        return dao.PageList(map);
    }

    @Override
    public List<AppRecommendKey> query(AppRecommendKey var) {
        // Unpaged, so it returns every row the wrapper matches.
        QueryWrapper<AppRecommendKey> queryWrapper = baseCommon.getQueryWrapper(var);
        return list(queryWrapper);
    }

    @Override
    public PageUtils<AppRecommendKey> queryPage(AppRecommendKey var, Page<Object> page) {
        QueryWrapper<AppRecommendKey> queryWrapper = baseCommon.getQueryWrapper(var);
        // Query.getPage turns the request Page into the typed page that ServiceImpl.page fills.
        // PageUtils then gives callers getTotalCount and getList.
        IPage<AppRecommendKey> iPage = page(new Query<AppRecommendKey>().getPage(page), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AppRecommendKey> queryPage(AppRecommendKey var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<AppRecommendKey> queryWrapper = baseCommon.getQueryWrapper(var);
        // Same flow as the two-argument form, except sortField and isAsc go to Query.getPage so
        // the page carries the ordering.
        IPage<AppRecommendKey> iPage = page(new Query<AppRecommendKey>().getPage(page, sortField, isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AppRecommendKey> queryPage(AppRecommendKey var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<AppRecommendKey> queryWrapper = baseCommon.getQueryWrapper(var);
        // A single isAsc flag is passed for the whole orderFields list, so all the fields share
        // one direction.
        IPage<AppRecommendKey> iPage = page(new Query<AppRecommendKey>().getPage(page, orderFields, isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AppRecommendKey> likeQueryPage(AppRecommendKey var, Page<Object> page) {
        // Differs from queryPage only in using baseCommon.likeQueryPage to build the wrapper. The
        // paging and PageUtils wrapping are the same.
        QueryWrapper<AppRecommendKey> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<AppRecommendKey> iPage = page(new Query<AppRecommendKey>().getPage(page), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AppRecommendKey> likeQueryPage(AppRecommendKey var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<AppRecommendKey> queryWrapper = baseCommon.likeQueryPage(var);
        // The controller's search takes this path with sortField "id" and isAsc true.
        IPage<AppRecommendKey> iPage = page(new Query<AppRecommendKey>().getPage(page, sortField, isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AppRecommendKey> likeQueryPage(AppRecommendKey var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<AppRecommendKey> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<AppRecommendKey> iPage = page(new Query<AppRecommendKey>().getPage(page, orderFields, isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }
}
