/*
 * Backs AdminModule data access with hand-written mapper calls on the injected dao plus the
 * generic query and page methods inherited from MyBatis-Plus ServiceImpl. The mapper calls cover
 * lookup by id, example search, offset-based paging from an ArticlePage, group delete, and several
 * reads passed straight through. The generic calls build a QueryWrapper from an example entity
 * with BaseCommon and run it through the inherited service. Paged results from that route come
 * back wrapped in PageUtils.
 */
package com.norvotro.modules.sys.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.common.utils.Query;
import com.norvotro.modules.sys.entity.AdminModule;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.mapper.IAdminModuleDao;
import com.norvotro.modules.sys.service.IAdminModuleService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AdminModuleServiceImpl extends ServiceImpl<IAdminModuleDao,AdminModule> implements IAdminModuleService {

    /**
     * Separate from ServiceImpl's baseMapper field; only the custom SQL methods in this class call
     * it.
     */
    @Resource
    IAdminModuleDao dao;
    private BaseCommon<AdminModule> baseCommon = new BaseCommon<>();

    @Override
    public AdminModule findById(Object id) {
        List<AdminModule> list = dao.findById(id);
        // Returns null when the mapper finds nothing and the first row otherwise.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<AdminModule> search(AdminModule adminModule) {
        return dao.search(adminModule);
    }

    @Override
    public Map<String, Object> PageCounts(AdminModule adminModule, ArticlePage page) {
        Map<String, Object> map = new HashMap<>();
        // currPage is treated as 1-based: page 1 gives offset 0, and page 4 with pageSize 20 gives
        // (4 - 1) * 20 = 60.
        map.put("page",(page.getCurrPage() -1) * page.getPageSize());
        map.put("limit",page.getPageSize());
        map.put("data",adminModule);
        return dao.PageCounts(map);
    }

    @Override
    public List<AdminModule> PageList(AdminModule adminModule, ArticlePage page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page",(page.getCurrPage() - 1) * page.getPageSize());
        map.put("limit",page.getPageSize());
        // The mapper's SQL reads the example entity through the "data" key, alongside the page and
        // limit values.
        map.put("data",adminModule);
        return dao.PageList(map);
    }

    @Override
    public boolean delGroup(String ids) {
        // The ids string is forwarded as-is; the mapper's statement fixes its expected format.
        return dao.delGroup(ids);
    }

    @Override
    public List<AdminModule> repeat(AdminModule adminModule) {
        // Pure pass-through: here and in findByAll and VueMenu below, the filter and the shape of
        // the result come entirely from the mapper's SQL.
        return dao.repeat(adminModule);
    }

    @Override
    public List<AdminModule> findByAll() {
        return dao.findByAll();
    }

    @Override
    public List<AdminModule> VueMenu() {
        return dao.VueMenu();
    }

    /**
     * 基础方法
     */
    @Override
    public List<AdminModule> query(AdminModule var) {
        QueryWrapper queryWrapper = baseCommon.getQueryWrapper(var);
        // Unpaged counterpart of queryPage, using the same BaseCommon conditions on the inherited
        // ServiceImpl.
        return super.list(queryWrapper);
    }

    @Override
    public PageUtils<AdminModule> queryPage(AdminModule var, Page<Object> page) {
        QueryWrapper queryWrapper = baseCommon.getQueryWrapper(var);
        // Query.getPage adapts the caller's Page for MyBatis-Plus, super.page fills it, and
        // PageUtils wraps the IPage.
        IPage iPage = super.page(
                new Query<AdminModule>().getPage(page),
                queryWrapper
        );
        return new PageUtils(iPage);
    }

    @Override
    public PageUtils<AdminModule> queryPage(AdminModule var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper queryWrapper = baseCommon.getQueryWrapper(var);
        IPage iPage = super.page(
                new Query<AdminModule>().getPage(page,sortField,isAsc),
                queryWrapper
        );
        return new PageUtils(iPage);
    }

    @Override
    public PageUtils<AdminModule> queryPage(AdminModule var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper queryWrapper = baseCommon.getQueryWrapper(var);
        // Several order fields are allowed, but isAsc sets one direction for all of them.
        IPage iPage = super.page(
                new Query<AdminModule>().getPage(page,orderFields,isAsc),
                queryWrapper
        );
        return new PageUtils(iPage);
    }

    /**
     * 模糊查询
     */
    @Override
    public PageUtils<AdminModule> likeQueryPage(AdminModule var, Page<Object> page) {
        // BaseCommon.likeQueryPage supplies the conditions here; the rest matches the queryPage
        // overload with the same parameters.
        QueryWrapper queryWrapper = baseCommon.likeQueryPage(var);
        IPage iPage = super.page(
                new Query<AdminModule>().getPage(page),
                queryWrapper
        );
        return new PageUtils(iPage);
    }

    @Override
    public PageUtils<AdminModule> likeQueryPage(AdminModule var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper queryWrapper = baseCommon.likeQueryPage(var);
        IPage iPage = super.page(
                new Query<AdminModule>().getPage(page,sortField,isAsc),
                queryWrapper
        );
        return new PageUtils(iPage);
    }

    @Override
    public PageUtils<AdminModule> likeQueryPage(AdminModule var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper queryWrapper = baseCommon.likeQueryPage(var);
        IPage iPage = super.page(
                new Query<AdminModule>().getPage(page,orderFields,isAsc),
                queryWrapper
        );
        return new PageUtils(iPage);
    }
}
