/*
 * Serves CurrSonnav records through two query paths. Custom statements on the injected dao handle
 * lookup by id, search, hand-built paging, group delete and the webCurr list. The hand-paged calls
 * pack the row offset, page size and filter entity into one map under the keys page, limit and
 * data. The other methods have BaseCommon turn the entity into a QueryWrapper, run it through the
 * inherited MyBatis-Plus list or page call, and wrap a page result in PageUtils. The overloads
 * differ only in how Query.getPage applies sorting.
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
import com.norvotro.modules.sys.entity.CurrSonnav;
import com.norvotro.modules.sys.mapper.ICurrSonnavDao;
import com.norvotro.modules.sys.service.ICurrSonnavService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CurrSonnavServiceImpl extends ServiceImpl<ICurrSonnavDao, CurrSonnav> implements ICurrSonnavService {

    /**
     * Mapper for the custom SQL statements; the inherited list and page calls go through the base
     * class's own mapper of the same type.
     */
    @Resource
    ICurrSonnavDao dao;

    private BaseCommon<CurrSonnav> baseCommon = new BaseCommon<>();

    @Override
    public CurrSonnav findById(Object id) {
        // The mapper returns a list, so an unknown id yields null here and only the first row is
        // kept if several match.
        List<CurrSonnav> list = dao.findById(id);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<CurrSonnav> search(CurrSonnav currSonnav) {
        return dao.search(currSonnav);
    }

    @Override
    public Map<String, Object> PageCounts(CurrSonnav currSonnav, ArticlePage page) {
        Map<String,Object> map=new HashMap<>();
        // Converts the 1-based page number to a row offset: currPage 3 with pageSize 10 gives 20,
        // and currPage 1 gives 0.
        map.put("page",(page.getCurrPage()-1)*page.getPageSize());
        map.put("limit",page.getPageSize());
        map.put("data",currSonnav);
        return dao.PageCounts(map);
    }

    @Override
    public List<CurrSonnav> PageList(CurrSonnav currSonnav, ArticlePage page) {
        Map<String,Object> map=new HashMap<>();
        // Same map layout as PageCounts, so a count and its page list can be fetched with one
        // filter and paging pair.
        map.put("page",(page.getCurrPage()-1)*page.getPageSize());
        map.put("limit",page.getPageSize());
        map.put("data",currSonnav);
        return dao.PageList(map);
    }

    @Override
    public boolean delGroup(String ids) {
        // The ids string goes to the mapper unchanged; its format is whatever the mapper's SQL
        // expects.
        return dao.delGroup(ids);
    }

    @Override
    public List<CurrSonnav> webCurr(Integer id) {
        return dao.webCurr(id);
    }

    @Override
    public List<CurrSonnav> query(CurrSonnav entity) {
        // Unpaged: returns every row matching the wrapper.
        QueryWrapper<CurrSonnav> queryWrapper=this.baseCommon.getQueryWrapper(entity);
        return this.list(queryWrapper);
    }

    @Override
    public PageUtils<CurrSonnav> queryPage(CurrSonnav entity, Page<Object> page) {
        QueryWrapper<CurrSonnav> queryWrapper=this.baseCommon.getQueryWrapper(entity);
        // Query.getPage turns the caller's Page into a typed page for the inherited page call,
        // which fills in the records and totals.
        IPage<CurrSonnav> iPage=this.page(new Query<CurrSonnav>().getPage(page),queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<CurrSonnav> queryPage(CurrSonnav entity, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<CurrSonnav> queryWrapper=this.baseCommon.getQueryWrapper(entity);
        // Sorts by one column in the direction given by isAsc.
        IPage<CurrSonnav> iPage=this.page(new Query<CurrSonnav>().getPage(page,sortField,isAsc),queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<CurrSonnav> queryPage(CurrSonnav entity, Page<Object> page, List<String> sortField, boolean isAsc) {
        QueryWrapper<CurrSonnav> queryWrapper=this.baseCommon.getQueryWrapper(entity);
        IPage<CurrSonnav> iPage=this.page(new Query<CurrSonnav>().getPage(page, sortField, isAsc),queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<CurrSonnav> likeQueryPage(CurrSonnav entity, Page<Object> page) {
        // The wrapper comes from BaseCommon.likeQueryPage instead of getQueryWrapper; paging and
        // sorting work as in the queryPage overloads.
        QueryWrapper<CurrSonnav> queryWrapper=this.baseCommon.likeQueryPage(entity);
        IPage<CurrSonnav> iPage=this.page(new Query<CurrSonnav>().getPage(page),queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<CurrSonnav> likeQueryPage(CurrSonnav entity, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<CurrSonnav> queryWrapper=this.baseCommon.likeQueryPage(entity);
        IPage<CurrSonnav> iPage=this.page(new Query<CurrSonnav>().getPage(page,sortField,isAsc),queryWrapper);
        return new PageUtils<>(iPage);
    }

    @Override
    public PageUtils<CurrSonnav> likeQueryPage(CurrSonnav entity, Page<Object> page, List<String> sortField, boolean isAsc) {
        QueryWrapper<CurrSonnav> queryWrapper=this.baseCommon.likeQueryPage(entity);
        IPage<CurrSonnav> iPage=this.page(new Query<CurrSonnav>().getPage(page,sortField,isAsc),queryWrapper);
        return new PageUtils<>(iPage);
    }
}
