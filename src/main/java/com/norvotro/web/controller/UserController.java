/*
 * Serves the member pages under /user by putting shared site data and data about the logged-in
 * user into a view model. getModelMap gathers site settings, navigation with its children, media,
 * footer and other config into one map. mapTurnModel copies that map into a Spring Model, while
 * some handlers add to the map directly and pass it as "model". tempVo derives template and output
 * paths from the configured user template and is rebuilt on each call. The login, register and
 * forgot-password pages return an already saved HTML path when existsHtml reports one, and
 * otherwise have thymeleafService create it.
 */
package com.norvotro.web.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.gson.Gson;
import com.norvotro.common.DateUtils;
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
import com.norvotro.modules.sys.vo.SysSearchMediaVo;
import com.norvotro.modules.sys.vo.TemplateVo;
import com.norvotro.web.vo.TempVo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@RequestMapping("/user")
@Controller
public class UserController extends BaseController {

    /**
     * Used in this controller only by the forgetpass_validate handler, to look up and check the
     * reset token.
     */
    @Autowired
    public SysCaptchaService sysCaptchaService;

    /**
     * Reads the "Template" config on every call and builds three strings from its userTemp value;
     * e.g. userTemp "blue" gives temp "user/blue", savePath "templates/target/user/blue/" and
     * savePath2 "target/user/blue/", so a page name can be appended directly.
     */
    public TempVo tempVo() {
        TemplateVo templateVo = adminSysService.getConfigObject("Template", TemplateVo.class);
        TempVo vo = new TempVo();
        vo.setTemp("user/" + templateVo.getUserTemp());
        vo.setSavePath("templates/target/user/" + templateVo.getUserTemp() + "/");
        vo.setSavePath2("target/user/" + templateVo.getUserTemp() + "/");
        return vo;
    }

    /**
     * Copies each entry of getModelMap into the Model as its own attribute, so templates see keys
     * such as site and currNavs at top level; attributes the caller adds afterwards with the same
     * key replace them.
     */
    public void mapTurnModel(Model model, String uri) {
        Map<String, Object> objectMap = getModelMap(uri);
        for (Map.Entry<String, Object> objectEntry : objectMap.entrySet()) {
            model.addAttribute(objectEntry.getKey(), objectEntry.getValue());
        }
    }

