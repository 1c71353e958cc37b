/*
 * Serves window menu configuration records (AdminWinMenu) in two ways. Hand-written mapper queries
 * go through the injected dao, using offset/limit maps built from an ArticlePage. MyBatis-Plus
 * wrapper queries use BaseCommon to turn a sample entity into a QueryWrapper, which
 * ServiceImpl.list or page then runs. Paged results are returned wrapped in PageUtils, and no
 * state is carried between calls except the shared BaseCommon instance.
 */
package com.norvotro.modules.sys.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.common.utils.Query;
import com.norvotro.modules.sys.entity.AdminWinMenu;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.mapper.IAdminWinMenuDao;
import com.norvotro.modules.sys.service.IAdminWinMenuService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 系统系统配置（window配置）服务实现类
 */
@Service
public class AdminWinMenuServiceImpl extends ServiceImpl<IAdminWinMenuDao, AdminWinMenu> implements IAdminWinMenuService {
    /**
     * Injected mapper used by the hand-written queries; the wrapper-based methods go through
     * ServiceImpl's list and page instead.
     */
    @Resource
    IAdminWinMenuDao dao;

    /**
     * One BaseCommon per service, shared by every query, queryPage and likeQueryPage call to turn
     * an example entity into a wrapper.
     */
    private BaseCommon<AdminWinMenu> baseCommon = new BaseCommon<AdminWinMenu>();

    @Override
    public AdminWinMenu findById(Object id) {
        List<AdminWinMenu> list = dao.findById(id);
        // The mapper returns a list: an empty result becomes null, and if several rows come back
        // only the first is returned.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<AdminWinMenu> search(AdminWinMenu adminWinMenu) {
        return dao.search(adminWinMenu);
    }

    @Override
    public Map<String, Object> PageCounts(AdminWinMenu adminWinMenu, ArticlePage page) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Converts the 1-based page number to a row offset, e.g. currPage 3 with pageSize 10 gives
        // 20, and page 1 gives 0.
        map.put("page", (page.getCurrPage() - 1) * page.getPageSize());
        map.put("limit", page.getPageSize());
        // The filter entity goes under "data" so the mapper SQL can read its fields; PageList
        // builds an identical map, so the count and the rows get the same filter.
        map.put("data", adminWinMenu);
        return dao.PageCounts(map);
    }

    @Override
    public List<AdminWinMenu> PageList(AdminWinMenu adminWinMenu, ArticlePage page) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", (page.getCurrPage() - 1) * page.getPageSize());
        map.put("limit", page.getPageSize());
        map.put("data", adminWinMenu);
        return dao.PageList(map);
    }

    @Override
    public boolean delGroup(String ids) {
        // The ids string is handed to the mapper unchanged, so its format is whatever the mapper
        // statement expects.
        return dao.delGroup(ids);
    }

    @Override
    public List<AdminWinMenu> query(AdminWinMenu var) {
        QueryWrapper<AdminWinMenu> queryWrapper = baseCommon.getQueryWrapper(var);
        return list(queryWrapper);
    }

    @Override
    public PageUtils<AdminWinMenu> queryPage(AdminWinMenu var, Page<Object> page) {
        QueryWrapper<AdminWinMenu> queryWrapper = baseCommon.getQueryWrapper(var);
        // Query.getPage converts the incoming Page into the typed page that ServiceImpl.page fills
        // with rows and totals.
        IPage<AdminWinMenu> iPage = this.page(new Query<AdminWinMenu>().getPage(page), queryWrapper);
        return new PageUtils<AdminWinMenu>(iPage);
    }

    @Override
    public PageUtils<AdminWinMenu> queryPage(AdminWinMenu var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<AdminWinMenu> queryWrapper = baseCommon.getQueryWrapper(var);
        // Same as the plain overload except that Query.getPage also receives one sort field and
        // its direction.
        IPage<AdminWinMenu> iPage = this.page(new Query<AdminWinMenu>().getPage(page, sortField, isAsc), queryWrapper);
        return new PageUtils<AdminWinMenu>(iPage);
    }

    @Override
    public PageUtils<AdminWinMenu> queryPage(AdminWinMenu var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<AdminWinMenu> queryWrapper = baseCommon.getQueryWrapper(var);
        // Every field in orderFields is passed with the single direction given by isAsc.
        IPage<AdminWinMenu> iPage = this.page(new Query<AdminWinMenu>().getPage(page, orderFields, isAsc), queryWrapper);
        return new PageUtils<AdminWinMenu>(iPage);
    }

    @Override
    public PageUtils<AdminWinMenu> likeQueryPage(AdminWinMenu var, Page<Object> page) {
        // The like variants differ from queryPage only in building the wrapper with likeQueryPage
        // instead of getQueryWrapper.
        QueryWrapper<AdminWinMenu> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<AdminWinMenu> iPage = this.page(new Query<AdminWinMenu>().getPage(page), queryWrapper);
        return new PageUtils<AdminWinMenu>(iPage);
    }

    @Override
    public PageUtils<AdminWinMenu> likeQueryPage(AdminWinMenu var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<AdminWinMenu> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<AdminWinMenu> iPage = this.page(new Query<AdminWinMenu>().getPage(page, sortField, isAsc), queryWrapper);
        return new PageUtils<AdminWinMenu>(iPage);
    }

    @Override
    public PageUtils<AdminWinMenu> likeQueryPage(AdminWinMenu var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<AdminWinMenu> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<AdminWinMenu> iPage = this.page(new Query<AdminWinMenu>().getPage(page, orderFields, isAsc), queryWrapper);
        return new PageUtils<AdminWinMenu>(iPage);
    }
}
