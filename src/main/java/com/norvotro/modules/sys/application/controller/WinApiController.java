/*
 * Serves a JSON API under /win/api for admin sessions: identity, window menus, login and logout,
 * password and profile changes, screen unlock, template cache removal and the system menu tree.
 * The logged-in admin lives in the HttpSession attribute AdminSession, which adminLoginApi writes
 * and most other handlers read. adminLoginWeb uses that attribute to put the linked WebUser into
 * WebUserSession, so login must happen first. Passwords are compared only as hashes from the
 * project's MD5 helper.
 */
package com.norvotro.modules.sys.application.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.common.CommonUtils;
import com.norvotro.common.DateUtils;
import com.norvotro.common.IPUtils;
import com.norvotro.common.Result;
import com.norvotro.common.UUIDUtils;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.exception.RRException;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.sys.config.MsgConfig;
import com.norvotro.modules.sys.entity.AdminSetPass;
import com.norvotro.modules.sys.entity.AdminUser;
import com.norvotro.modules.sys.entity.AdminWinMenu;
import com.norvotro.modules.sys.entity.SysMenu;
import com.norvotro.modules.sys.entity.WebUser;
import com.norvotro.modules.sys.service.ISysMenuService;
import com.norvotro.utils.MD5;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/win/api")
public class WinApiController extends BaseController {

    @Autowired
    public ISysMenuService sysMenuService;

    // 用户身份
    @PostMapping("/identityApi")
    public Result identityApi() {

        AdminUser user = getAdminSession();

        // Returns the session admin object itself as info, or an error when nobody is logged in.
        return user != null ? Result.ok().put("info", user) : Result.error();
    }

    // 获取桌面
    @PostMapping("/getDesktopApi")
    public Result getDesktopApi(boolean desktop) {

        // Keeps window menus with state 1, delFlag 1 and isControl 1. When desktop is true, only
        // desktop menus remain. When it is false, no desktop filter applies at all, rather than
        // selecting the non-desktop ones.
        AdminWinMenu winMenu = new AdminWinMenu()
                .setState(1)
                .setDelFlag(1)
                .setIsControl(1);
        if (desktop) {
            winMenu.setIsDesktopmenu(1);
        }


        // A fixed first page of 99 rows, so at most 99 menus come back, ordered by the sort
        // column.
        Page<Object> page = new Page<Object>()
                .setCurrent(1)
                .setSize(99);

        PageUtils<AdminWinMenu> pageUtils = this.adminWinMenuService.queryPage(winMenu, page, "sort", true);

        return Result.ok().put("data", pageUtils.getList());
    }

    /**
     * 窗口变更
     *
     * @return 返回
     */
    @PostMapping("/desktopTypeApi")
    @Transactional(rollbackFor = Exception.class)
    public Result desktopTypeApi(Integer id, Integer isDesktopmenu) {

        // Builds an entity carrying only the id and the new isDesktopmenu flag.
        this.adminWinMenuService.saveOrUpdate(new AdminWinMenu().setId(id).setIsDesktopmenu(isDesktopmenu));

        return Result.ok();
    }

    /**
     * 修改窗口
     *
     * @return 返回
     */
    @PostMapping("/editDesktopApi")
    @Transactional(rollbackFor = Exception.class)
    public Result editDesktopApi(Integer id, String name) {

        // The same name is written into both name and title.
        this.adminWinMenuService.saveOrUpdate(new AdminWinMenu().setId(id).setName(name).setTitle(name));

        return Result.ok();
    }

