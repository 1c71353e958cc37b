/*
 * Serves advert payment order records (AdvertOrder) in two ways. Custom mapper queries are reached
 * through the inherited baseMapper, using offset/limit maps built from an ArticlePage.
 * MyBatis-Plus wrapper queries are built by BaseCommon from a sample entity. Paged results come
 * back as PageUtils.
 */
package com.norvotro.modules.sys.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.common.utils.Query;
import com.norvotro.modules.sys.entity.AdvertOrder;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.mapper.IAdvertOrderDao;
import com.norvotro.modules.sys.service.IAdvertOrderService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 广告支付订单服务实现类
 */
@Service
public class AdvertOrderServiceImpl extends ServiceImpl<IAdvertOrderDao, AdvertOrder> implements IAdvertOrderService {
    /**
     * Shared by all wrapper-building methods below; each call passes it the example entity to
     * match on.
     */
    private BaseCommon<AdvertOrder> baseCommon = new BaseCommon<AdvertOrder>();

    @Override
    public List<AdvertOrder> search(AdvertOrder advertOrder) {
        // There is no separate dao field here, so custom queries go through ServiceImpl's
        // baseMapper, the IAdvertOrderDao mapper that MyBatis-Plus injects.
        return baseMapper.search(advertOrder);
    }

    @Override
    public Map<String, Object> PageCounts(AdvertOrder advertOrder, ArticlePage page) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Row offset from the 1-based page number, e.g. currPage 2 and pageSize 15 give 15, and
        // currPage 1 starts at row 0.
        map.put("page", (page.getCurrPage() - 1) * page.getPageSize());
        map.put("limit", page.getPageSize());
        map.put("data", advertOrder);
        // PageList builds an identical map, so the count and the list receive the same filter,
        // offset and limit.
        return baseMapper.PageCounts(map);
    }

    @Override
    public List<AdvertOrder> PageList(AdvertOrder advertOrder, ArticlePage page) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", (page.getCurrPage() - 1) * page.getPageSize());
        map.put("limit", page.getPageSize());
        map.put("data", advertOrder);
        return baseMapper.PageList(map);
    }

    @Override
    public List<AdvertOrder> query(AdvertOrder var) {
        QueryWrapper<AdvertOrder> queryWrapper = baseCommon.getQueryWrapper(var);
        // ServiceImpl.list runs the wrapper without paging, so every matching row is loaded.
        return list(queryWrapper);
    }

    @Override
    public PageUtils<AdvertOrder> queryPage(AdvertOrder var, Page<Object> page) {
        QueryWrapper<AdvertOrder> queryWrapper = baseCommon.getQueryWrapper(var);
        // Query.getPage converts the page before ServiceImpl.page runs the select and fills in
        // records and total.
        IPage<AdvertOrder> iPage = this.page(new Query<AdvertOrder>().getPage(page), queryWrapper);
        return new PageUtils<AdvertOrder>(iPage);
    }

    @Override
    public PageUtils<AdvertOrder> queryPage(AdvertOrder var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<AdvertOrder> queryWrapper = baseCommon.getQueryWrapper(var);
        // sortField and isAsc are handed to Query.getPage together with the page.
        IPage<AdvertOrder> iPage = this.page(new Query<AdvertOrder>().getPage(page, sortField, isAsc), queryWrapper);
        return new PageUtils<AdvertOrder>(iPage);
    }

    @Override
    public PageUtils<AdvertOrder> queryPage(AdvertOrder var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<AdvertOrder> queryWrapper = baseCommon.getQueryWrapper(var);
        // A list of order fields shares the single isAsc direction.
        IPage<AdvertOrder> iPage = this.page(new Query<AdvertOrder>().getPage(page, orderFields, isAsc), queryWrapper);
        return new PageUtils<AdvertOrder>(iPage);
    }

    @Override
    public PageUtils<AdvertOrder> likeQueryPage(AdvertOrder var, Page<Object> page) {
        // The wrapper is built by likeQueryPage in place of getQueryWrapper; paging and wrapping
        // are otherwise the same as queryPage.
        QueryWrapper<AdvertOrder> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<AdvertOrder> iPage = this.page(new Query<AdvertOrder>().getPage(page), queryWrapper);
        return new PageUtils<AdvertOrder>(iPage);
    }

    @Override
    public PageUtils<AdvertOrder> likeQueryPage(AdvertOrder var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<AdvertOrder> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<AdvertOrder> iPage = this.page(new Query<AdvertOrder>().getPage(page, sortField, isAsc), queryWrapper);
        return new PageUtils<AdvertOrder>(iPage);
    }

    @Override
    public PageUtils<AdvertOrder> likeQueryPage(AdvertOrder var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<AdvertOrder> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<AdvertOrder> iPage = this.page(new Query<AdvertOrder>().getPage(page, orderFields, isAsc), queryWrapper);
        return new PageUtils<AdvertOrder>(iPage);
    }
}
