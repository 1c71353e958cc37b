/*
 * Reads and deletes AdminIco records by mixing mapper-specific SQL on the injected dao with the
 * generic list and page operations of MyBatis-Plus ServiceImpl. Custom paging builds an offset,
 * limit and filter map from an ArticlePage. Generic queries get a QueryWrapper from BaseCommon and
 * return results as plain lists or PageUtils pages. Ordering for the generic pages comes from
 * Query.getPage, which can take no sort field, one, or several.
 */
package com.norvotro.modules.sys.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.common.utils.Query;
import com.norvotro.modules.sys.entity.AdminIco;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.mapper.IAdminIcoDao;
import com.norvotro.modules.sys.service.IAdminIcoService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AdminIcoServiceImpl extends ServiceImpl<IAdminIcoDao,AdminIco> implements IAdminIcoService {

    @Resource
    IAdminIcoDao dao;
    /**
     * A plain instance owned by this service; it only converts an example entity into query
     * conditions.
     */
    private BaseCommon<AdminIco> baseCommon = new BaseCommon<>();

    @Override
    public AdminIco findById(Object id) {
        List<AdminIco> list = dao.findById(id);
        // An empty result list becomes null, and any rows after the first are dropped.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<AdminIco> search(AdminIco adminIco) {
        return dao.search(adminIco);
    }

    @Override
    public Map<String, Object> PageCounts(AdminIco adminIco, ArticlePage page) {
        Map<String, Object> map = new HashMap<>();
        // Offset for a 1-based page: currPage 2 with pageSize 15 gives (2 - 1) * 15 = 15 rows
        // skipped.
        map.put("page",(page.getCurrPage() -1) * page.getPageSize());
        map.put("limit",page.getPageSize());
        map.put("data",adminIco);
        return dao.PageCounts(map);
    }

    @Override
    public List<AdminIco> PageList(AdminIco adminIco, ArticlePage page) {
        Map<String, Object> map = new HashMap<>();
        // Same offset rule as PageCounts; the mapper reads the filter from the "data" entry.
        map.put("page",(page.getCurrPage() - 1) * page.getPageSize());
        map.put("limit",page.getPageSize());
        map.put("data",adminIco);
        return dao.PageList(map);
    }

    @Override
    public boolean delGroup(String ids) {
        // No parsing or splitting happens here; the mapper receives the ids text as given.
        return dao.delGroup(ids);
    }

    @Override
    public List<AdminIco> repeatIco(AdminIco adminIco) {
        // The example entity is passed straight through; the mapper's SQL decides which of its
        // fields are compared.
        return dao.repeatIco(adminIco);
    }

    /**
     * 基础方法
     */
    @Override
    public List<AdminIco> query(AdminIco var) {
        QueryWrapper queryWrapper = baseCommon.getQueryWrapper(var);
        // Goes through ServiceImpl's inherited mapper, not the dao field, with conditions built by
        // BaseCommon.
        return super.list(queryWrapper);
    }

    @Override
    public PageUtils<AdminIco> queryPage(AdminIco var, Page<Object> page) {
        QueryWrapper queryWrapper = baseCommon.getQueryWrapper(var);
        IPage iPage = super.page(
                new Query<AdminIco>().getPage(page),
                queryWrapper
        );
        return new PageUtils(iPage);
    }

    @Override
    public PageUtils<AdminIco> queryPage(AdminIco var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper queryWrapper = baseCommon.getQueryWrapper(var);
        // Query.getPage adds a single sort column, whose direction follows isAsc, before the page
        // is run.
        IPage iPage = super.page(
                new Query<AdminIco>().getPage(page,sortField,isAsc),
                queryWrapper
        );
        return new PageUtils(iPage);
    }

    @Override
    public PageUtils<AdminIco> queryPage(AdminIco var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper queryWrapper = baseCommon.getQueryWrapper(var);
        // All fields in orderFields are sorted in the one direction given by isAsc.
        IPage iPage = super.page(
                new Query<AdminIco>().getPage(page,orderFields,isAsc),
                queryWrapper
        );
        return new PageUtils(iPage);
    }

    /**
     * 模糊查询
     */
    @Override
    public PageUtils<AdminIco> likeQueryPage(AdminIco var, Page<Object> page) {
        // Only the source of the wrapper changes from queryPage; the page is built and wrapped in
        // PageUtils the same way.
        QueryWrapper queryWrapper = baseCommon.likeQueryPage(var);
        IPage iPage = super.page(
                new Query<AdminIco>().getPage(page),
                queryWrapper
        );
        return new PageUtils(iPage);
    }

    @Override
    public PageUtils<AdminIco> likeQueryPage(AdminIco var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper queryWrapper = baseCommon.likeQueryPage(var);
        IPage iPage = super.page(
                new Query<AdminIco>().getPage(page,sortField,isAsc),
                queryWrapper
        );
        return new PageUtils(iPage);
    }

    @Override
    public PageUtils<AdminIco> likeQueryPage(AdminIco var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper queryWrapper = baseCommon.likeQueryPage(var);
        IPage iPage = super.page(
                new Query<AdminIco>().getPage(page,orderFields,isAsc),
                queryWrapper
        );
        return new PageUtils(iPage);
    }
}
