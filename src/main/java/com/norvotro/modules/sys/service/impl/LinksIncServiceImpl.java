/*
 * Serves LinksInc records in two ways. Custom mapper statements on the injected dao cover lookup
 * by id, search, hand-built paging, group delete, the webAll list and checkLinks; the hand-paged
 * calls send the row offset, page size and filter entity in one map under page, limit and data.
 * The remaining methods build a QueryWrapper from the entity with BaseCommon, run it through the
 * inherited MyBatis-Plus list or page call, and wrap a page in PageUtils. Overloads differ only in
 * the sorting handed to Query.getPage.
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
import com.norvotro.modules.sys.entity.LinksInc;
import com.norvotro.modules.sys.mapper.ILinksIncDao;
import com.norvotro.modules.sys.service.ILinksIncService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class LinksIncServiceImpl extends ServiceImpl<ILinksIncDao, LinksInc> implements ILinksIncService {

    /**
     * Mapper used for the custom statements; the inherited list and page calls use the base
     * class's mapper of this same type.
     */
    @Resource
    ILinksIncDao dao;

    private BaseCommon<LinksInc> baseCommon = new BaseCommon<>();

    @Override
    public LinksInc findById(Object id) {
        // Null when no row matches the id; if several rows come back only the first is returned.
        List<LinksInc> list=dao.findById(id);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<LinksInc> search(LinksInc linksInc) {
        return dao.search(linksInc);
    }

    @Override
    public Map<String, Object> PageCounts(LinksInc linksInc, ArticlePage page) {
        Map<String,Object> map=new HashMap<>();
        // Row offset from the 1-based page number: currPage 2 with pageSize 15 gives 15, and
        // currPage 1 gives 0.
        map.put("page",(page.getCurrPage()-1)*page.getPageSize());
        map.put("limit",page.getPageSize());
        map.put("data",linksInc);
        return dao.PageCounts(map);
    }

    @Override
    public List<LinksInc> PageList(LinksInc linksInc, ArticlePage page) {
        Map<String,Object> map=new HashMap<>();
        // Built exactly as in PageCounts, so the count and the page list use the same filter and
        // paging values.
        map.put("page",(page.getCurrPage()-1)*page.getPageSize());
        map.put("limit",page.getPageSize());
        map.put("data",linksInc);
        return dao.PageList(map);
    }

    @Override
    public boolean delGroup(String ids) {
        // Passed through as one string; the mapper's SQL decides how it is split.
        return dao.delGroup(ids);
    }

    @Override
    public List<LinksInc> webAll() {
        return dao.webAll();
    }

    @Override
    public List<LinksInc> checkLinks(LinksInc inc) {
        // The filter entity goes to the mapper as is; the matching rows come back unchanged.
        return dao.checkLinks(inc);
    }


    @Override
    public List<LinksInc> query(LinksInc entity) {
        // No paging: every row matching the wrapper is returned.
        QueryWrapper<LinksInc> queryWrapper=this.baseCommon.getQueryWrapper(entity);
        return this.list(queryWrapper);
    }

    @Override
    public PageUtils<LinksInc> queryPage(LinksInc entity, Page<Object> page) {
        QueryWrapper<LinksInc> queryWrapper=this.baseCommon.getQueryWrapper(entity);
        // Query.getPage adapts the caller's Page for the inherited page call, which loads the
        // records and totals.
        IPage<LinksInc> iPage=this.page(new Query<LinksInc>().getPage(page),queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<LinksInc> queryPage(LinksInc entity, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<LinksInc> queryWrapper=this.baseCommon.getQueryWrapper(entity);
        // Single sort column, ascending when isAsc is true.
        IPage<LinksInc> iPage=this.page(new Query<LinksInc>().getPage(page,sortField,isAsc),queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<LinksInc> queryPage(LinksInc entity, Page<Object> page, List<String> sortField, boolean isAsc) {
        QueryWrapper<LinksInc> queryWrapper=this.baseCommon.getQueryWrapper(entity);
        // Every column in the list is sorted in the same isAsc direction.
        IPage<LinksInc> iPage=this.page(new Query<LinksInc>().getPage(page, sortField, isAsc),queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<LinksInc> likeQueryPage(LinksInc entity, Page<Object> page) {
        // Only the wrapper differs from queryPage: it comes from BaseCommon.likeQueryPage.
        QueryWrapper<LinksInc> queryWrapper=this.baseCommon.likeQueryPage(entity);
        IPage<LinksInc> iPage=this.page(new Query<LinksInc>().getPage(page),queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<LinksInc> likeQueryPage(LinksInc entity, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<LinksInc> queryWrapper=this.baseCommon.likeQueryPage(entity);
        IPage<LinksInc> iPage=this.page(new Query<LinksInc>().getPage(page,sortField,isAsc),queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<LinksInc> likeQueryPage(LinksInc entity, Page<Object> page, List<String> sortField, boolean isAsc) {
        QueryWrapper<LinksInc> queryWrapper=this.baseCommon.likeQueryPage(entity);
        IPage<LinksInc> iPage=this.page(new Query<LinksInc>().getPage(page,sortField,isAsc),queryWrapper);
        return new PageUtils<>(iPage);
    }
}
