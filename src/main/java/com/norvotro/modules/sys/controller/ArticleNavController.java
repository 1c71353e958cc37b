/*
 * Serves the /articleNav endpoints that create, page, edit and remove nav categories, and that
 * recommend a category by mirroring it as a CurrNav row. Rows with delFlag 1 are the live ones:
 * insert sets it and search filters on it. A recommended category keeps isCurr at 1 and currId
 * pointing at its CurrNav row, so delete and isCurrState remove that row along with the flag. The
 * services used here come from BaseController.
 */
package com.norvotro.modules.sys.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.sys.entity.ArticleInc;
import com.norvotro.modules.sys.entity.ArticleNav;
import com.norvotro.modules.sys.entity.CurrNav;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 自建列表 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/articleNav")
public class ArticleNavController extends BaseController {

    @PostMapping("/insert")
    @ResponseBody
    public Result insert(@RequestBody ArticleNav nav){
        // New categories always start live with delFlag 1, whatever the body sent.
        nav.setDelFlag(1);
        articleNavService.save(nav);
        return Result.ok();
    }

    @RequestMapping("/deleteAll")
    @Transactional(rollbackFor = Exception.class)
    public Result deleteall(String ids) {
        // Each id is checked on its own: one with any live article whose fatherId matches is kept
        // and counted in index, and the rest are removed. For ids "4,9" where 4 still has two
        // articles, only 9 goes and the partial-failure message comes back.
        String[] splits = ids.split(",");
        int index=0;
        for (String id : splits) {
            int count = articleIncService.count(Wrappers.<ArticleInc>lambdaQuery().eq(ArticleInc::getDelFlag,1).eq(ArticleInc::getFatherId, id));
            if (count>0){ index++; }
            else { articleNavService.removeById(id); }
        }
        return Result.ok(index>0?"部分分类删除失败，旗下有文章":"success");
    }

    @RequestMapping("/delete")
    public Result delete(Integer id, HttpServletRequest request) {
        //查出来分类看看是否被推荐了 如果被推荐了连同推荐表的数据也一起删除掉
        ArticleNav navServiceById = articleNavService.getById(id);
        // The linked CurrNav row is dropped first, while currId can still be read from the loaded
        // category.
        if (navServiceById.getIsCurr()==1) { currNavService.removeById(navServiceById.getCurrId());}
        StringBuffer rURL = request.getRequestURL();
        rURL.delete(rURL.length()-request.getRequestURI().length(),rURL.length()).append("/").toString();
        articleNavService.removeById(id);
        return Result.ok();
    }

    @PostMapping("/update")
    @ResponseBody
    public Result update(@RequestBody ArticleNav nav, HttpServletRequest request) {
        StringBuffer rURL = request.getRequestURL();
        rURL.delete(rURL.length()-request.getRequestURI().length(),rURL.length()).append("/").toString();
        articleNavService.saveOrUpdate(nav);
        return Result.ok();
    }

    @RequestMapping("/load")
    public Result load(Integer id) {
        ArticleNav articleNav = articleNavService.getById(id);
        return Result.ok().put("data",articleNav);
    }

    @RequestMapping("/search")
    public Result search(ArticleNav articleNav, Page<Object> page) throws IOException {
        // Setting delFlag 1 on the probe before querying limits results to live rows.
        PageUtils<ArticleNav> pageUtils = articleNavService.likeQueryPage(articleNav.setDelFlag(1), page, "id", false);
        return Result.ok().put("count", pageUtils.getTotalCount()).put("data",pageUtils.getList());
    }

    @RequestMapping("/cellEditing")
    public Result cellEditing(String id,String field,String value) throws IOException {
        ArticleNav articleNav = new ArticleNav();
        BaseCommon.setValue(articleNav,field,value);
        // Only the id and the one field filled by BaseCommon.setValue are set, so just that column
        // is written. The id is parsed with Integer.valueOf, so a non-numeric id throws before
        // anything is saved.
        articleNavService.saveOrUpdate(articleNav.setId(Integer.valueOf(id)));
        return Result.ok();
    }

    @PostMapping("/isCurrState")
    @ResponseBody
    public Result isCurrState(@RequestBody ArticleNav nav) {
        ArticleNav articleNav = articleNavService.getById(nav.getId());
        // isCurr 2 in the body means un-recommend: the mirrored CurrNav row is removed and the
        // category's flag and currId are cleared. The body must carry isCurr, since it is unboxed
        // here.
        if (nav.getIsCurr()==2){
            articleNav.setIsCurr(2);
            currNavService.removeById(articleNav.getCurrId());
            articleNav.setCurrId(null);
            articleNavService.updateById(articleNav);
            return Result.ok();
        }
        if (articleNav.getIsCurr()==1){ return Result.ok(); }//已推荐，不重复建导航
        CurrNav currNav = new CurrNav();
        currNav.setName(articleNav.getName());
        currNav.setAlias(articleNav.getAlias());
        currNav.setIcon(articleNav.getIco());
        // The nav link points at the category's list page; for example, id 12 gives /list/12.html.
        currNav.setOpenUrl("/list/"+articleNav.getId()+".html");
        // save must run before currNav.getId(), because the insert fills in the id that is then
        // stored as the category's currId.
        currNavService.save(currNav);
        articleNav.setIsCurr(1);
        articleNav.setCurrId(currNav.getId());
        articleNavService.updateById(articleNav);
        return Result.ok();
    }
}
