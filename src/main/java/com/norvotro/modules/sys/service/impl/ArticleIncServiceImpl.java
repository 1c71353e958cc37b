/*
 * Serves article content records (ArticleInc), mostly by passing calls straight through to the
 * article mapper via the injected dao or the inherited baseMapper. Map-based list methods first
 * turn a page number and size into an offset and limit. IPage methods instead hand a MyBatis-Plus
 * Page to the mapper and wrap the result in PageUtils. appRelease checks an article with validity,
 * fills in derived and fixed fields, then saves it. The query and likeQueryPage families build a
 * QueryWrapper from a sample entity through BaseCommon.
 */
package com.norvotro.modules.sys.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvotro.app.vo.ArticleListVo;
import com.norvotro.common.CommonUtils;
import com.norvotro.common.DateUtils;
import com.norvotro.common.VuePage;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.exception.RRException;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.common.utils.Query;
import com.norvotro.modules.sys.entity.ArticleInc;
import com.norvotro.modules.sys.entity.ArticleNav;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.mapper.IArticleIncDao;
import com.norvotro.modules.sys.service.IArticleIncService;
import com.norvotro.modules.sys.service.IWebUserService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 系统文章内容服务实现类
 */
@Service
public class ArticleIncServiceImpl extends ServiceImpl<IArticleIncDao, ArticleInc> implements IArticleIncService {
    /**
     * Used by the map-based pass-through methods; the IPage methods, addView and appRelease use
     * ServiceImpl's baseMapper, getBaseMapper() or save instead.
     */
    @Resource
    IArticleIncDao dao;
    @Resource
    protected IWebUserService webUserService;
    private BaseCommon<ArticleInc> baseCommon = new BaseCommon<ArticleInc>();

    @Override
    public ArticleInc findById(Object id) {
        List<ArticleInc> list = dao.findById(id);
        // An empty result gives null; with several rows only the first is kept.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<ArticleInc> search(ArticleInc articleInc) {
        return dao.search(articleInc);
    }

