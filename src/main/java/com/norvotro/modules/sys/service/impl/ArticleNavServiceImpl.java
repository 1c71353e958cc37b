/*
 * Serves navigation records for articles in two ways: hand-written mapper queries (lookup by id,
 * search, offset pagination, full lists) and MyBatis-Plus wrappers that BaseCommon builds from a
 * sample entity, matched exactly or by like, optionally paged and sorted. webPlate also attaches
 * each selected navigation's recent article entries, fetched through the injected article service.
 */
package com.norvotro.modules.sys.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.common.utils.Query;
import com.norvotro.modules.sys.entity.ArticleInc;
import com.norvotro.modules.sys.entity.ArticleNav;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.mapper.IArticleNavDao;
import com.norvotro.modules.sys.service.IArticleIncService;
import com.norvotro.modules.sys.service.IArticleNavService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ArticleNavServiceImpl extends ServiceImpl<IArticleNavDao, ArticleNav> implements IArticleNavService {

    @Resource
    protected IArticleIncService articleIncService;

    @Resource
    IArticleNavDao dao;

    /**
     * One builder per service instance; every wrapper-based query method asks it for a new
     * QueryWrapper built from the given sample entity.
     */
    private BaseCommon<ArticleNav> baseCommon = new BaseCommon<>();

    @Override
    public ArticleNav findById(Object id) {
        // The mapper returns a list; the first row is taken and an empty result becomes null
        // instead of an exception, so callers must null-check.
        List<ArticleNav> list = dao.findById(id);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<ArticleNav> search(ArticleNav articleNav) {
        return dao.search(articleNav);
    }

    @Override
    public Map<String, Object> PageCounts(ArticleNav articleNav, ArticlePage page) {
        // PageCounts builds exactly the same map as PageList, so a count and its page use one
        // offset and one filter.
        Map<String, Object> map = new HashMap<>();
        // Turns the 1-based page number into a row offset: currPage 3 with pageSize 10 gives page
        // = 20 and limit = 10, i.e. rows 21 to 30; currPage is expected to start at 1.
        map.put("page",(page.getCurrPage()-1)*page.getPageSize());
        map.put("limit",page.getPageSize());
        map.put("data",articleNav);
        return dao.PageCounts(map);
    }

    @Override
    public List<ArticleNav> PageList(ArticleNav articleNav, ArticlePage page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page",(page.getCurrPage()-1)*page.getPageSize());
        map.put("limit",page.getPageSize());
        map.put("data",articleNav);
        return dao.PageList(map);
    }

    @Override
    public List<ArticleNav> webAll() {
        return dao.webAll();
    }

    @Override
    public List<ArticleNav> findByAll() {
        return dao.findByAll();
    }

    @Override
    public ArticleNav push(ArticleNav nav) {
        return dao.push(nav);
    }

    @Override
    public List<ArticleNav> webPlate(int i,int type) {
        // Picks plate navigations with del_flag 1 and state 1, ordered by sort and capped at i
        // rows by a raw limit clause appended to the SQL; type 3 drops the is_plate_type condition
        // so plates of every type are returned.
        List<ArticleNav> navList = list(new QueryWrapper<ArticleNav>()
                .eq("del_flag",1)
                .eq("is_plate",1)
                .eq(type!=3,"is_plate_type",type)
                .eq("state",1)//显示
                .orderByAsc("sort")
                .last("limit "+i));
        // Runs one article query per navigation, attaching up to seven of its newest entries by
        // creat_time under the same flags, with type 3 again skipping the is_soft filter; i
        // navigations cost i + 1 queries.
        navList.forEach(item->{
            List<ArticleInc> list = articleIncService.list(
                    new QueryWrapper<ArticleInc>()
                            .eq("father_id",item.getId())
                            .eq("del_flag",1)
                            .eq(type!=3,"is_soft",type)
                            .eq("state",1)
                            .orderByDesc("creat_time")
                            .last("limit 7"));
            item.setIncs(list);
        });
        return navList;
    }



    @Override
    public List<ArticleNav> query(ArticleNav var) {
        // Exact-match list from the sample entity, with no paging.
        QueryWrapper<ArticleNav> queryWrapper = baseCommon.getQueryWrapper(var);
        return list(queryWrapper);
    }

    @Override
    public PageUtils<ArticleNav> queryPage(ArticleNav var, Page<Object> page) {
        QueryWrapper<ArticleNav> queryWrapper = baseCommon.getQueryWrapper(var);
        // Query.getPage adapts the incoming Page into the typed page MyBatis-Plus fills; PageUtils
        // then wraps the filled page for callers.
        IPage<ArticleNav> iPage = page(
                new Query<ArticleNav>().getPage(page),
                queryWrapper
        );
        return new PageUtils<ArticleNav>(iPage);
    }

    @Override
    public PageUtils<ArticleNav> queryPage(ArticleNav var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<ArticleNav> queryWrapper = baseCommon.getQueryWrapper(var);
        // Same as the unsorted overload, but getPage also receives one sort field and its
        // direction.
        IPage<ArticleNav> iPage = page(
                new Query<ArticleNav>().getPage(page,sortField,isAsc),
                queryWrapper
        );
        return new PageUtils<ArticleNav>(iPage);
    }

    @Override
    public PageUtils<ArticleNav> queryPage(ArticleNav var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<ArticleNav> queryWrapper = baseCommon.getQueryWrapper(var);
        // Several order fields all share the single isAsc direction.
        IPage<ArticleNav> iPage = page(
                new Query<ArticleNav>().getPage(page,orderFields,isAsc),
                queryWrapper
        );
        return new PageUtils<ArticleNav>(iPage);
    }

    @Override
    public PageUtils<ArticleNav> likeQueryPage(ArticleNav var, Page<Object> page) {
        // Uses BaseCommon's like-match wrapper instead of the exact-match one; paging and sorting
        // follow the queryPage overloads.
        QueryWrapper<ArticleNav> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<ArticleNav> iPage = page(
                new Query<ArticleNav>().getPage(page),
                queryWrapper
        );
        return new PageUtils<ArticleNav>(iPage);
    }

    @Override
    public PageUtils<ArticleNav> likeQueryPage(ArticleNav var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<ArticleNav> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<ArticleNav> iPage = page(
                new Query<ArticleNav>().getPage(page,sortField,isAsc),
                queryWrapper
        );
        return new PageUtils<ArticleNav>(iPage);
    }

    @Override
    public PageUtils<ArticleNav> likeQueryPage(ArticleNav var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<ArticleNav> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<ArticleNav> iPage = page(
                new Query<ArticleNav>().getPage(page,orderFields,isAsc),
                queryWrapper
        );
        return new PageUtils<ArticleNav>(iPage);
    }


}
