/*
 * Backs admin menu records (SysMenu) with two query styles. The first is hand-written mapper
 * queries through ISysMenuDao that take a map of row offset, limit and the probe entity. The
 * second is MyBatis-Plus wrapper queries built by BaseCommon from the entity's populated fields.
 * The query and queryPage methods use exact matching and the likeQueryPage methods use like
 * matching. Each paged form wraps the IPage result in PageUtils, optionally sorted by one field or
 * a list of fields in one direction.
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
import com.norvotro.modules.sys.entity.SysMenu;
import com.norvotro.modules.sys.mapper.ISysMenuDao;
import com.norvotro.modules.sys.service.ISysMenuService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 后台菜单 服务实现类
 * </p>
 */
@Service
public class SysMenuServiceImpl extends ServiceImpl<ISysMenuDao, SysMenu> implements ISysMenuService {
    @Resource
    ISysMenuDao dao;
    /**
     * Builds the wrappers for every query, queryPage and likeQueryPage method from the populated
     * fields of the probe entity.
     */
    private BaseCommon<SysMenu> baseCommon = new BaseCommon<>();

    @Override
    public List<SysMenu> search(SysMenu sysMenu) {
        return dao.search(sysMenu);
    }

    @Override
    public Map<String, Object> PageCounts(SysMenu sysMenu, ArticlePage page) {
        Map<String, Object> map = new HashMap<>();
        // The 1-based page number becomes a row offset, e.g. currPage 1 gives 0 and currPage 4
        // with pageSize 25 gives 75; a currPage of 0 would give a negative offset.
        map.put("page", (page.getCurrPage() - 1) * page.getPageSize());
        map.put("limit", page.getPageSize());
        map.put("data", sysMenu);
        return dao.PageCounts(map);
    }

    @Override
    public List<SysMenu> PageList(SysMenu sysMenu, ArticlePage page) {
        Map<String, Object> map = new HashMap<>();
        // Same map shape as PageCounts, so a count and its page list run with the same filter and
        // paging values.
        map.put("page", (page.getCurrPage() - 1) * page.getPageSize());
        map.put("limit", page.getPageSize());
        map.put("data", sysMenu);
        return dao.PageList(map);
    }

    @Override
    public List<SysMenu> query(SysMenu var) {
        // No paging here: every row matching the entity's fields is returned.
        QueryWrapper<SysMenu> queryWrapper = baseCommon.getQueryWrapper(var);
        return list(queryWrapper);
    }

    @Override
    public PageUtils<SysMenu> queryPage(SysMenu var, Page<Object> page) {
        QueryWrapper<SysMenu> queryWrapper = baseCommon.getQueryWrapper(var);
        IPage<SysMenu> iPage = page(new Query<SysMenu>().getPage(page), queryWrapper);
        return new PageUtils<SysMenu>(iPage);
    }

    @Override
    public PageUtils<SysMenu> queryPage(SysMenu var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<SysMenu> queryWrapper = baseCommon.getQueryWrapper(var);
        // Only the ordering passed to Query.getPage differs from the plain queryPage above; the
        // filter is the same exact-match wrapper.
        IPage<SysMenu> iPage = page(new Query<SysMenu>().getPage(page, sortField, isAsc), queryWrapper);
        return new PageUtils<SysMenu>(iPage);
    }

    @Override
    public PageUtils<SysMenu> queryPage(SysMenu var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<SysMenu> queryWrapper = baseCommon.getQueryWrapper(var);
        IPage<SysMenu> iPage = page(new Query<SysMenu>().getPage(page, orderFields, isAsc), queryWrapper);
        return new PageUtils<SysMenu>(iPage);
    }

    @Override
    public PageUtils<SysMenu> likeQueryPage(SysMenu var, Page<Object> page) {
        // Like-matching variant of queryPage; its sort overloads below mirror the queryPage ones.
        QueryWrapper<SysMenu> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<SysMenu> iPage = page(new Query<SysMenu>().getPage(page), queryWrapper);
        return new PageUtils<SysMenu>(iPage);
    }

    @Override
    public PageUtils<SysMenu> likeQueryPage(SysMenu var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<SysMenu> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<SysMenu> iPage = page(new Query<SysMenu>().getPage(page, sortField, isAsc), queryWrapper);
        return new PageUtils<SysMenu>(iPage);
    }

    @Override
    public PageUtils<SysMenu> likeQueryPage(SysMenu var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<SysMenu> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<SysMenu> iPage = page(new Query<SysMenu>().getPage(page, orderFields, isAsc), queryWrapper);
        return new PageUtils<SysMenu>(iPage);
    }


}
