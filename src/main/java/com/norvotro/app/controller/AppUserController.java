/*
 * Front-end user account endpoints: login and registration each return a JWT token, its expiry and
 * the user record with the password cleared, and logged-in users can publish an article and page
 * through their own publications. Login and registration read and write users through the
 * webUserService that BaseController provides. Publishing and listing go through its
 * articleIncService. The two publishing endpoints take the caller's id from the "userId" request
 * attribute rather than from the request body.
 */
package com.norvotro.app.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.app.annotation.Login;
import com.norvotro.app.form.AppLoginForm;
import com.norvotro.app.form.AppRegisterForm;
import com.norvotro.app.utils.JwtUtils;
import com.norvotro.app.vo.ArticleListVo;
import com.norvotro.common.CommonUtils;
import com.norvotro.common.DateUtils;
import com.norvotro.common.IPUtils;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.sys.entity.ArticleInc;
import com.norvotro.modules.sys.entity.WebUser;
import com.norvotro.utils.MD5;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * uniapp - 用户中心相关接口
 */
@RestController
@RequestMapping("/api/v1/user")
public class AppUserController extends BaseController {

    /**
     * Builds the token from a user id and supplies the expiry value that login and registration
     * both put next to it.
     */
    @Autowired
    private JwtUtils jwtUtils;

    /**
     * 前台用户登录
     *
     * @param form
     * @return
     */
    @RequestMapping("/login")
    private Result login(AppLoginForm form) {
        MD5 md5 = new MD5();
        // The submitted username is matched against either the phone or the mail column, so one
        // field serves both ways of signing in.
        WebUser user = webUserService.getOne(Wrappers.<WebUser>lambdaQuery().eq(WebUser::getPhone, form.getUsername()).or().eq(WebUser::getMail, form.getUsername()));
        // The stored password is compared with the MD5 hash of the submitted one. An unknown
        // account and a wrong password both get the same error message.
        if (user != null && user.getPassword().equals(md5.getMD5ofStr(form.getPassword()))) {
            // State 2 and state 3 block login with different messages. Any other state value goes
            // on to issue a token.
            if (user.getState() == 2) {
                return Result.error("该账号正在审核中");
            } else if (user.getState() == 3) {
                return Result.error("该账号已被冻结");
            } else {
                // The token is built from the user id only.
                String token = jwtUtils.generateToken(user.getId());
                Map<String, Object> map = new HashMap<>();
                map.put("token", token);
                map.put("expire", jwtUtils.getExpire());
                // Clearing the password after the token is made only changes the object sent back.
                // No save follows, so the stored row keeps its hash.
                user.setPassword(null);
                map.put("user", user);
                return Result.ok(map);
            }
        } else {
            return Result.error("账号或密码错误");
        }
    }

    @RequestMapping("/register")
    private Result register(AppRegisterForm form) {
        // Type 1 registers by mail and type 2 by phone. Any other type returns a plain success
        // without creating a user.
        if (form.getType() == 1) {
            // Uniqueness is checked on the mail column only.
            WebUser webUser = webUserService.getOne(Wrappers.<WebUser>lambdaQuery().eq(WebUser::getMail, form.getMail()));
            if (null != webUser) {
                return Result.error("该账号已存在");
            }
            MD5 md5 = new MD5();
            WebUser user = new WebUser();
            // The default display name is the fixed prefix followed by the value from
            // CommonUtils.GentNumYan.
            user.setCname("游客"+CommonUtils.GentNumYan());
            user.setMail(form.getMail());
            user.setPassword(md5.getMD5ofStr(form.getPassword()));
            user.setCreatIp(IPUtils.getIpAddr());
            user.setSign(String.valueOf(UUID.randomUUID()));
            user.setCreatTime(DateUtils.timeChuo());
            // save has to run before generateToken, because MyBatis-Plus writes the generated id
            // back into user during save, and the token is built from that id.
            webUserService.save(user);
            String token = jwtUtils.generateToken(user.getId());
            Map<String, Object> map = new HashMap<>();
            map.put("token", token);
            map.put("expire", jwtUtils.getExpire());
            user.setPassword(null);
            map.put("user", user);
            return Result.ok(map);
        } else if (form.getType() == 2) {
            // Same steps as the mail branch, except that the phone column is checked for
            // uniqueness and stored.
            WebUser webUser = webUserService.getOne(Wrappers.<WebUser>lambdaQuery().eq(WebUser::getPhone, form.getPhone()));
            if (null != webUser) {
                return Result.error("该手机号已存在");
            }
            MD5 md5 = new MD5();
            WebUser user = new WebUser();
            user.setCname("游客"+CommonUtils.GentNumYan());
            user.setPhone(form.getPhone());
            user.setPassword(md5.getMD5ofStr(form.getPassword()));
            user.setCreatIp(IPUtils.getIpAddr());
            user.setSign(String.valueOf(UUID.randomUUID()));
            user.setCreatTime(DateUtils.timeChuo());
            webUserService.save(user);
            String token = jwtUtils.generateToken(user.getId());
            Map<String, Object> map = new HashMap<>();
            map.put("token", token);
            map.put("expire", jwtUtils.getExpire());
            user.setPassword(null);
            map.put("user", user);
            return Result.ok(map);
        }
        return Result.ok();
    }

    /**
     * userId comes from the request attribute named "userId", which must already be set when this
     * handler runs. The article arrives as a JSON body.
     */
    @Login
    @PostMapping(value = "/release")
    private Result release(@RequestBody ArticleInc inc, @RequestAttribute("userId") Integer userId) {
            articleIncService.appRelease(inc, userId);
            return Result.ok();
    }

    @Login
    @RequestMapping("/releaseList")
    public Result releaseList(Integer curr, @RequestAttribute("userId") Integer userId) {
        // A missing page number defaults to 1, and the page size is fixed at 12. For example,
        // curr=3 asks for rows 25 to 36.
        curr = (curr == null) ? 1 : curr; // 前台分页工具
        Page<ArticleListVo> page = new Page<>(curr, 12);
        PageUtils<ArticleListVo> iPage = articleIncService.uniappV1ReleasePage(page, userId);
        return Result.ok().put("data", iPage);
    }

}
