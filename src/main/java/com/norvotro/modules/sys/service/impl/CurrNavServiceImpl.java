/*
 * Serves current navigation records in two ways: hand-written mapper calls for id lookup, search,
 * offset pagination, group delete and full lists, and MyBatis-Plus wrappers that BaseCommon builds
 * from a sample entity, matched exactly or by like, optionally paged and sorted.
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
import com.norvotro.modules.sys.entity.CurrNav;
import com.norvotro.modules.sys.mapper.ICurrNavDao;
import com.norvotro.modules.sys.service.ICurrNavService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CurrNavServiceImpl extends ServiceImpl<ICurrNavDao, CurrNav> implements ICurrNavService {

    @Resource
    ICurrNavDao dao;

    /**
     * Builds the exact-match and like-match wrappers for the query methods from a sample entity.
     */
    private BaseCommon<CurrNav> baseCommon = new BaseCommon<>();


    @Override
    public CurrNav findById(Object id) {
        // Takes the first mapper row, or returns null when the id matches nothing.
        List<CurrNav> list = dao.findById(id);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<CurrNav> search(CurrNav currNav) {
        return dao.search(currNav);
    }

    @Override
    public Map<String, Object> PageCounts(CurrNav currNav, ArticlePage page) {
        // Builds the same map as PageList, so the count and the page see one filter and offset.
        Map<String, Object> map = new HashMap<>();
        // Offset from the 1-based page: currPage 2 with pageSize 15 gives page 15 and limit 15,
        // i.e. rows 16 to 30.
        map.put("page",(page.getCurrPage()-1)*page.getPageSize());
        map.put("limit",page.getPageSize());
        map.put("data",currNav);
        return dao.PageCounts(map);
    }

    @Override
    public List<CurrNav> PageList(CurrNav currNav, ArticlePage page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page",(page.getCurrPage()-1)*page.getPageSize());
        map.put("limit",page.getPageSize());
        map.put("data",currNav);
        return dao.PageList(map);
    }

    @Override
    public boolean delGroup(String ids) {
        // ids goes to the mapper as one string without being parsed here; the boolean is whatever
        // the mapper returns.
        return dao.delGroup(ids);
    }

    @Override
    public List<CurrNav> webAll() {
        return dao.webAll();
    }

    @Override
    public List<CurrNav> VueJson() {
        // Delegates straight to the mapper; no filtering or shaping happens here.
        return dao.VueJson();
    }

    @Override
    public List<CurrNav> query(CurrNav var) {
        // Exact-match filter over all rows, with no paging.
        QueryWrapper<CurrNav> queryWrapper = baseCommon.getQueryWrapper(var);
        return list(queryWrapper);
    }

    @Override
    public PageUtils<CurrNav> queryPage(CurrNav var, Page<Object> page) {
        QueryWrapper<CurrNav> queryWrapper = baseCommon.getQueryWrapper(var);
        // getPage adapts the incoming Page for MyBatis-Plus, and the filled page is wrapped in
        // PageUtils.
        IPage<CurrNav> iPage = page(
                new Query<CurrNav>().getPage(page),
                queryWrapper
        );
        return new PageUtils<CurrNav>(iPage);
    }

    @Override
    public PageUtils<CurrNav> queryPage(CurrNav var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<CurrNav> queryWrapper = baseCommon.getQueryWrapper(var);
        // Adds one sort field and its direction to the page.
        IPage<CurrNav> iPage = page(
                new Query<CurrNav>().getPage(page,sortField,isAsc),
                queryWrapper
        );
        return new PageUtils<CurrNav>(iPage);
    }

    @Override
    public PageUtils<CurrNav> queryPage(CurrNav var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<CurrNav> queryWrapper = baseCommon.getQueryWrapper(var);
        // All order fields share the one isAsc direction.
        IPage<CurrNav> iPage = page(
                new Query<CurrNav>().getPage(page,orderFields,isAsc),
                queryWrapper
        );
        return new PageUtils<CurrNav>(iPage);
    }

    @Override
    public PageUtils<CurrNav> likeQueryPage(CurrNav var, Page<Object> page) {
        // Like-match wrapper instead of exact match; paging and sorting mirror the queryPage
        // overloads.
        QueryWrapper<CurrNav> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<CurrNav> iPage = page(
                new Query<CurrNav>().getPage(page),
                queryWrapper
        );
        return new PageUtils<CurrNav>(iPage);
    }

    @Override
    public PageUtils<CurrNav> likeQueryPage(CurrNav var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<CurrNav> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<CurrNav> iPage = page(
                new Query<CurrNav>().getPage(page,sortField,isAsc),
                queryWrapper
        );
        return new PageUtils<CurrNav>(iPage);
    }

    @Override
    public PageUtils<CurrNav> likeQueryPage(CurrNav var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<CurrNav> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<CurrNav> iPage = page(
                new Query<CurrNav>().getPage(page,orderFields,isAsc),
                queryWrapper
        );
        return new PageUtils<CurrNav>(iPage);
    }



}
