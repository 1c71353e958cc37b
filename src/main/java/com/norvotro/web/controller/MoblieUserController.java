/*
 * Serves the mobile member-area pages under /m/user, taking the template folder from the stored
 * Template setting. Every page starts from one shared map built by getModelMap, which holds site
 * settings, navigation, the column tree, slide, search and captcha settings; mapTurnModel can copy
 * that map into a Spring Model. The login, register, change-password and forgot-password pages are
 * rendered once to static files through thymeleafService, and later requests get that file's path
 * back as the view. Member pages such as index, record and tg are rendered live, with the current
 * member reloaded from the database. The services used here without a declaration come from
 * BaseController.
 */
package com.norvotro.web.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.sys.entity.AdminSys;
import com.norvotro.modules.sys.entity.AdminSysWebSite;
import com.norvotro.modules.sys.entity.ArticleInc;
import com.norvotro.modules.sys.entity.ArticleNav;
import com.norvotro.modules.sys.entity.CurrNav;
import com.norvotro.modules.sys.entity.SwiSetting;
import com.norvotro.modules.sys.entity.SysCaptchaEntity;
import com.norvotro.modules.sys.entity.WebSlide;
import com.norvotro.modules.sys.entity.WebUser;
import com.norvotro.modules.sys.form.CodeConfigForm;
import com.norvotro.modules.sys.service.SysCaptchaService;
import com.norvotro.modules.sys.vo.SysIndexTextMediaVo;
import com.norvotro.modules.sys.vo.SysSearchMediaVo;
import com.norvotro.modules.sys.vo.TemplateVo;
import com.norvotro.web.vo.TempVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@RequestMapping("/m/user")
@Controller
public class MoblieUserController extends BaseController {

    /**
     * Used only by the token check in the second forgetpass method.
     */
    @Autowired
    public SysCaptchaService sysCaptchaService;

    /**
     * Builds the three template paths from the Template config, asking adminSysService for it
     * again on each call, so one request may fetch it several times.
     */
    public TempVo tempVo() {
        TemplateVo templateVo = adminSysService.getConfigObject("Template", TemplateVo.class);
        TempVo vo = new TempVo();
        // For a MUserTemp of "blue", temp is "m/user/blue", savePath is
        // "templates/target/m/user/blue/" and savePath2 is "target/m/user/blue/".
        vo.setTemp("m/user/" + templateVo.getMUserTemp());
        vo.setSavePath("templates/target/m/user/"+ templateVo.getMUserTemp()+"/");
        // savePath2 is savePath without its leading templates/ segment, and it is the prefix that
        // the static-page handlers return as the view name.
        vo.setSavePath2("target/m/user/"+ templateVo.getMUserTemp()+"/");
        return vo;
    }

    /**
     * Copies every entry of the shared map into the Model, so any attribute added later under the
     * same key replaces the copied one.
     */
    public void mapTurnModel(Model model, String uri) {
        Map<String, Object> objectMap = getModelMap(uri);
        for (Map.Entry<String, Object> objectEntry : objectMap.entrySet()) {
            model.addAttribute(objectEntry.getKey(), objectEntry.getValue());
        }
    }

