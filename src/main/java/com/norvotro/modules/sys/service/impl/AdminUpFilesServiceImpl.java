/*
 * Serves AdminUpFiles records in two ways: the mapper's own statements for lookup by id, search,
 * offset paging and group delete, and generic MyBatis-Plus queries whose conditions BaseCommon
 * derives from an example entity. Paging by offset converts a page number counted from 1 into a
 * row offset sent in a map with the size and the filter. Wrapper paging passes the Page through
 * Query.getPage, runs the inherited page() and returns the IPage wrapped in PageUtils.
 */
package com.norvotro.modules.sys.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.common.utils.Query;
import com.norvotro.modules.sys.entity.AdminUpFiles;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.mapper.IAdminUpFilesDao;
import com.norvotro.modules.sys.service.IAdminUpFilesService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 上传文件表 服务实现类
 * </p>
 *
 */
@Service
public class AdminUpFilesServiceImpl extends ServiceImpl<IAdminUpFilesDao, AdminUpFiles> implements IAdminUpFilesService {

    /**
     * Injected by type; it has the same mapper type as the inherited baseMapper and serves the
     * first five methods.
     */
    @Resource
    IAdminUpFilesDao dao;//自己重写指定的dao,带xml的功能一般自己编写

    /**
     * One instance per service bean, shared by every wrapper-based method below.
     */
    private BaseCommon<AdminUpFiles> baseCommon = new BaseCommon<>();/*不改*/

    //by Id
    @Override
    public AdminUpFiles findById(Object id) {
        // Null for an empty result; when several rows come back the rest are ignored and the first
        // is returned.
        List<AdminUpFiles> list = dao.findById(id);
        return list.isEmpty() ? null : list.get(0);
    }

    //查询
    @Override
    public List<AdminUpFiles> search(AdminUpFiles upFiles) {
        // The filter entity goes to the mapper as is; which fields it matches on is decided by the
        // statement.
        return dao.search(upFiles);
    }

    //分页
    @Override
    public Map<String, Object> PageCounts(AdminUpFiles upFiles, ArticlePage page) {
        // The statement reads page as the row offset, limit as the size and data as the filter.
        // Page 2 with size 15 gives offset (2-1)*15 = 15, so rows 16 to 30.
        Map<String, Object> map = new HashMap<>();
        map.put("page",(page.getCurrPage()-1)*page.getPageSize());
        map.put("limit",page.getPageSize());
        map.put("data",upFiles);
        return dao.PageCounts(map);
    }

    @Override
    public List<AdminUpFiles> PageList(AdminUpFiles upFiles, ArticlePage page) {
        // The same keys and values as PageCounts, so the counted total and the listed rows cover
        // the same filter.
        Map<String, Object> map = new HashMap<>();
        map.put("page",(page.getCurrPage()-1)*page.getPageSize());
        map.put("limit",page.getPageSize());
        map.put("data",upFiles);
        return dao.PageList(map);
    }

    //del
    @Override
    public boolean delGroup(String ids) {
        // The id string is passed whole; the statement decides how to read it.
        return dao.delGroup(ids);
    }

    /*以下是不带xml，所以功能也是默认的，不加此说明*/
    @Override
    public List<AdminUpFiles> query(AdminUpFiles upFiles) {
        QueryWrapper<AdminUpFiles> queryWrapper = baseCommon.getQueryWrapper(upFiles);
        // Returns every row matching the BaseCommon conditions, with no page limit.
        return list(queryWrapper);
    }

    @Override
    public PageUtils<AdminUpFiles> queryPage(AdminUpFiles upFiles, Page<Object> page) {
        QueryWrapper<AdminUpFiles> queryWrapper = baseCommon.getQueryWrapper(upFiles);
        // Query.getPage adapts the incoming Page; the inherited page() then runs the count and the
        // select with the wrapper.
        IPage<AdminUpFiles> iPage = page(new Query<AdminUpFiles>().getPage(page), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AdminUpFiles> queryPage(AdminUpFiles upFiles, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<AdminUpFiles> queryWrapper = baseCommon.getQueryWrapper(upFiles);
        // Adds ordering on one column, ascending when isAsc is true.
        IPage<AdminUpFiles> iPage = page(new Query<AdminUpFiles>().getPage(page,sortField,isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AdminUpFiles> queryPage(AdminUpFiles upFiles, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<AdminUpFiles> queryWrapper = baseCommon.getQueryWrapper(upFiles);
        // Every column in orderFields gets the direction set by the single isAsc flag.
        IPage<AdminUpFiles> iPage = page(new Query<AdminUpFiles>().getPage(page,orderFields,isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AdminUpFiles> likeQueryPage(AdminUpFiles upFiles, Page<Object> page) {
        // Only the wrapper differs from queryPage: it comes from BaseCommon.likeQueryPage.
        QueryWrapper<AdminUpFiles> queryWrapper = baseCommon.likeQueryPage(upFiles);
        IPage<AdminUpFiles> iPage = page(new Query<AdminUpFiles>().getPage(page), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AdminUpFiles> likeQueryPage(AdminUpFiles upFiles, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<AdminUpFiles> queryWrapper = baseCommon.likeQueryPage(upFiles);
        IPage<AdminUpFiles> iPage = page(new Query<AdminUpFiles>().getPage(page,sortField,isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<AdminUpFiles> likeQueryPage(AdminUpFiles upFiles, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<AdminUpFiles> queryWrapper = baseCommon.likeQueryPage(upFiles);
        IPage<AdminUpFiles> iPage = page(new Query<AdminUpFiles>().getPage(page,orderFields,isAsc), queryWrapper);
        return new PageUtils<>(iPage);
    }
}
