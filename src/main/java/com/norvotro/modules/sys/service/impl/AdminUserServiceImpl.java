/*
 * Serves AdminUser records in two ways: mapper statements through the injected dao for lookup by
 * id, search, offset paging and login, and generic MyBatis-Plus queries whose conditions
 * BaseCommon derives from an example user. The offset methods compute a row offset from a page
 * number counted from 1 and send it with the page size and the filter in one map. The wrapper
 * methods adapt the Page with Query.getPage, run the inherited page() and wrap the IPage in
 * PageUtils.
 */
package com.norvotro.modules.sys.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.common.utils.Query;
import com.norvotro.modules.sys.entity.AdminUser;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.mapper.IAdminUserDao;
import com.norvotro.modules.sys.service.IAdminUserService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户表 服务实现类
 * </p>
 */
@Service
public class AdminUserServiceImpl extends ServiceImpl<IAdminUserDao, AdminUser> implements IAdminUserService {

    /**
     * Injected by type with the same mapper type as the inherited baseMapper; the first five
     * methods reach their statements through it.
     */
    @Resource
    IAdminUserDao dao;//自己重写指定的dao,带xml的功能一般自己编写

    /**
     * Made once per service bean and reused by every wrapper-based method below.
     */
    private BaseCommon<AdminUser> baseCommon = new BaseCommon<>();/*不改*/

    //by Id
    @Override
    public AdminUser findById(Object id) {
        // Null when nothing matches; when several rows match, only the first is returned.
        List<AdminUser> list = dao.findById(id);
        return list.isEmpty() ? null : list.get(0);
    }

    //查询
    @Override
    public List<AdminUser> search(AdminUser user) {
        // The statement decides which fields of the user act as filters.
        return dao.search(user);
    }

    //分页
    @Override
    public Map<String, Object> PageCounts(AdminUser user, ArticlePage page) {
        // The statement reads page as the offset, limit as the size and data as the filter.
        // currPage 2 with pageSize 20 gives offset 20, rows 21 to 40.
        Map<String, Object> map = new HashMap<>();
        map.put("page",(page.getCurrPage()-1)*page.getPageSize());
        map.put("limit",page.getPageSize());
        map.put("data",user);
        return dao.PageCounts(map);
    }

    @Override
    public List<AdminUser> PageList(AdminUser user, ArticlePage page) {
        // Uses the same keys as PageCounts so the total and the rows cover one filter and window.
        Map<String, Object> map = new HashMap<>();
        map.put("page",(page.getCurrPage()-1)*page.getPageSize());
        map.put("limit",page.getPageSize());
        map.put("data",user);
        return dao.PageList(map);
    }

    //login
    @Override
    public AdminUser login(AdminUser user) {
        // Matching is entirely up to the mapper's login statement; this method checks nothing
        // itself.
        return dao.login(user);
    }

    /*以下是不带xml，所以功能也是默认的，不加此说明*/
    @Override
    public List<AdminUser> query(AdminUser user) {
        QueryWrapper<AdminUser> queryWrapper = baseCommon.getQueryWrapper(user);
        // No paging: every row matching the BaseCommon conditions is returned.
        return list(queryWrapper);
    }

    @Override
    public PageUtils<AdminUser> queryPage(AdminUser user, Page<Object> page) {
        QueryWrapper<AdminUser> queryWrapper = baseCommon.getQueryWrapper(user);
        // The inherited page() runs the count and the select for the Page that Query.getPage
        // returns.
        IPage<AdminUser> iPage = page(new Query<AdminUser>().getPage(page), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AdminUser> queryPage(AdminUser user, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<AdminUser> queryWrapper = baseCommon.getQueryWrapper(user);
        // Adds ordering on one field, ascending when isAsc is true.
        IPage<AdminUser> iPage = page(new Query<AdminUser>().getPage(page,sortField,isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AdminUser> queryPage(AdminUser user, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<AdminUser> queryWrapper = baseCommon.getQueryWrapper(user);
        // Every field in orderFields is sorted in the single direction isAsc gives.
        IPage<AdminUser> iPage = page(new Query<AdminUser>().getPage(page,orderFields,isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AdminUser> likeQueryPage(AdminUser user, Page<Object> page) {
        // Only the wrapper source differs from queryPage: BaseCommon.likeQueryPage instead of
        // getQueryWrapper.
        QueryWrapper<AdminUser> queryWrapper = baseCommon.likeQueryPage(user);
        IPage<AdminUser> iPage = page(new Query<AdminUser>().getPage(page), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AdminUser> likeQueryPage(AdminUser user, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<AdminUser> queryWrapper = baseCommon.likeQueryPage(user);
        IPage<AdminUser> iPage = page(new Query<AdminUser>().getPage(page,sortField,isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AdminUser> likeQueryPage(AdminUser user, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<AdminUser> queryWrapper = baseCommon.likeQueryPage(user);
        IPage<AdminUser> iPage = page(new Query<AdminUser>().getPage(page,orderFields,isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }
}