    @Override
    public Map<String, Object> PageCounts(ArticleInc articleInc, ArticlePage page) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Offset is (currPage - 1) * pageSize, so page 4 with size 20 starts at row 60.
        map.put("page", (page.getCurrPage() - 1) * page.getPageSize());
        map.put("limit", page.getPageSize());
        map.put("data", articleInc);
        return dao.PageCounts(map);
    }

    @Override
    public List<ArticleInc> PageList(ArticleInc articleInc, ArticlePage page) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", (page.getCurrPage() - 1) * page.getPageSize());
        map.put("limit", page.getPageSize());
        map.put("data", articleInc);
        return dao.PageList(map);
    }

    @Override
    public List<ArticleInc> webAll() {
        return dao.webAll();
    }

    @Override
    public List<ArticleInc> webRand() {
        return dao.webRand();
    }

    @Override
    public List<ArticleInc> indexWeb() {
        return dao.indexWeb();
    }

    @Override
    public ArticleInc lastId() {
        return dao.lastId();
    }

    @Override
    public List<ArticleInc> findTitle(String title) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("title", title);
        // The title goes into a map under "title" for the mapper's SQL, with no trimming or blank
        // check here.
        return dao.findTitle(map);
    }

    @Override
    public List<ArticleInc> shiShis() {
        return dao.shiShis();
    }

    @Override
    public List<ArticleInc> webList(VuePage page, ArticleNav nav) {
        Map<String, Object> map = new HashMap<String, Object>();
        // VuePage supplies page and limit, so page 2 with limit 8 gives offset 8; the nav filter
        // travels under "nav" in the same map.
        map.put("page", (page.getPage() - 1) * page.getLimit());
        map.put("limit", page.getLimit());
        map.put("nav", nav);
        return dao.webList(map);
    }

    @Override
    public List<ArticleInc> indexBan(Integer id) {
        return dao.indexBan(id);
    }

    @Override
    public List<ArticleInc> mobileLoding(VuePage page) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", (page.getPage() - 1) * page.getLimit());
        map.put("limit", page.getLimit());
        // Only offset and limit are sent, so no filter is passed to this listing.
        return dao.mobileLoding(map);
    }

    @Override
    public List<ArticleInc> mobileIndex() {
        return dao.mobileIndex();
    }

    @Override
    public ArticleInc pushSign(UUID uuid) {
        Map<String, String> map = new HashMap<String, String>();
        // The UUID is sent as text; String.valueOf yields "null" for a null uuid rather than
        // throwing.
        map.put("uuid", String.valueOf(uuid));
        return dao.pushSign(map);
    }

    @Override
    public List<ArticleInc> columnIndex(Page<Object> page) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Page.getCurrent and getSize return long, so the offset is a long, e.g. current 3 with
        // size 10 gives 20.
        map.put("page", (page.getCurrent() - 1) * page.getSize());
        map.put("limit", page.getSize());
        return dao.columnIndex(map);
    }

    @Override
    public List<ArticleInc> columnList(ArticleInc articleInc, Page<Object> page) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Here the filter entity sits under "inc", not "data" as in PageList, to suit this mapper
        // statement.
        map.put("inc", articleInc);
        map.put("page", (page.getCurrent() - 1) * page.getSize());
        map.put("limit", page.getSize());
        return dao.columnList(map);
    }

    @Override
    public ArticleInc articleId(int id) {
        return dao.articleId(id);
    }

    @Override
    public List<ArticleInc> Recommend(Page<Object> page) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", (page.getCurrent() - 1) * page.getSize());
        map.put("limit", page.getSize());
        return dao.Recommend(map);
    }

    @Override
    public IPage<ArticleInc> columns(Page<ArticleInc> page, Map<String, Object> params) {
        // Unlike the map-based methods, the Page object itself goes to the mapper and the result
        // comes back as an IPage.
        return baseMapper.columns(page, params);
    }

    @Override
    public IPage<ArticleInc> columnIndexPage(Page<ArticleInc> page) {
        return baseMapper.columnIndexPage(page);
    }

    @Override
    public PageUtils<ArticleInc> queryPage2(ArticleInc articleInc, Page<Object> page) {
        // The Page is passed as given, without Query.getPage, and the resulting IPage is wrapped
        // in PageUtils.
        IPage<ArticleInc> result = getBaseMapper().pageList(page, articleInc);
        return new PageUtils<>(result);
    }

    @Override
    public void addView(String id, int i) {
        // Forwards id and i unchanged to the mapper statement.
        baseMapper.addView(id, i);
    }

    @Override
    public PageUtils<ArticleInc> uniappV1ArticleInfoPage(Page<ArticleInc> page, Map<String, Object> params) {
        IPage<ArticleInc> result = getBaseMapper().uniappV1ArticleInfoPage(page, params);
        return new PageUtils<>(result);
    }

    @Override
    public void appRelease(ArticleInc inc, Integer userId) {
        // Validation runs first, so a blank name or body throws before any field is changed or
        // anything is saved.
        validity(inc);
        // The brief is derived from the details through CommonUtils.StrDesc, replacing any brief
        // the caller sent.
        String desc = CommonUtils.StrDesc(inc.getDetails());
        inc.setBrief(desc);
        // Creation and update times both come from DateUtils.timeChuo, each from its own call.
        inc.setCreatTime(DateUtils.timeChuo());
        inc.setUpdateTime(DateUtils.timeChuo());
        // State 3 and isSys 2 are fixed on this path, and userId is overwritten with the argument,
        // replacing whatever the incoming entity held.
        inc.setState(3);
        inc.setIsSys(2);
        inc.setUserId(userId);
        // ServiceImpl.save inserts the filled entity.
        this.save(inc);
    }

    @Override
    public PageUtils<ArticleListVo> uniappV1ReleasePage(Page<ArticleListVo> page, Integer userId) {
        IPage<ArticleListVo> result = getBaseMapper().uniappV1ReleasePage(page, userId);
        return new PageUtils<>(result);
    }

    @Override
    public List<ArticleInc> listSoftRand(Integer fatherId) {
        return baseMapper.listSoftRand(fatherId);
    }

    /**
     * Used by appRelease; isBlank treats null, empty and whitespace-only text as missing. Name is
     * tested before details, so when both are blank only the title message is thrown.
     */
    public void validity(ArticleInc inc) {
        if (StringUtils.isBlank(inc.getName())) {
            throw new RRException("标题不能为空");
        }
        if (StringUtils.isBlank(inc.getDetails())) {
            throw new RRException("内容不能为空");
        }
    }

    @Override
    public List<ArticleInc> query(ArticleInc var) {
        QueryWrapper<ArticleInc> queryWrapper = baseCommon.getQueryWrapper(var);
        // Without paging, every row matching the wrapper is loaded.
        return list(queryWrapper);
    }

    @Override
    public PageUtils<ArticleInc> queryPage(ArticleInc var, Page<Object> page) {
        QueryWrapper<ArticleInc> queryWrapper = baseCommon.getQueryWrapper(var);
        // Query.getPage converts the Page for ServiceImpl.page, and the result is wrapped in
        // PageUtils.
        IPage<ArticleInc> iPage = this.page(new Query<ArticleInc>().getPage(page), queryWrapper);
        return new PageUtils<ArticleInc>(iPage);
    }

    @Override
    public PageUtils<ArticleInc> queryPage(ArticleInc var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<ArticleInc> queryWrapper = baseCommon.getQueryWrapper(var);
        // Adds one sort field and its direction to the page conversion.
        IPage<ArticleInc> iPage = this.page(new Query<ArticleInc>().getPage(page, sortField, isAsc), queryWrapper);
        return new PageUtils<ArticleInc>(iPage);
    }

    @Override
    public PageUtils<ArticleInc> queryPage(ArticleInc var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<ArticleInc> queryWrapper = baseCommon.getQueryWrapper(var);
        // All fields in orderFields share the isAsc direction.
        IPage<ArticleInc> iPage = this.page(new Query<ArticleInc>().getPage(page, orderFields, isAsc), queryWrapper);
        return new PageUtils<ArticleInc>(iPage);
    }

    @Override
    public PageUtils<ArticleInc> likeQueryPage(ArticleInc var, Page<Object> page) {
        // Same paging as queryPage, but the wrapper comes from likeQueryPage.
        QueryWrapper<ArticleInc> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<ArticleInc> iPage = this.page(new Query<ArticleInc>().getPage(page), queryWrapper);
        return new PageUtils<ArticleInc>(iPage);
    }

    @Override
    public PageUtils<ArticleInc> likeQueryPage(ArticleInc var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<ArticleInc> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<ArticleInc> iPage = this.page(new Query<ArticleInc>().getPage(page, sortField, isAsc), queryWrapper);
        return new PageUtils<ArticleInc>(iPage);
    }

    @Override
    public PageUtils<ArticleInc> likeQueryPage(ArticleInc var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        // Field-list ordering as in the matching queryPage overload, applied over the
        // likeQueryPage wrapper.
        QueryWrapper<ArticleInc> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<ArticleInc> iPage = this.page(new Query<ArticleInc>().getPage(page, orderFields, isAsc), queryWrapper);
        return new PageUtils<ArticleInc>(iPage);
    }
}