    // 登陆
    @PostMapping(path = "/adminLoginApi")
    @ResponseBody
    @Transactional(rollbackFor = Exception.class)
    public Result adminLoginApi(@RequestBody AdminUser adminUser, HttpSession session) {

        MD5 md5 = new MD5();

        // The submitted password is hashed before login so that the lookup compares hash with
        // hash.
        adminUser.setPassword(md5.getMD5ofStr(adminUser.getPassword()));

        adminUser = this.adminUserService.login(adminUser);
        if (adminUser == null) {
            return Result.error(MsgConfig.msg4);
        } else if (adminUser.getState() == 1) {
            // 查询 用户库 是否存在 

            String sign = adminUser.getSign();
            List<WebUser> query = this.webUserService.query(new WebUser().setState(1).setDelFlag(1).setSign(sign));

            // The admin's sign is treated as the key to a matching active web user, reused only
            // when that sign is non-empty. In that case sign becomes the web user's id as a
            // string, so web user id 42 gives "42".
            if (query.size() > 0 && !sign.equals("")) {
                sign = String.valueOf(query.get(0).getId());
            } else {
                // Otherwise a new web user is created with a fresh UUID as both username and sign,
                // plus the admin's hashed password and cname. The admin's sign is set to the same
                // UUID so the two records link.
                String uuid = UUIDUtils.get();

                adminUser.setSign(uuid);

                // 添加用户
                this.webUserService.save(new WebUser().setDelFlag(1).setSex(1).setState(1)
                        .setCreatTime(DateUtils.timeChuo()).setUsername(uuid)
                        .setPassword(adminUser.getPassword()).setCname(adminUser.getCname()).setSign(uuid));
                // 在查询一次
                List<WebUser> list = this.webUserService.query(new WebUser().setState(1).setDelFlag(1).setSign(uuid));
                // The new row is read back by its UUID to get its generated id. If nothing is
                // found, sign keeps the admin's previous sign value.
                if(list.size() > 0){
                    sign = String.valueOf(list.get(0).getId());
                }
            }

            // Saves the login time as epoch seconds (1234567 ms gives "1234") and the client IP.
            // At this point the admin's sign still holds the linking value, not the web user id.
            this.adminUserService.saveOrUpdate(adminUser.setLoginTime(String.valueOf(new Date().getTime() / 1000))
                    .setLoginIp(IPUtils.getIpAddr()).setUid(adminUser.getUid()));
            // Only after the save is sign replaced with the web user's id, so the session copy
            // carries the id while the database keeps the linking sign. Inactivity expires the
            // session after 604800 seconds, which is seven days.
            session.setAttribute("AdminSession", adminUser.setSign(sign));
            session.setMaxInactiveInterval(604800);
            return Result.ok(MsgConfig.msg5);
        } else {
            // An admin that was found but whose state is not 1 is refused.
            return Result.error(MsgConfig.msg6);
        }
    }

    // 前台此通用 登陆
    @RequestMapping("/adminLoginWeb")
    public Result adminLoginWeb(HttpSession session) {
        AdminUser adminUser = (AdminUser) session.getAttribute("AdminSession");

        if (null == adminUser) {
            throw new RRException("验证失效", 401);
        }

        // Reloads the admin from the database because the session copy's sign holds the web user
        // id, whereas the WebUser lookup below needs the stored linking sign.
        AdminUser userServiceById = this.adminUserService.getById(adminUser.getUid());

        WebUser webUser = this.webUserService.getOne(
                Wrappers.<WebUser>lambdaQuery()
                        .eq(WebUser::getState, 1)
                        .eq(WebUser::getDelFlag, 1)
                        .eq(WebUser::getSign, userServiceById.getSign()));


        // Stores the matching active web user under WebUserSession, or null if none matches, with
        // the same seven-day timeout.
        session.setAttribute("WebUserSession", webUser);
        session.setMaxInactiveInterval(604800);

        return Result.ok();
    }

    // 注销登陆
    @PostMapping(path = "/adminCancellationApi")
    public Result adminCancellationApi(HttpSession session) throws Exception {
        // Setting the attribute to null removes it, which logs the admin out without invalidating
        // the rest of the session.
        session.setAttribute("AdminSession", null);
        return Result.ok();
    }

    // 用户设置 密码
    @PostMapping("/setPassApi")
    @Transactional(rollbackFor = Exception.class)
    @ResponseBody
    public Result setPassApi(@RequestBody AdminSetPass pass, HttpSession session) {

        // All three passwords are hashed up front so they can be compared with the hashed password
        // held by the session admin.
        MD5 md5 = new MD5();
        pass.setOldPassword(md5.getMD5ofStr(pass.getOldPassword()));
        pass.setNewPassword(md5.getMD5ofStr(pass.getNewPassword()));
        pass.setChangPassword(md5.getMD5ofStr(pass.getChangPassword()));

        AdminUser admin = this.getAdminSession();

        if (admin == null) {
            return Result.error(MsgConfig.msg7);
        } else if (!pass.getOldPassword().equals(admin.getPassword())) {
            return Result.error(MsgConfig.msg8);
        } else if (!pass.getNewPassword().equals(pass.getChangPassword())) {
            return Result.error(MsgConfig.msg9);
        } else {
            // A fresh AdminUser carrying only uid and password is used, so no other values from
            // the session are written back.
            AdminUser user = new AdminUser();
            user.setUid(admin.getUid());
            user.setPassword(pass.getChangPassword());
            this.adminUserService.updateById(user);

            // 退出登录
            session.setAttribute("AdminSession", null);

            // AdminSession has just been cleared, so the admin must log in again with the new
            // password.
            return Result.ok(MsgConfig.msg10);
        }
    }

    /**
     * 查询session
     *
     * @return 返回
     */
    @RequestMapping("/getAdminInfoApi")
    public AdminUser getAdminInfoApi() {
        // Returns the session admin directly, and when nobody is logged in the value is null.
        return getAdminSession();
    }

    // 查詢用户名
    @RequestMapping("/adminInfo")
    public Result adminInfo(HttpSession session) {
        AdminUser adminUser = (AdminUser) session.getAttribute("AdminSession");

        if (null == adminUser) {
            throw new RRException("验证失效", 401);
        }

        // Reads the current row by uid so the reply reflects the database rather than the session
        // copy.
        AdminUser userServiceById = this.adminUserService.getById(adminUser.getUid());


        return Result.ok().put("data", userServiceById);
    }

