/*
 * Serves AdminFunction records through two routes: custom SQL reached through the injected dao,
 * and generic filtering and paging inherited from MyBatis-Plus ServiceImpl. The custom paging
 * methods turn an ArticlePage into a map holding a row offset, a limit and the example entity. The
 * generic methods have BaseCommon build a QueryWrapper from the example and wrap the resulting
 * IPage in PageUtils. Apart from the dao and the helper, no state is held between calls.
 */
package com.norvotro.modules.sys.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.common.utils.Query;
import com.norvotro.modules.sys.entity.AdminFunction;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.mapper.IAdminFunctionDao;
import com.norvotro.modules.sys.service.IAdminFunctionService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AdminFunctionServiceImpl extends ServiceImpl<IAdminFunctionDao,AdminFunction> implements IAdminFunctionService {

    /**
     * Used only by the custom SQL methods; the inherited list and page calls use ServiceImpl's own
     * mapper.
     */
    @Resource
    IAdminFunctionDao dao;
    private BaseCommon<AdminFunction> baseCommon = new BaseCommon<>();

    @Override
    public AdminFunction findById(Object id) {
        // No match yields an empty list and a null return; when several rows match, only the first
        // element is returned.
        List<AdminFunction> list = dao.findById(id);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<AdminFunction> search(AdminFunction adminFunction) {
        return dao.search(adminFunction);
    }

    @Override
    public Map<String, Object> PageCounts(AdminFunction adminFunction, ArticlePage page) {
        Map<String, Object> map = new HashMap<>();
        // The "page" key carries a row offset, not a page number: currPage 3 and pageSize 10 give
        // (3 - 1) * 10 = 20, and currPage 1 gives 0.
        map.put("page",(page.getCurrPage() -1) * page.getPageSize());
        map.put("limit",page.getPageSize());
        // The keys page, limit and data must match the parameter names used by the mapper's SQL.
        map.put("data",adminFunction);
        return dao.PageCounts(map);
    }

    @Override
    public List<AdminFunction> PageList(AdminFunction adminFunction, ArticlePage page) {
        Map<String, Object> map = new HashMap<>();
        // The map is filled exactly as in PageCounts, so the count and the rows are read with the
        // same filter.
        map.put("page",(page.getCurrPage() - 1) * page.getPageSize());
        map.put("limit",page.getPageSize());
        map.put("data",adminFunction);
        return dao.PageList(map);
    }

    @Override
    public boolean delGroup(String ids) {
        // The id string reaches the mapper unchanged, so its format is set by the mapper's SQL.
        return dao.delGroup(ids);
    }

    @Override
    public List<AdminFunction> VueMenuChildren(Integer mid) {
        return dao.VueMenuChildren(mid);
    }

    /**
     * 基础方法
     */
    @Override
    public List<AdminFunction> query(AdminFunction var) {
        // BaseCommon decides which fields of var become conditions; the list runs through the
        // inherited ServiceImpl rather than the dao field.
        QueryWrapper queryWrapper = baseCommon.getQueryWrapper(var);
        return super.list(queryWrapper);
    }

    @Override
    public PageUtils<AdminFunction> queryPage(AdminFunction var, Page<Object> page) {
        QueryWrapper queryWrapper = baseCommon.getQueryWrapper(var);
        // Query.getPage turns the incoming Page into the page MyBatis-Plus fills, and PageUtils
        // wraps the filled IPage for the caller.
        IPage iPage = super.page(
                new Query<AdminFunction>().getPage(page),
                queryWrapper
        );
        return new PageUtils(iPage);
    }

    @Override
    public PageUtils<AdminFunction> queryPage(AdminFunction var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper queryWrapper = baseCommon.getQueryWrapper(var);
        // Only the ordering differs from the plain overload: one sort column, ascending or
        // descending according to isAsc.
        IPage iPage = super.page(
                new Query<AdminFunction>().getPage(page,sortField,isAsc),
                queryWrapper
        );
        return new PageUtils(iPage);
    }

    @Override
    public PageUtils<AdminFunction> queryPage(AdminFunction var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper queryWrapper = baseCommon.getQueryWrapper(var);
        IPage iPage = super.page(
                new Query<AdminFunction>().getPage(page,orderFields,isAsc),
                queryWrapper
        );
        return new PageUtils(iPage);
    }

    /**
     * 模糊查询
     */
    @Override
    public PageUtils<AdminFunction> likeQueryPage(AdminFunction var, Page<Object> page) {
        // Paging matches queryPage; only the wrapper comes from BaseCommon.likeQueryPage instead
        // of getQueryWrapper.
        QueryWrapper queryWrapper = baseCommon.likeQueryPage(var);
        IPage iPage = super.page(
                new Query<AdminFunction>().getPage(page),
                queryWrapper
        );
        return new PageUtils(iPage);
    }

    @Override
    public PageUtils<AdminFunction> likeQueryPage(AdminFunction var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper queryWrapper = baseCommon.likeQueryPage(var);
        IPage iPage = super.page(
                new Query<AdminFunction>().getPage(page,sortField,isAsc),
                queryWrapper
        );
        return new PageUtils(iPage);
    }

    @Override
    public PageUtils<AdminFunction> likeQueryPage(AdminFunction var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper queryWrapper = baseCommon.likeQueryPage(var);
        IPage iPage = super.page(
                new Query<AdminFunction>().getPage(page,orderFields,isAsc),
                queryWrapper
        );
        return new PageUtils(iPage);
    }
}
