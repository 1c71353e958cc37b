/*
 * Serves the app's zone list: navigation entries filtered and sorted, returned as a plain list
 * under "list".
 */
package com.norvotro.app.controller.api.v1;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.modules.sys.entity.ArticleNav;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * APP公用接口
 */
@RequestMapping("/api/v1/common")
@RestController
public class CommonApiController extends BaseController {

    /**
     * 专区列表
     * @return
     */
    @RequestMapping("/zoneList")
    public Result zoneList(){
        // Only rows whose delFlag, state and isApp all equal 1 are kept, ordered by sort
        // ascending. No matches still gives success with an empty list.
        List<ArticleNav> list = articleNavService.list(Wrappers.<ArticleNav>lambdaQuery()
                .eq(ArticleNav::getDelFlag,1)
                .eq(ArticleNav::getState,1)
                .eq(ArticleNav::getIsApp,1)
                .orderByAsc(ArticleNav::getSort));
        return Result.ok().put("list",list);
    }
}
