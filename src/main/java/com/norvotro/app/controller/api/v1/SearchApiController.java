/*
 * Search page endpoints: slides for position 2, the enabled recommended keywords, and two searches
 * of 12 per page. Articles are found by keyword through articleIncService. Users are found by
 * username match, with their private fields blanked. Each result is returned inside a map under
 * "data".
 */
package com.norvotro.app.controller.api.v1;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.app.entity.AppRecommendKey;
import com.norvotro.modules.app.entity.AppSlide;
import com.norvotro.modules.sys.entity.ArticleInc;
import com.norvotro.modules.sys.entity.WebUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 搜索页接口
 */
@RequestMapping("/api/v1/search")
@RestController
public class SearchApiController extends BaseController {

    @RequestMapping("/slideList")
    public Result searchSlideList() {
        Map<String, Object> map = new HashMap<>();
        // Same query as the home slides apart from position 2. name is again aliased as title.
        List<AppSlide> slideList = appSlideService.list(new QueryWrapper<AppSlide>()
                .select("*,name as title")
                .eq("position", 2).eq("state", 1)
                .orderByAsc("sort"));
        map.put("slideList", slideList);
        return Result.ok().put("data", map);
    }

    @RequestMapping("/keyList")
    public Result keyList() {
        Map<String, Object> map = new HashMap<>();
        // Only keywords with state 1 are listed, ordered by sort ascending.
        List<AppRecommendKey> keyList = appRecommendKeyService.list(new QueryWrapper<AppRecommendKey>()
                .eq("state", 1).orderByAsc("sort"));
        map.put("keyList", keyList);
        return Result.ok().put("data", map);
    }

    @RequestMapping("/articleInfo")
    public Result articleInfo(String key, Integer curr) {
        Map<String, Object> map = new HashMap<>();
        // A missing page number defaults to 1, and the page size is 12.
        curr = (curr == null) ? 1 : curr; // 前台分页工具

        // The keyword is passed through a params map under "key". How it filters articles is
        // decided inside uniappV1ArticleInfoPage.
        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        Page<ArticleInc> page = new Page<>(curr, 12);
        PageUtils<ArticleInc> iPage = articleIncService.uniappV1ArticleInfoPage(page, params);
        map.put("iPage", iPage);
        return Result.ok().put("data", map);
    }

    @RequestMapping("/userList")
    public Result userList(String key, Integer curr) {
        Map<String, Object> map = new HashMap<>();
        curr = (curr == null) ? 1 : curr; // 前台分页工具
        // like puts % on both sides of key, so it matches usernames containing key anywhere. For
        // example, "an" matches "Dana".
        IPage<WebUser> iPage = webUserService.page(new Page<WebUser>().setCurrent(curr).setSize(12),
                new QueryWrapper<WebUser>()
                        .like("username", key));
        // The setters chain, so password, mail and phone are nulled on each record in one
        // expression before the page is wrapped.
        iPage.getRecords().forEach(user -> user.setPassword(null).setMail(null).setPhone(null));
        // Wrapped in PageUtils, so the user result has the same page shape as the article search.
        map.put("iPage", new PageUtils<>(iPage));
        return Result.ok().put("data", map);
    }

}
