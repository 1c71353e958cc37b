/*
 * Returns one article by id for display, together with its author. Style blocks are stripped from
 * the article details. The author's password, mail and phone are blanked. The view count increase
 * runs on a background thread, so the response does not wait for it.
 */
package com.norvotro.app.controller.api.v1;

import cn.hutool.core.thread.ThreadUtil;
import cn.hutool.core.util.StrUtil;

import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.modules.sys.entity.ArticleInc;
import com.norvotro.modules.sys.entity.WebUser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/api/v1/html")
@RestController
public class HtmlApiController extends BaseController {

    @RequestMapping(value = "/{id}")
    public Result html(@PathVariable String id) {
        Map<String, Object> map = new HashMap<>();
        // A missing article returns an error before any other lookup.
        ArticleInc inc = articleIncService.getById(id);
        if (inc == null) {
            return Result.error("不存在此文章");
        }
        // 过滤style样式
        String details = StrUtil.nullToEmpty(inc.getDetails());
        // Removes each style block case-insensitively, non-greedily:
        // "<style>a</style>x<style>b</style>" becomes "x". nullToEmpty keeps the matcher from
        // getting null.
        String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>";
        Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(details);
        details = m_style.replaceAll("");
        
        inc.setDetails(details);
        map.put("info", inc);


        // The author may not exist, in which case "webUser" is null in the response.
        WebUser webUser = webUserService.getById(inc.getUserId());
        if (webUser != null) {
            webUser.setPassword(null).setMail(null).setPhone(null);
        }
        map.put("webUser", webUser);
        // Adds 1 to the view count on a Hutool pool thread. An exception there does not reach this
        // response.
        ThreadUtil.execute(() -> {
            articleIncService.addView(id, 1);
        });
        return Result.ok().put("data", map);
    }

}