    // 修改
    @PostMapping("/adminInfoUpdateApi")
    @ResponseBody
    public Result adminInfoUpdateApi(@RequestBody AdminUser user, HttpSession session) {

        AdminUser adminUser = (AdminUser) session.getAttribute("AdminSession");

        if (null == adminUser) {
            throw new RRException("验证失效", 401);
        }

        // A null, empty or whitespace-only username is rejected before any lookup.
        if (StrUtil.isBlank(user.getUsername())) {
            throw new RRException("用户名不能为空");
        }

        AdminUser userServiceById = this.adminUserService.getById(adminUser.getUid());
        // The uniqueness check runs only when the username changes. It counts rows with delFlag 1
        // and the new name, and any match rejects the change.
        if (!user.getUsername().equals(userServiceById.getUsername())) {
            int count = this.adminUserService.count(
                    Wrappers.<AdminUser>lambdaQuery()
                            .eq(AdminUser::getDelFlag, 1)
                            .eq(AdminUser::getUsername, user.getUsername()));
            if (count > 0) {
                throw new RRException("已存在该用户名");
            }
        }

        // 只保存资料表单所改的账号与昵称，不改密码、状态等
        this.adminUserService.saveOrUpdate(new AdminUser().setUid(adminUser.getUid()).setUsername(user.getUsername()).setCname(user.getCname()));

        return Result.ok();
    }

    @PostMapping("/lockscreenApi")
    @Transactional(rollbackFor = Exception.class)
    public Result lockscreenApi(String pass) {

        // Unlocking needs an existing session, and a missing one is reported as 401.
        if (getAdminSession() == null) {
            throw new RRException("验证失效", 401);
        }
        MD5 md5 = new MD5();
        String md5ofStr = md5.getMD5ofStr(pass);
        // Looks up admins matching both the session uid and the hashed password, and any match
        // unlocks the screen.
        List<AdminUser> list = this.adminUserService.query(new AdminUser().setPassword(md5ofStr).setUid(getAdminSession().getUid()));


        return list.size() > 0 ? Result.ok() : Result.error(MsgConfig.msg31);
    }

    /**
     * 清楚缓存
     *
     * @return 返回
     */
    @GetMapping("/claerCache")
    public Result claerCache() throws FileNotFoundException, UnsupportedEncodingException {

        // Deletes everything under templates/target/ beneath the run path and clears nothing else.
        String path = CommonUtils.getRunPath("templates/target/");
        File file = new File(path);

        CommonUtils.deleteFileAll(file);

        return Result.ok();
    }

    @GetMapping("/sysMenuApi")
    public Result sysMenuApi() {
        // Loads only enabled menus (state 1) sorted by sort ascending, so the roots and every
        // child list keep that order.
        List<SysMenu> sysMenus = sysMenuService.list(
                Wrappers.<SysMenu>lambdaQuery()
                        .eq(SysMenu::getState, 1)
                        .orderByAsc(SysMenu::getSort));

        //查询一级菜单和二级菜单
        List<SysMenu> rootList = new ArrayList<>();
        // 便利所有的菜单数据，取出根节点数据，获取一级节点数据，然后使用递归获取子节点
        for (SysMenu planModel : sysMenus) {
            Integer parentId = planModel.getParentId();
            // A menu is a root when its parent id is 0. parentId must be non-null here, since
            // comparing it with 0 unboxes it.
            if (0 == parentId) {
                rootList.add(planModel);
            }
        }
        // For example, menus A (id 1, parent 0), B (id 2, parent 1) and C (id 3, parent 2) give
        // roots [A], with B as A's child, C as B's child, and C's child list empty.
        for (SysMenu planModel : rootList) {
            List<SysMenu> childList = this.getChildList(planModel.getId(), sysMenus);
            planModel.setChild(childList);
        }

        return Result.ok().put("data", rootList);
    }

    /**
     * 递归查询全部子节点
     */
    private List<SysMenu> getChildList(Integer projectId, List<SysMenu> list) {
        // Scans the whole list for direct children of projectId, then recurses into each, so every
        // level rescans all menus. Objects.equals keeps null parent ids from throwing.
        List<SysMenu> childList = new ArrayList<>();
        for (SysMenu planModel : list) {
            Integer parentId = planModel.getParentId();
            if (Objects.equals(projectId, parentId)) {
                childList.add(planModel);
            }
        }
        for (SysMenu childModel : childList) {
            childModel.setChild(this.getChildList(childModel.getId(), list));
        }
        // A leaf gets a new empty list, so every node reached ends up with a non-null child list.
        if (childList.size() == 0) {
            return new ArrayList<SysMenu>();
        }
        return childList;
    }


}
