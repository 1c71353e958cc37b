/*
 * Base class that gives controllers a shared set of injected services plus helpers that read the
 * current HTTP session. The session is reached through RequestContextHolder, so these helpers only
 * work on a thread that is handling a request. getAdminWebUserId builds on getAdminSession, and
 * Jurisdiction loads system settings through adminSysService.
 */
package com.norvotro.common.base;

import com.norvotro.modules.app.service.IAppRecommendKeyService;
import com.norvotro.modules.app.service.IAppSlideService;
import com.norvotro.modules.sys.entity.AdminUser;
import com.norvotro.modules.sys.entity.SwiSetting;
import com.norvotro.modules.sys.entity.WebUser;
import com.norvotro.modules.sys.service.IAdminFunctionService;
import com.norvotro.modules.sys.service.IAdminIcoService;
import com.norvotro.modules.sys.service.IAdminModuleService;
import com.norvotro.modules.sys.service.IAdminRoleMenuService;
import com.norvotro.modules.sys.service.IAdminRoleService;
import com.norvotro.modules.sys.service.IAdminSysService;
import com.norvotro.modules.sys.service.IAdminUpFilesService;
import com.norvotro.modules.sys.service.IAdminUserRoleService;
import com.norvotro.modules.sys.service.IAdminUserService;
import com.norvotro.modules.sys.service.IAdminWinMenuService;
import com.norvotro.modules.sys.service.IAdvertOrderService;
import com.norvotro.modules.sys.service.IArticleIncService;
import com.norvotro.modules.sys.service.IArticleNavService;
import com.norvotro.modules.sys.service.ICurrNavService;
import com.norvotro.modules.sys.service.ICurrSonnavService;
import com.norvotro.modules.sys.service.ILinksIncService;
import com.norvotro.modules.sys.service.ISiteIncService;
import com.norvotro.modules.sys.service.IWebFeedbackService;
import com.norvotro.modules.sys.service.IWebPageService;
import com.norvotro.modules.sys.service.IWebSlideService;
import com.norvotro.modules.sys.service.IWebUserService;
import com.norvotro.modules.sys.service.ThymeleafService;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * The inherited fields are injected only when the subclass is itself a Spring bean.
 */
public class BaseController {

    private static final Logger log = LoggerFactory.getLogger(BaseController.class);

    @Resource
    protected IAdminUserService adminUserService;//管理员

    @Resource
    protected IAdminFunctionService adminFunctionService;//权限

    @Resource
    protected IAdminSysService adminSysService;//系统设置

    @Resource
    protected ICurrNavService currNavService;//一级栏目

    @Resource
    protected ICurrSonnavService currSonnavService;//二级栏目

    @Resource
    protected ILinksIncService linksIncService;//友情链接

    @Resource
    protected IArticleIncService articleIncService;//文章内容

    @Resource
    protected IArticleNavService articleNavService;//自定义模型

    @Resource
    protected ISiteIncService siteIncService;//自定义字段管理

    @Resource
    protected IAdminIcoService adminIcoService;//LOGO

    @Resource
    protected IAdminModuleService adminModuleService;//默认模版、系统组件

    @Resource
    protected IAdminUpFilesService adminUpFilesService;//附件上传

    @Resource
    protected IWebUserService webUserService;//用户管理

    @Resource
    protected IWebPageService webPageService;//自定义单页

    @Resource
    protected IWebFeedbackService webFeedbackService;//留言反馈

    @Resource
    protected IWebSlideService webSlideService;//图片幻灯片

    @Resource
    protected ThymeleafService thymeleafService;//模版

    @Resource
    protected IAdminRoleService adminRoleService;//权限设置

    @Resource
    protected IAdminRoleMenuService adminRoleMenuService;//权限控制=》角色权限

    @Resource
    protected IAdminUserRoleService adminUserRoleService;//用户角色

    @Resource
    protected IAdminWinMenuService adminWinMenuService;//角色

    @Autowired
    protected IAppSlideService appSlideService; // 手机轮播图

    @Autowired
    protected IAppRecommendKeyService appRecommendKeyService; // APP端 搜索热门推荐

    @Resource
    protected IAdvertOrderService advertOrderService;//订单模块 转账（账户转账、转银行账户、推广账户、广告账户、金额散户）、提现、充值

    protected AdminUser getAdminSession() {
        // RequestContextHolder returns null outside a request thread, which causes a
        // NullPointerException here. The cast also assumes a servlet request.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();//AdminSession的后台session
        // getSession() creates a session when none exists, so a visitor who is not logged in still
        // gets a session, and this method never sees a null one.
        HttpSession session = request.getSession();

        // Returns null when no admin has logged in. Throws ClassCastException if the attribute
        // holds a different type.
        return (AdminUser) session.getAttribute("AdminSession");//获取AdminSession后台session数据
    }
    /*获取管理员id*/
    protected Integer getAdminWebUserId()
    {
        AdminUser adminUser=getAdminSession();
        // The admin's numeric id is kept as a string in sign. For example, "42" becomes 42. With
        // no admin in session this throws NullPointerException, and a non-numeric sign throws
        // NumberFormatException.
        String id=adminUser.getSign();//id与session的sign类型一致必须强转
        return Integer.valueOf(id);
    }

    protected WebUser getWebUser() {
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        HttpSession session = request.getSession();

        // Returns null when no site user is logged in.
        return (WebUser) session.getAttribute("WebUserSession");
    }
    protected SwiSetting Jurisdiction() {
        // Reads the settings stored under the key "GetSetting" and maps them onto SwiSetting.
        return adminSysService.getConfigObject("GetSetting", SwiSetting.class);//系统设置
    }

}
