/*
 * Serves AdminUserRole records, the links between users and roles, in two ways: mapper statements
 * reached through the injected dao for lookup by id, search, offset paging and group delete, and
 * generic MyBatis-Plus queries built by BaseCommon from the fields of an example entity. The
 * offset methods build one parameter map holding a row offset worked out from a page number
 * counted from 1, the page size and the filter. The wrapper methods adapt the Page with
 * Query.getPage, call the inherited page() and wrap the IPage in PageUtils.
 */
package com.norvotro.modules.sys.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.common.utils.Query;
import com.norvotro.modules.sys.entity.AdminUserRole;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.mapper.IAdminUserRoleDao;
import com.norvotro.modules.sys.service.IAdminUserRoleService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户角色表 服务实现类
 * </p>
 *
 */
@Service
public class AdminUserRoleServiceImpl extends ServiceImpl<IAdminUserRoleDao, AdminUserRole> implements IAdminUserRoleService {

    /**
     * Same mapper type as the inherited baseMapper, injected by type; used by the first five
     * methods for their statements.
     */
    @Resource
    IAdminUserRoleDao dao;//自己重写指定的dao,带xml的功能一般自己编写

    /**
     * Created with the service bean and shared by every wrapper-building method below.
     */
    private BaseCommon<AdminUserRole> baseCommon = new BaseCommon<>();/*不改*/

    //by Id
    @Override
    public AdminUserRole findById(Object id) {
        // An empty list from the mapper yields null; with several matches only the first row is
        // returned.
        List<AdminUserRole> list = dao.findById(id);
        return list.isEmpty() ? null : list.get(0);
    }

    //查询
    @Override
    public List<AdminUserRole> search(AdminUserRole adminUserRole) {
        // Passed to the mapper unchanged; the statement decides which fields act as filters.
        return dao.search(adminUserRole);
    }

    //分页
    @Override
    public Map<String, Object> PageCounts(AdminUserRole adminUserRole, ArticlePage page) {
        // Keys read by the statement: page is the offset, limit the size, data the filter.
        // currPage 4 with pageSize 5 gives (4-1)*5 = 15, so rows 16 to 20 come back.
        Map<String, Object> map = new HashMap<>();
        map.put("page",(page.getCurrPage()-1)*page.getPageSize());
        map.put("limit",page.getPageSize());
        map.put("data",adminUserRole);
        return dao.PageCounts(map);
    }

    @Override
    public List<AdminUserRole> PageList(AdminUserRole adminUserRole, ArticlePage page) {
        // Must fill the same keys as PageCounts so the count and the listed rows agree on filter
        // and window.
        Map<String, Object> map = new HashMap<>();
        map.put("page",(page.getCurrPage()-1)*page.getPageSize());
        map.put("limit",page.getPageSize());
        map.put("data",adminUserRole);
        return dao.PageList(map);
    }

    //del
    @Override
    public boolean delGroup(String ids) {
        // The ids arrive as one string and go to the mapper unchanged.
        return dao.delGroup(ids);
    }

    /*以下是不带xml，所以功能也是默认的，不加此说明*/
    @Override
    public List<AdminUserRole> query(AdminUserRole adminUserRole) {
        QueryWrapper<AdminUserRole> queryWrapper = baseCommon.getQueryWrapper(adminUserRole);
        // Unpaged: all rows matching the BaseCommon conditions are returned.
        return list(queryWrapper);
    }

    @Override
    public PageUtils<AdminUserRole> queryPage(AdminUserRole adminUserRole, Page<Object> page) {
        QueryWrapper<AdminUserRole> queryWrapper = baseCommon.getQueryWrapper(adminUserRole);
        // The inherited page() runs the count and the select against the Page that Query.getPage
        // adapts.
        IPage<AdminUserRole> iPage = page(new Query<AdminUserRole>().getPage(page), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AdminUserRole> queryPage(AdminUserRole adminUserRole, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<AdminUserRole> queryWrapper = baseCommon.getQueryWrapper(adminUserRole);
        // Adds one sort column, ascending when isAsc is true.
        IPage<AdminUserRole> iPage = page(new Query<AdminUserRole>().getPage(page,sortField,isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AdminUserRole> queryPage(AdminUserRole adminUserRole, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<AdminUserRole> queryWrapper = baseCommon.getQueryWrapper(adminUserRole);
        // A single isAsc flag sets the direction for all of orderFields.
        IPage<AdminUserRole> iPage = page(new Query<AdminUserRole>().getPage(page,orderFields,isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AdminUserRole> likeQueryPage(AdminUserRole adminUserRole, Page<Object> page) {
        // Same flow as queryPage; only the wrapper comes from BaseCommon.likeQueryPage.
        QueryWrapper<AdminUserRole> queryWrapper = baseCommon.likeQueryPage(adminUserRole);
        IPage<AdminUserRole> iPage = page(new Query<AdminUserRole>().getPage(page), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AdminUserRole> likeQueryPage(AdminUserRole adminUserRole, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<AdminUserRole> queryWrapper = baseCommon.likeQueryPage(adminUserRole);
        IPage<AdminUserRole> iPage = page(new Query<AdminUserRole>().getPage(page,sortField,isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AdminUserRole> likeQueryPage(AdminUserRole adminUserRole, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<AdminUserRole> queryWrapper = baseCommon.likeQueryPage(adminUserRole);
        IPage<AdminUserRole> iPage = page(new Query<AdminUserRole>().getPage(page,orderFields,isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }
}