    /**
     * 获取全局model数据
     */
    public Map<String, Object> getModelMap(String uri) {
        Map<String, Object> map = new HashMap<>();
        // The uri only picks the hover class: it stays "index" unless the uri contains "list"
        // anywhere, e.g. "article_list" gives "list".
        String hoverClass = "index";
        if (uri.contains("list")) {
            hoverClass = "list";
        }
        map.put("hoverClass", hoverClass);

        // Site信息
        AdminSys sys = adminSysService.getById(1);
        Gson gson = new Gson();
        // The value column of the record with id 1 is JSON, deserialized into AdminSysWebSite; the
        // same Gson instance parses the later config values.
        AdminSysWebSite site = gson.fromJson(sys.getValue(), AdminSysWebSite.class);
        map.put("site", site);

        //导航(文章)渲染
        List<ArticleNav> articleNavs =
                articleNavService.list(new QueryWrapper<ArticleNav>().eq("del_flag", 1).eq("state", 1).orderByAsc("sort"));
        // Only rows with del_flag 1 and state 1 are kept, in ascending sort order.
        map.put("articleNavs", articleNavs);

        // 导航及其子导航
        List<CurrNav> currNavs = currNavService.webAll();
        // Each nav returned by webAll gets its children through one extra query per nav (fatherId
        // equal to its id, delFlag 1, state 1, by sort), so only one level of children is
        // attached.
        for (CurrNav current : currNavs) {
            List<CurrNav> list = currNavService.list(Wrappers.<CurrNav>lambdaQuery()
                    .eq(CurrNav::getDelFlag, 1).eq(CurrNav::getFatherId, current.getId()).eq(CurrNav::getState, 1).orderByAsc(CurrNav::getSort));
            current.setCurrSonnavs(list);
        }
        map.put("currNavs", currNavs);

        // The searchMedia and FooterImg records are found by keyword and their JSON is parsed into
        // the same SysSearchMediaVo type.
        AdminSys searchMediaSys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "searchMedia"));
        SysSearchMediaVo searchMediaVo = gson.fromJson(searchMediaSys.getValue(), SysSearchMediaVo.class);
        map.put("searchMediaSys", searchMediaVo);

        AdminSys footerImgSys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "FooterImg"));
        SysSearchMediaVo footerImgVo = gson.fromJson(footerImgSys.getValue(), SysSearchMediaVo.class);
        map.put("footerImgSys", footerImgVo);

        //网站轮换设置
        SwiSetting swiSetting = adminSysService.getConfigObject("GetSetting", SwiSetting.class);
        map.put("swiSetting", swiSetting);

        CodeConfigForm codeConfig = adminSysService.getConfigObject("CodeConfig", CodeConfigForm.class);
        map.put("codeConfig", codeConfig);

        // An empty searchKey gives templates a value to read on pages without a search.
        map.put("searchKey", "");

        // 网站目录
        map.put("domain", "acme");
        return map;
    }

    @GetMapping
    public ModelAndView index(Model model) {
        mapTurnModel(model, "index");
        model.addAttribute("currNav", "index");

        // 轮播
        PageUtils<WebSlide> slideList = webSlideService.queryPage(
                new WebSlide().setPosition(1).setDelFlag(1).setState(1),
                new Page().setCurrent(1).setSize(99),
                "sort", false
        );
        // Up to 99 slides with position 1, delFlag 1 and state 1 are requested as page 1, sorted
        // by sort; only the page's list goes into the model.
        model.addAttribute("slideList", slideList.getList());

        // 登录用户信息
        WebUser webUser = webUserService.getById(getWebUser().getId());
        // creatTime is replaced with the result of DateUtils.format using the pattern yyyy-MM-dd
        // HH:mm:ss before the user is put in the model.
        webUser.setCreatTime(DateUtils.format(webUser.getCreatTime(), "yyyy-MM-dd HH:mm:ss"));
        model.addAttribute("webUser", webUser);

        // The total counts every ArticleInc of this user with delFlag 1, and the success count
        // narrows it to state 1; with 5 rows of which 3 have state 1, the page shows 5 and 3.
        int tgCount = articleIncService.count(
                Wrappers.<ArticleInc>lambdaQuery().eq(ArticleInc::getUserId, webUser.getId()).eq(ArticleInc::getDelFlag, 1)
        );
        model.addAttribute("tgCount", tgCount);
        int tgSuccessCount = articleIncService.count(
                Wrappers.<ArticleInc>lambdaQuery().eq(ArticleInc::getUserId, webUser.getId()).eq(ArticleInc::getDelFlag, 1).eq(ArticleInc::getState, 1)
        );
        model.addAttribute("tgSuccessCount", tgSuccessCount);

        // The view is temp plus "/index_index", and the Model itself is also exposed under the key
        // "model".
        return new ModelAndView(tempVo().getTemp() + "/index_index", "model", model);
    }

    @RequestMapping("/login.html")
    public String login() throws IOException {
        String pageName = "login";
        // When the saved page exists, its path is returned without building any model; otherwise
        // the shared map is wrapped under "model", so templates use the same model.x paths as the
        // ModelAndView pages.
        if (thymeleafService.existsHtml(tempVo().getSavePath(), pageName)) {
            return tempVo().getSavePath2() + pageName + ".html";
        }

        Map<String, Object> map = getModelMap("index");

        Map<String, Object> modMap = new HashMap<>();
        modMap.put("model", map);
        // The page name is passed in two argument positions, and the string createHtml returns is
        // appended to savePath2 to form the returned path.
        return tempVo().getSavePath2() + thymeleafService.createHtml(modMap, tempVo().getSavePath(), tempVo().getTemp(), pageName, pageName);
    }

    @RequestMapping("/register.html")
    public String register() throws IOException {
        String pageName = "register";
        // Follows the same save-or-create flow as login.html, for the register page.
        if (thymeleafService.existsHtml(tempVo().getSavePath(), pageName)) {
            return tempVo().getSavePath2() + pageName + ".html";
        }

        Map<String, Object> map = getModelMap("index");
        Map<String, Object> modMap = new HashMap<>();
        modMap.put("model", map);
        return tempVo().getSavePath2() + thymeleafService.createHtml(modMap, tempVo().getSavePath(), tempVo().getTemp(), pageName, pageName);
    }

    //  存档
    @RequestMapping("/record.html")
    public ModelAndView record(Model model) throws IOException {
        // Fills the Model from the shared map and marks "record" as the current nav.
        mapTurnModel(model, "index");
        model.addAttribute("currNav", "record");

        // 登录用户信息
        WebUser webUser = webUserService.getById(getWebUser().getId());
        model.addAttribute("webUser", webUser);

        // 推广存档
        int tgCount = articleIncService.count(
                Wrappers.<ArticleInc>lambdaQuery().eq(ArticleInc::getUserId, webUser.getId()).eq(ArticleInc::getDelFlag, 1)
        );
        model.addAttribute("tgCount", tgCount);
        int tgSuccessCount = articleIncService.count(
                Wrappers.<ArticleInc>lambdaQuery().eq(ArticleInc::getUserId, webUser.getId()).eq(ArticleInc::getDelFlag, 1).eq(ArticleInc::getState, 1)
        );
        model.addAttribute("tgSuccessCount", tgSuccessCount);
        // Error rows are those with state 2; rows in any other state count only toward tgCount,
        // e.g. 5 total, 3 success and 1 error leave one row in neither group.
        int tgErrorCount = articleIncService.count(
                Wrappers.<ArticleInc>lambdaQuery().eq(ArticleInc::getUserId, webUser.getId()).eq(ArticleInc::getDelFlag, 1).eq(ArticleInc::getState, 2)
        );
        model.addAttribute("tgErrorCount", tgErrorCount);

        return new ModelAndView(tempVo().getTemp() + "/index_record", "model", model);
    }

    // 推广管理
    @RequestMapping("/tg.html")
    public ModelAndView tg() throws IOException {
        // 带当前会员的数据，按会员渲染，不生成共用的静态页
        String pageName = "index_tg";

        // Unlike index and record, this adds page values to the shared map itself and passes that
        // map as the view's "model".
        Map<String, Object> map = getModelMap("index");
        map.put("currNav", "tg");

        // 登录用户信息
        WebUser webUser = webUserService.getById(getWebUser().getId());
        map.put("webUser", webUser);

        //导航(文章)渲染
        List<ArticleNav> articleNavs =
                articleNavService.list(Wrappers.<ArticleNav>lambdaQuery().eq(ArticleNav::getState, 1).eq(ArticleNav::getDelFlag, 1).orderByAsc(ArticleNav::getSort));
        // Replaces the articleNavs entry from getModelMap with a list queried by the same filters:
        // state 1, delFlag 1, ascending sort.
        map.put("articleNavs", articleNavs);

        return new ModelAndView(tempVo().getTemp() + "/" + pageName, "model", map);
    }

    //  个人信息
    @RequestMapping("/change_info.html")
    public ModelAndView change_info(Model model) {
        // currNav is set to "index" here, not to a value of its own.
        mapTurnModel(model, "index");
        model.addAttribute("currNav", "index");

        // 登录用户信息
        WebUser webUser = webUserService.getById(getWebUser().getId());
        model.addAttribute("webUser", webUser);

        return new ModelAndView(tempVo().getTemp() + "/change_info", "model", model);
    }

    //  安全设置
    @RequestMapping("/safe.html")
    public ModelAndView index_safe() throws IOException {
        // 带当前会员的数据，按会员渲染，不生成共用的静态页
        String pageName = "index_safe";

        // Shares the map-based flow of tg.html, with currNav "safe" and the index_safe template.
        Map<String, Object> map = getModelMap("index");
        map.put("currNav", "safe");

        // 登录用户信息
        WebUser webUser = webUserService.getById(getWebUser().getId());
        map.put("webUser", webUser);

        return new ModelAndView(tempVo().getTemp() + "/" + pageName, "model", map);
    }

    //  修改密码
    @RequestMapping("/changepass.html")
    public ModelAndView changepass() throws IOException {
        // 带当前会员的数据，按会员渲染，不生成共用的静态页
        String pageName = "change_pass";

        // Renders the change_pass template with currNav "changepass" and the logged-in user's
        // record.
        Map<String, Object> map = getModelMap("index");
        map.put("currNav", "changepass");

        // 登录用户信息
        WebUser webUser = webUserService.getById(getWebUser().getId());
        map.put("webUser", webUser);

        return new ModelAndView(tempVo().getTemp() + "/" + pageName, "model", map);
    }

    //  找回密码 --step 1
    @RequestMapping("/forgetpass.html")
    public String forgetpass() throws IOException {
        String pageName = "forget_pass";
        // Uses the same save-or-create flow as login.html, for the forget_pass page.
        if (thymeleafService.existsHtml(tempVo().getSavePath(), pageName)) {
            return tempVo().getSavePath2() + pageName + ".html";
        }

        Map<String, Object> map = getModelMap("index");

        Map<String, Object> modMap = new HashMap<>();
        modMap.put("model", map);
        return tempVo().getSavePath2() + thymeleafService.createHtml(modMap, tempVo().getSavePath(), tempVo().getTemp(), pageName, pageName);
    }

    //  找回密码 --step 2
    @RequestMapping("/forgetpass_validate.html")
    public ModelAndView forgetpass(String id, String uuid, Model model) throws IOException {
        // The Model is filled before any check, so the failure paths below also render with the
        // full site data.
        mapTurnModel(model, "index");

        // uuid 须是发给该用户（sign 为其 id）的重设令牌
        SysCaptchaEntity captcha = sysCaptchaService.getById(uuid);
        // A missing token, a null id or a sign different from id all return the forget_pass view;
        // id is checked for null before equals is called on it.
        if (captcha == null || id == null || !id.equals(captcha.getSign())) {
            return new ModelAndView(tempVo().getTemp() + "/forget_pass", "model", model);
        }

        // validate2 is given uuid in both positions with false, and a false result also returns
        // the forget_pass view.
        boolean validate = sysCaptchaService.validate2(uuid, uuid, false);
        if (!validate) {
            return new ModelAndView(tempVo().getTemp() + "/forget_pass", "model", model);
        }
        // On success id and uuid go back to the page so the next step can send them with the form.
        model.addAttribute("id", id);
        model.addAttribute("uuid", uuid);
        return new ModelAndView(tempVo().getTemp() + "/forget_pass_validate", "model", model);
    }

}