    /**
     * Assembles the attributes every page needs with several queries per call; the rows read by
     * getById(1) and by keyword searchMedia must exist, or their getValue call throws
     * NullPointerException.
     */
    public Map<String, Object> getModelMap(String uri) {
        Map<String, Object> map = new HashMap<String, Object>();
        // 站点设置
        AdminSys sys = adminSysService.getById(1);
        Gson gson = new Gson();
        // Row 1 stores the site settings as a JSON string, which Gson maps onto AdminSysWebSite.
        AdminSysWebSite site = gson.fromJson(sys.getValue(), AdminSysWebSite.class);
        map.put("site", site);
        // 导航列表
        List<ArticleNav> articleNavs = articleNavService.list(new QueryWrapper<ArticleNav>().eq("del_flag", 1).eq("state", 1).orderByAsc("sort"));
        map.put("articleNavs", articleNavs);
        // 栏目
        List<CurrNav> currNavs = currNavService.webAll();
        // Attaches each column's active, not-deleted children, sorted, as currSonnavs. This issues
        // one extra query per column returned by webAll and loads only one level of children.
        for (CurrNav nav : currNavs) {
            List<CurrNav> list = currNavService.list(Wrappers.<CurrNav>lambdaQuery().eq(CurrNav::getDelFlag, 1).eq(CurrNav::getFatherId, nav.getId()).eq(CurrNav::getState, 1).orderByAsc(CurrNav::getSort));
            nav.setCurrSonnavs(list);
        }
        map.put("currNavs", currNavs);
        // 幻灯片全局设置
        SwiSetting swiSetting = adminSysService.getConfigObject("GetSetting", SwiSetting.class);
        map.put("swiSetting", swiSetting);
        // 搜索引擎设置
        AdminSys searchMediaSys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "searchMedia"));
        // The searchMedia row's JSON value is parsed into SysSearchMediaVo before it is stored.
        map.put("searchMediaSys", gson.fromJson(searchMediaSys.getValue(), SysSearchMediaVo.class));
        // 验证码配置
        CodeConfigForm codeConfig = adminSysService.getConfigObject("CodeConfig", CodeConfigForm.class);
        map.put("codeConfig", codeConfig);
        return map;
    }

    /**
     * 用户首页=======================================================================================
     */
    @GetMapping
    public ModelAndView index(Model model) {

        // Shared attributes go in first, so the page-specific attributes added below win on any
        // clashing key.
        mapTurnModel(model, "index");

        // Requests the first page, of size 99, of active, not-deleted slides at position 1,
        // ordered by the sort column.
        PageUtils<WebSlide> slideList = webSlideService.queryPage(new WebSlide().setPosition(1).setDelFlag(1).setState(1), new Page().setCurrent(1).setSize(99), "sort", false);
        model.addAttribute("slideList", slideList.getList());


        //其他功能Start==========================================================
        AdminSys indexTextMediaSys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "IndexTextMedia"));
        Gson gson = new Gson();
        // The IndexTextMedia value is a JSON object. Its state field is passed through as
        // textState, and its data field, an array, is re-parsed by Gson into a list of
        // SysIndexTextMediaVo.
        JSONObject object = JSONObject.fromObject(indexTextMediaSys.getValue());
        ArrayList<SysIndexTextMediaVo> textMediaVos = gson.fromJson(object.getString("data"), new TypeToken<ArrayList<SysIndexTextMediaVo>>() {
        }.getType());
        model.addAttribute("textState", object.get("state"));
        model.addAttribute("textMedias", textMediaVos);
        //其他功能End============================================================


        // 获取用户信息
        WebUser webUser = webUserService.getById(getWebUser().getId());
        model.addAttribute("webUser", webUser);

        // 获取该用户推广的文章数
        int tgCount = articleIncService.count(Wrappers.<ArticleInc>lambdaQuery().eq(ArticleInc::getUserId, webUser.getId()).eq(ArticleInc::getDelFlag, 1));
        model.addAttribute("tgCount", tgCount);

        // 获取该用户推广成功的文章数
        int tgSuccessCount = articleIncService.count(Wrappers.<ArticleInc>lambdaQuery().eq(ArticleInc::getUserId, webUser.getId()).eq(ArticleInc::getDelFlag, 1).eq(ArticleInc::getState, 1));
        model.addAttribute("tgSuccessCount", tgSuccessCount);

        // The Model is passed to the view under the name model; with temp "m/user/blue" the view
        // is "m/user/blue/index_index.html".
        return new ModelAndView(tempVo().getTemp() + "/index_index.html", "model", model);
    }

    /**
     * 登录=======================================================================================
     */
    @RequestMapping("/login.html")
    public String login() {

        String pageName = "login";
        // Once the static file exists it is returned as is, so changes to site settings or
        // navigation appear only after the file is absent and regenerated.
        if (thymeleafService.existsHtml(tempVo().getSavePath(), pageName)) {
            return tempVo().getSavePath2() + pageName + ".html";
        }

        // When no file exists, the shared map is wrapped under the key model, the same name the
        // live pages use, and createHtml writes the page into savePath.
        Map<String, Object> map = getModelMap("index");
        Map<String, Object> modMap = new HashMap<>();
        modMap.put("model", map);
        // The value createHtml returns is appended to savePath2 to form the view name.
        return tempVo().getSavePath2() + thymeleafService.createHtml(modMap, tempVo().getSavePath(), tempVo().getTemp(), pageName, pageName);
    }

    /**
     * 注册=======================================================================================
     */
    @RequestMapping("/register.html")
    public String register() {

        String pageName = "register";
        if (thymeleafService.existsHtml(tempVo().getSavePath(), pageName)) {
            return tempVo().getSavePath2() + pageName + ".html";
        }

        Map<String, Object> map = getModelMap("register");
        Map<String, Object> modMap = new HashMap<>();
        modMap.put("model", map);
        return tempVo().getSavePath2() + thymeleafService.createHtml(modMap, tempVo().getSavePath(), tempVo().getTemp(), pageName, pageName);
    }

    /**
     * 修改密码=======================================================================================
     */
    @RequestMapping("/changepass.html")
    public String changepass() {

        // The file and template name is change_pass, while the URL is changepass.html.
        String pageName = "change_pass";
        if (thymeleafService.existsHtml(tempVo().getSavePath(), pageName)) {
            return tempVo().getSavePath2() + pageName + ".html";
        }

        Map<String, Object> map = getModelMap("index");
        Map<String, Object> modMap = new HashMap<>();
        modMap.put("model", map);
        return tempVo().getSavePath2() + thymeleafService.createHtml(modMap, tempVo().getSavePath(), tempVo().getTemp(), pageName, pageName);
    }

    /**
     * 记录页面=======================================================================================
     */
    @RequestMapping("/record.html")
    public ModelAndView record() {

        // 带当前会员的数据，按会员渲染，不生成共用的静态页
        String pageName = "index_record";

        // Built as a plain map rather than through a Model, and rendered without a save path, so
        // each request renders the template again.
        Map<String, Object> map = getModelMap("index");
        // 获取用户信息
        WebUser webUser = webUserService.getById(getWebUser().getId());
        map.put("webUser", webUser);

        // With temp "m/user/blue" the view is "m/user/blue/index_record", with no .html suffix,
        // unlike index.
        return new ModelAndView(tempVo().getTemp() + "/" + pageName, "model", map);
    }

    /**
     * 我的推广=======================================================================================
     */
    @RequestMapping("/tg.html")
    public ModelAndView tg() {

        // 带当前会员的数据，按会员渲染，不生成共用的静态页
        String pageName = "index_tg";

        Map<String, Object> map = getModelMap("index");
        // 获取用户信息
        WebUser webUser = webUserService.getById(getWebUser().getId());
        map.put("webUser", webUser);

        // Follows the same pattern as record; only the template name differs.
        return new ModelAndView(tempVo().getTemp() + "/" + pageName, "model", map);
    }

    /**
     * 修改个人信息=======================================================================================
     */
    @RequestMapping("/change_info.html")
    public ModelAndView change_info(Model model) {

        // Follows index's flow without slides, text media or counts: the shared attributes first,
        // then the freshly loaded member.
        mapTurnModel(model, "index");

        // 获取用户信息
        WebUser webUser = webUserService.getById(getWebUser().getId());
        model.addAttribute("webUser", webUser);

        return new ModelAndView(tempVo().getTemp() + "/change_info", "model", model);
    }

    /**
     * changegexin 页面=======================================================================================
     */
    @RequestMapping("/changegexin.html")
    public ModelAndView changegexin() {

        // 带当前会员的数据，按会员渲染，不生成共用的静态页
        String pageName = "changegexin";

        Map<String, Object> map = getModelMap("index");
        // 获取用户信息
        WebUser webUser = webUserService.getById(getWebUser().getId());
        map.put("webUser", webUser);

        return new ModelAndView(tempVo().getTemp() + "/" + pageName, "model", map);
    }

    /**
     * 忘记密码=======================================================================================
     */
    @RequestMapping("/forgetpass.html")
    public String forgetpass() {

        // The literal forget_pass is used for both the file check and generation, and the two must
        // stay identical or the cached file is never found.
        if (thymeleafService.existsHtml(tempVo().getSavePath(), "forget_pass")) {
            return tempVo().getSavePath2() + "forget_pass.html";
        }

        Map<String, Object> map = getModelMap("index");
        Map<String, Object> modMap = new HashMap<>();
        modMap.put("model", map);
        return tempVo().getSavePath2() + thymeleafService.createHtml(modMap, tempVo().getSavePath(), tempVo().getTemp(), "forget_pass", "forget_pass");
    }

    /**
     * 忘记密码校验=======================================================================================
     */
    @RequestMapping("/forgetpass_validate.html")
    public ModelAndView forgetpass(String id, String uuid, Model model) {

        // The shared attributes are added before the token checks, so both the failure view and
        // the success view receive them.
        mapTurnModel(model, "index");

        // 验证uuid是否合法：须是发给该用户（sign 为其 id）的重设令牌
        SysCaptchaEntity captcha = sysCaptchaService.getById(uuid);
        // The guards run in order: a missing token row, a missing id, then an id that differs from
        // the stored sign. Any of them sends the user back to the forgot-password page instead of
        // throwing.
        if (captcha == null || id == null || !id.equals(captcha.getSign())) {
            return new ModelAndView(tempVo().getTemp() + "/forget_pass", "model", model);
        }

        // After the ownership check, the token is also passed through validate2 with the uuid as
        // both arguments, and a false result returns forget_pass.
        boolean validate = sysCaptchaService.validate2(uuid, uuid, false);

        if (!validate) {
            return new ModelAndView(tempVo().getTemp() + "/forget_pass", "model", model);
        }

        // Only a request that passed both checks exposes id and uuid to the forget_pass_validate
        // template.
        model.addAttribute("id", id);
        model.addAttribute("uuid", uuid);

        return new ModelAndView(tempVo().getTemp() + "/forget_pass_validate", "model", model);
    }

}
