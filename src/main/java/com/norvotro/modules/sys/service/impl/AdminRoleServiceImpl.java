/*
 * Serves AdminRole records in two ways: through the mapper's own statements (lookup by id, search,
 * offset paging, group delete), and through generic MyBatis-Plus queries whose conditions
 * BaseCommon builds from an example entity. The offset methods turn a page number counted from 1
 * into a row offset and pack it with the page size and the filter into one parameter map. The
 * wrapper methods adapt the incoming Page with Query.getPage, run the inherited page() call and
 * wrap the IPage result in PageUtils.
 */
package com.norvotro.modules.sys.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.common.utils.Query;
import com.norvotro.modules.sys.entity.AdminRole;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.mapper.IAdminRoleDao;
import com.norvotro.modules.sys.service.IAdminRoleService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 角色表字段 服务实现类
 * </p>
 *
 */
@Service
public class AdminRoleServiceImpl extends ServiceImpl<IAdminRoleDao, AdminRole> implements IAdminRoleService {

    /**
     * Same mapper type as the inherited baseMapper, injected by type; the first five methods reach
     * their statements through this field.
     */
    @Resource
    IAdminRoleDao dao;//自己重写指定的dao,带xml的功能一般自己编写

    /**
     * Built once with the service bean and reused by every query and page method below.
     */
    private BaseCommon<AdminRole> baseCommon = new BaseCommon<>();/*不改*/

    //by Id
    @Override
    public AdminRole findById(Object id) {
        // The mapper returns a list: an empty list becomes null, and if several rows match only
        // the first is returned.
        List<AdminRole> list = dao.findById(id);
        return list.isEmpty() ? null : list.get(0);
    }

    //查询
    @Override
    public List<AdminRole> search(AdminRole adminRole) {
        return dao.search(adminRole);
    }

    //分页
    @Override
    public Map<String, Object> PageCounts(AdminRole adminRole, ArticlePage page) {
        // The mapper reads three keys: page is the row offset, limit the page size and data the
        // filter. For currPage 3 and pageSize 10 the offset is (3-1)*10 = 20, so rows 21 to 30;
        // currPage 1 gives offset 0.
        Map<String, Object> map = new HashMap<>();
        map.put("page",(page.getCurrPage()-1)*page.getPageSize());
        map.put("limit",page.getPageSize());
        map.put("data",adminRole);
        return dao.PageCounts(map);
    }

    /**
     * Fills the same three keys as PageCounts, so the count and the row list see the same filter
     * and window.
     */
    @Override
    public List<AdminRole> PageList(AdminRole adminRole, ArticlePage page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page",(page.getCurrPage()-1)*page.getPageSize());
        map.put("limit",page.getPageSize());
        map.put("data",adminRole);
        return dao.PageList(map);
    }

    //del
    @Override
    public boolean delGroup(String ids) {
        // The id string goes to the mapper as one value; how it is split is up to the statement.
        return dao.delGroup(ids);
    }

    /*以下是不带xml，所以功能也是默认的，不加此说明*/
    @Override
    public List<AdminRole> query(AdminRole adminRole) {
        QueryWrapper<AdminRole> queryWrapper = baseCommon.getQueryWrapper(adminRole);
        // No paging here: every row that matches the BaseCommon conditions is returned.
        return list(queryWrapper);
    }

    @Override
    public PageUtils<AdminRole> queryPage(AdminRole adminRole, Page<Object> page) {
        QueryWrapper<AdminRole> queryWrapper = baseCommon.getQueryWrapper(adminRole);
        // The inherited page() runs the wrapper against the adapted Page and fills its records and
        // totals.
        IPage<AdminRole> iPage = page(new Query<AdminRole>().getPage(page), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AdminRole> queryPage(AdminRole adminRole, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<AdminRole> queryWrapper = baseCommon.getQueryWrapper(adminRole);
        // As the plain queryPage, plus ordering on one field, ascending when isAsc is true.
        IPage<AdminRole> iPage = page(new Query<AdminRole>().getPage(page,sortField,isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AdminRole> queryPage(AdminRole adminRole, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<AdminRole> queryWrapper = baseCommon.getQueryWrapper(adminRole);
        // One isAsc flag sets the direction for every field in orderFields.
        IPage<AdminRole> iPage = page(new Query<AdminRole>().getPage(page,orderFields,isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AdminRole> likeQueryPage(AdminRole adminRole, Page<Object> page) {
        // Differs from queryPage only in the wrapper, which BaseCommon.likeQueryPage builds
        // instead of getQueryWrapper.
        QueryWrapper<AdminRole> queryWrapper = baseCommon.likeQueryPage(adminRole);
        IPage<AdminRole> iPage = page(new Query<AdminRole>().getPage(page), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AdminRole> likeQueryPage(AdminRole adminRole, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<AdminRole> queryWrapper = baseCommon.likeQueryPage(adminRole);
        IPage<AdminRole> iPage = page(new Query<AdminRole>().getPage(page,sortField,isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AdminRole> likeQueryPage(AdminRole adminRole, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<AdminRole> queryWrapper = baseCommon.likeQueryPage(adminRole);
        IPage<AdminRole> iPage = page(new Query<AdminRole>().getPage(page,orderFields,isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }
}
