/*
 * Provides AdminRoleMenu queries and deletes by combining custom mapper statements on the injected
 * dao with the list and page methods inherited from MyBatis-Plus ServiceImpl. For the custom
 * routes, an ArticlePage becomes an offset, limit and filter map. For the generic routes,
 * BaseCommon turns an example entity into a QueryWrapper, and Query.getPage prepares the page,
 * optionally sorted. Paged generic results come back wrapped in PageUtils.
 */
package com.norvotro.modules.sys.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.common.utils.Query;
import com.norvotro.modules.sys.entity.AdminRoleMenu;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.mapper.IAdminRoleMenuDao;
import com.norvotro.modules.sys.service.IAdminRoleMenuService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AdminRoleMenuServiceImpl extends ServiceImpl<IAdminRoleMenuDao,AdminRoleMenu> implements IAdminRoleMenuService {

    @Resource
    IAdminRoleMenuDao dao;
    /**
     * Not a Spring bean; each service instance creates and keeps its own helper.
     */
    private BaseCommon<AdminRoleMenu> baseCommon = new BaseCommon<>();

    @Override
    public AdminRoleMenu findById(Object id) {
        List<AdminRoleMenu> list = dao.findById(id);
        // Reduces the mapper's list to one record: an empty list gives null, otherwise the first
        // element is returned.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<AdminRoleMenu> search(AdminRoleMenu adminRoleMenu) {
        return dao.search(adminRoleMenu);
    }

    @Override
    public Map<String, Object> PageCounts(AdminRoleMenu adminRoleMenu, ArticlePage page) {
        Map<String, Object> map = new HashMap<>();
        // Converts the 1-based currPage into rows to skip: currPage 5 with pageSize 10 gives (5 -
        // 1) * 10 = 40.
        map.put("page",(page.getCurrPage() -1) * page.getPageSize());
        map.put("limit",page.getPageSize());
        map.put("data",adminRoleMenu);
        return dao.PageCounts(map);
    }

    @Override
    public List<AdminRoleMenu> PageList(AdminRoleMenu adminRoleMenu, ArticlePage page) {
        Map<String, Object> map = new HashMap<>();
        // Uses the same key names and offset formula as PageCounts, so both statements see one
        // filter.
        map.put("page",(page.getCurrPage() - 1) * page.getPageSize());
        map.put("limit",page.getPageSize());
        map.put("data",adminRoleMenu);
        return dao.PageList(map);
    }

    @Override
    public boolean delGroup(String ids) {
        // The ids text is not split or checked here; the mapper's SQL decides how it is read.
        return dao.delGroup(ids);
    }

    /**
     * 基础方法
     */
    @Override
    public List<AdminRoleMenu> query(AdminRoleMenu var) {
        QueryWrapper queryWrapper = baseCommon.getQueryWrapper(var);
        // Runs through the inherited ServiceImpl with BaseCommon's conditions and returns every
        // match without paging.
        return super.list(queryWrapper);
    }

    @Override
    public PageUtils<AdminRoleMenu> queryPage(AdminRoleMenu var, Page<Object> page) {
        QueryWrapper queryWrapper = baseCommon.getQueryWrapper(var);
        IPage iPage = super.page(
                new Query<AdminRoleMenu>().getPage(page),
                queryWrapper
        );
        return new PageUtils(iPage);
    }

    @Override
    public PageUtils<AdminRoleMenu> queryPage(AdminRoleMenu var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper queryWrapper = baseCommon.getQueryWrapper(var);
        // sortField and isAsc are handed to Query.getPage, which adds the ordering before
        // super.page runs the query.
        IPage iPage = super.page(
                new Query<AdminRoleMenu>().getPage(page,sortField,isAsc),
                queryWrapper
        );
        return new PageUtils(iPage);
    }

    @Override
    public PageUtils<AdminRoleMenu> queryPage(AdminRoleMenu var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper queryWrapper = baseCommon.getQueryWrapper(var);
        // isAsc applies to all entries of orderFields together.
        IPage iPage = super.page(
                new Query<AdminRoleMenu>().getPage(page,orderFields,isAsc),
                queryWrapper
        );
        return new PageUtils(iPage);
    }

    /**
     * 模糊查询
     */
    @Override
    public PageUtils<AdminRoleMenu> likeQueryPage(AdminRoleMenu var, Page<Object> page) {
        QueryWrapper queryWrapper = baseCommon.likeQueryPage(var);
        // Same paging path as queryPage; only the wrapper comes from BaseCommon.likeQueryPage.
        IPage iPage = super.page(
                new Query<AdminRoleMenu>().getPage(page),
                queryWrapper
        );
        return new PageUtils(iPage);
    }

    @Override
    public PageUtils<AdminRoleMenu> likeQueryPage(AdminRoleMenu var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper queryWrapper = baseCommon.likeQueryPage(var);
        IPage iPage = super.page(
                new Query<AdminRoleMenu>().getPage(page,sortField,isAsc),
                queryWrapper
        );
        return new PageUtils(iPage);
    }

    @Override
    public PageUtils<AdminRoleMenu> likeQueryPage(AdminRoleMenu var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper queryWrapper = baseCommon.likeQueryPage(var);
        IPage iPage = super.page(
                new Query<AdminRoleMenu>().getPage(page,orderFields,isAsc),
                queryWrapper
        );
        return new PageUtils(iPage);
    }
}
