/*
 * Serves WebUser data in two ways. Most methods hand their argument straight to custom IWebUserDao
 * queries, and the offset-paged ones first turn a 1-based page number and a page size into a map
 * of page (the row offset), limit, and the filter or rank argument. The queryPage and
 * likeQueryPage overloads instead build a QueryWrapper from an example WebUser through BaseCommon.
 * They let MyBatis-Plus page it with the page object that Query produces, then wrap the result in
 * PageUtils. These overloads differ only in the wrapper builder and in the ordering arguments
 * given to Query.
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
import com.norvotro.modules.sys.entity.WebUser;
import com.norvotro.modules.sys.mapper.IWebUserDao;
import com.norvotro.modules.sys.service.IWebUserService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class WebUserServiceImpl extends ServiceImpl<IWebUserDao, WebUser> implements IWebUserService {
    /**
     * Mapper used by the delegating methods; the wrapper-based methods use ServiceImpl's own list
     * and page instead.
     */
    @Resource
    IWebUserDao dao;
    private BaseCommon<WebUser> baseCommon = new BaseCommon<>();

    @Override
    public WebUser findById(Object id) {
        // The mapper returns a list, and only its first row is used. When the list is empty the
        // result is null.
        List<WebUser> list = dao.findById(id);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<WebUser> search(WebUser webUser) {
        return dao.search(webUser);
    }

    @Override
    public Map<String, Object> PageCounts(WebUser webUser, ArticlePage page) {
        Map<String, Object> map = new HashMap<>();
        // The offset is (currPage - 1) * pageSize, so page 3 with size 10 starts at row 20, and
        // page 1 starts at row 0. PageList builds the same map, so the count and list queries
        // receive matching keys.
        map.put("page", (page.getCurrPage() - 1) * page.getPageSize());
        map.put("limit", page.getPageSize());
        map.put("data", webUser);
        return dao.PageCounts(map);
    }

    @Override
    public List<WebUser> PageList(WebUser webUser, ArticlePage page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", (page.getCurrPage() - 1) * page.getPageSize());
        map.put("limit", page.getPageSize());
        map.put("data", webUser);
        return dao.PageList(map);
    }

    @Override
    public boolean delGroup(String ids) {
        return dao.delGroup(ids);
    }

    @Override
    public List<WebUser> repeat(WebUser webUser) {
        return dao.repeat(webUser);
    }

    @Override
    public List<WebUser> findByAll() {
        return dao.findByAll();
    }

    @Override
    public List<WebUser> userFutRank(int i, Page<Object> page) {
        Map<String, Object> map = new HashMap<>();
        // Same offset rule, using MyBatis-Plus Page. Its current and size are longs, so page and
        // limit are stored as Long values. The rank argument i is passed under the key i.
        map.put("page", (page.getCurrent() - 1) * page.getSize());
        map.put("limit", page.getSize());
        map.put("i", i);
        return dao.userFutRank(map);
    }

    @Override
    public List<WebUser> userMonRanks(Page<Object> page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", (page.getCurrent() - 1) * page.getSize());
        map.put("limit", page.getSize());
        return dao.userMonRanks(map);
    }

    @Override
    public WebUser userLogin(WebUser user) {
        return dao.userLogin(user);
    }

    @Override
    public List<WebUser> checkUser(WebUser webUser) {
        return dao.checkUser(webUser);
    }

    @Override
    public WebUser openid(String openid) {
        return dao.openid(openid);
    }

    /**
     * Returns every row that matches the wrapper BaseCommon builds from var, with no paging or
     * ordering.
     */
    @Override
    public List<WebUser> query(WebUser var) {
        QueryWrapper<WebUser> queryWrapper = baseCommon.getQueryWrapper(var);
        return this.list(queryWrapper);
    }

    @Override
    public PageUtils<WebUser> queryPage(WebUser var, Page<Object> page) {
        QueryWrapper<WebUser> queryWrapper = baseCommon.getQueryWrapper(var);
        IPage<WebUser> iPage = this.page(new Query<WebUser>().getPage(page), queryWrapper);
        return new PageUtils<WebUser>(iPage);
    }

    @Override
    public PageUtils<WebUser> queryPage(WebUser var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<WebUser> queryWrapper = baseCommon.getQueryWrapper(var);
        // sortField and isAsc are passed to Query.getPage together with page. The filter wrapper
        // is built exactly as in the plain overload.
        IPage<WebUser> iPage = this.page(new Query<WebUser>().getPage(page, sortField, isAsc), queryWrapper);
        return new PageUtils<WebUser>(iPage);
    }

    @Override
    public PageUtils<WebUser> queryPage(WebUser var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<WebUser> queryWrapper = baseCommon.getQueryWrapper(var);
        IPage<WebUser> iPage = this.page(new Query<WebUser>().getPage(page, orderFields, isAsc), queryWrapper);
        return new PageUtils<WebUser>(iPage);
    }

    @Override
    public PageUtils<WebUser> likeQueryPage(WebUser var, Page<Object> page) {
        // Same as queryPage except the wrapper comes from BaseCommon.likeQueryPage; the ordered
        // overloads below follow the same pattern.
        QueryWrapper<WebUser> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<WebUser> iPage = this.page(new Query<WebUser>().getPage(page), queryWrapper);
        return new PageUtils<WebUser>(iPage);
    }

    @Override
    public PageUtils<WebUser> likeQueryPage(WebUser var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<WebUser> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<WebUser> iPage = this.page(new Query<WebUser>().getPage(page, sortField, isAsc), queryWrapper);
        return new PageUtils<WebUser>(iPage);
    }

    @Override
    public PageUtils<WebUser> likeQueryPage(WebUser var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<WebUser> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<WebUser> iPage = this.page(new Query<WebUser>().getPage(page, orderFields, isAsc), queryWrapper);
        return new PageUtils<WebUser>(iPage);
    }
}
