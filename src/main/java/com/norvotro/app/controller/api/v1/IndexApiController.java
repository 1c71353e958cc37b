/*
 * Home page endpoints: slides for position 1, a page of 8 recently updated resources with each one
 * flagged for creation today, and the app category list. Each result is returned inside a map
 * under "data".
 */
package com.norvotro.app.controller.api.v1;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.common.CommonUtils;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.modules.app.entity.AppSlide;
import com.norvotro.modules.sys.entity.ArticleInc;
import com.norvotro.modules.sys.entity.ArticleNav;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 首页接口
 */
@RequestMapping("/api/v1/index")
@RestController
public class IndexApiController extends BaseController {

    /**
     * 首页轮播图
     * @return
     */
    @RequestMapping("/slideList")
    public Result indexSlideList(){
        // Keeps slides with position 1 and state 1, ordered by sort. The select adds name aliased
        // as title, so clients get a title field alongside all columns.
        Map<String,Object> map = new HashMap<>();
        //首页轮播图
        List<AppSlide> slideList = appSlideService.list(new QueryWrapper<AppSlide>().select("*,name as title")
                .eq("position",1).eq("state",1).orderByAsc("sort"));
        map.put("slideList",slideList);
        return Result.ok().put("data",map);
    }

    /**
     * 首页模块 更新资源
     * @return
     */
    @RequestMapping("/updateResPage")
    public Result updateResPage(){
        Map<String,Object> map = new HashMap<>();
        // Asks for 8 rows. Which rows, and in what order, is decided by columnIndexPage.
        Page<ArticleInc> page = new Page(0,8);
        IPage<ArticleInc> result = articleIncService.columnIndexPage(page);
        // isToday is set on each returned record from its creatTime through CommonUtils.isToday,
        // after the query has run.
        result.getRecords().forEach(item->{
            item.setIsToday(CommonUtils.isToday(item.getCreatTime()));
        });
        map.put("updateResPage",result);
        return Result.ok().put("data",map);
    }

    /**
     * 首页分类页
     * @return
     */
    @RequestMapping("/category")
    public Result category(){
        Map<String,Object> map = new HashMap<>();
        // Same filter and order as the zone list: state, delFlag and isApp equal 1, sorted by sort
        // ascending.
        List<ArticleNav> navList = articleNavService.list(Wrappers.<ArticleNav>lambdaQuery()
                .eq(ArticleNav::getState,1)
                .eq(ArticleNav::getDelFlag,1)
                .eq(ArticleNav::getIsApp,1)
                .orderByAsc(ArticleNav::getSort));
        map.put("categoryList",navList);
        return Result.ok().put("data",map);
    }

}
