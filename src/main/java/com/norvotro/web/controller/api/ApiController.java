/*
 * Serves the site's public JSON endpoints under /norvotro/api. These cover image and mail
 * captchas, registration, login, logout, password and profile changes, submissions of sites,
 * feedback, friend links and articles, and several list and ranking queries. Login state lives in
 * the session attribute WebUserSession. Register and login fill it, logout and password change
 * clear it, and profile update refreshes it. Other handlers call getWebUser() and treat null as
 * not logged in. Submissions get their time, state, sort and flag fields set on the server before
 * saving, so client values for those fields are replaced.
 */
package com.norvotro.web.controller.api;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.common.CommonUtils;
import com.norvotro.common.DateUtils;
import com.norvotro.common.Result;
import com.norvotro.common.addTableUtils;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.auth.service.IWCATOService;
import com.norvotro.modules.sys.config.MsgConfig;
import com.norvotro.modules.sys.entity.ArticleInc;
import com.norvotro.modules.sys.entity.ArticleNav;
import com.norvotro.modules.sys.entity.LinksInc;
import com.norvotro.modules.sys.entity.SetPass;
import com.norvotro.modules.sys.entity.SiteInc;
import com.norvotro.modules.sys.entity.SwiSetting;
import com.norvotro.modules.sys.entity.WebFeedback;
import com.norvotro.modules.sys.entity.WebUser;
import com.norvotro.modules.sys.form.CodeConfigForm;
import com.norvotro.modules.sys.service.MailCaptchaService;
import com.norvotro.modules.sys.service.SysCaptchaService;
import com.norvotro.modules.sys.vo.HomeSettingsVo;
import com.norvotro.utils.MD5;
import com.norvotro.web.form.LoginForm;
import com.norvotro.web.form.MailSendCaptchaForm;
import com.norvotro.web.form.RegisterForm;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/norvotro/api")
@RestController
public class ApiController extends BaseController {

    @Autowired
    private SysCaptchaService sysCaptchaService;
    @Autowired
    private IWCATOService iwcatoService;
    @Autowired
    private MailCaptchaService mailCaptchaService;

    /**
     * Sends no-store headers so each load fetches a fresh challenge for the given uuid. The login
     * and register forms carry a uuid back with the typed code.
     */
    @RequestMapping("/captcha.jpg")
    public void captcha(HttpServletResponse response,String uuid)throws IOException {
        response.setHeader("Cache-Control", "no-store, no-cache");
        response.setContentType("image/jpeg");
        //获取图片验证码
        BufferedImage image = sysCaptchaService.getCaptcha(uuid);
        ServletOutputStream out = response.getOutputStream();
        ImageIO.write(image, "png", out);
        IOUtils.closeQuietly(out);
    }
    /**
     * Gets a code tied to both the uuid and the mail address, then mails that code. When mail
     * verification is on, the register handler checks the code through validateSign with the same
     * three values.
     */
    @PostMapping("/mail_send_captcha")
    @ResponseBody
    public Result captcha(@RequestBody MailSendCaptchaForm form){
        String captchaText = sysCaptchaService.getMailCaptchaText(form.getUuid(),form.getMail());
        //发送邮件
        mailCaptchaService.registerMailSend(form.getMail(),captchaText);
        return Result.ok();
    }
    //用户账号注册
    @PostMapping("/userZhuCeUrl")
    @ResponseBody
    private Result userZhuCeUrl(@RequestBody RegisterForm form, HttpSession session){
        // A CodeConfig userRegisterType of 1 turns on the mail code check, and any other value
        // skips it. No result of validateSign is read here, so a bad code can only stop
        // registration from inside that service.
        CodeConfigForm codeConfig = adminSysService.getConfigObject("CodeConfig",CodeConfigForm.class);
        if(codeConfig.getUserRegisterType() == 1){
            sysCaptchaService.validateSign(form.getUuid(), form.getCode(),form.getMail());
        }

        // Mail is the account key, so any existing row with this mail blocks registration. Its
        // state picks the message: 2 gives frozen, 3 gives under review, and any other value gives
        // already exists.
        WebUser webUser = webUserService.getOne(Wrappers.<WebUser>lambdaQuery().eq(WebUser::getMail,form.getMail()));
        if(webUser != null){
            Integer state = webUser.getState();
            if(state == 2){
                return Result.error("该账号已被冻结" );
            }else if(state == 3){
                return Result.error("该账号正在审核");
            }else{
                return Result.error("该账号已存在" );
            }
        }
        MD5 md5 = new MD5();
        WebUser user = new WebUser();
        user.setMail(form.getMail());
        // Only the digest from getMD5ofStr is stored. Login and setpass compare against digests
        // made the same way, so all three must keep using the same routine.
        user.setPassword(md5.getMD5ofStr(form.getPassword()));
        user = addTableUtils.addUser(user);
        user.setState(1);//默认账号正常
        user.setSign(String.valueOf(UUID.randomUUID()));
        webUserService.save(user);
        // The new account is logged in at once. The session timeout is seven days of inactivity:
        // 60*60*24*7 = 604800 seconds.
        session.setAttribute("WebUserSession",user);
        session.setMaxInactiveInterval(60 * 60 * 24 * 7);
        return Result.ok("注册成功");
    }
    /**
     * 验证登录
     */
    @PostMapping("/userLogin")
    @ResponseBody
    private Result userLogin(@RequestBody LoginForm form, HttpSession session){
        CodeConfigForm codeConfig = adminSysService.getConfigObject("CodeConfig",CodeConfigForm.class);
        // The image captcha is checked only when userLoginType is 1. As with registration, any
        // failure must come from inside validate.
        if(codeConfig.getUserLoginType() == 1){
            //验证码验证
            sysCaptchaService.validate(form.getUuid(), form.getCode());
        }
        //验证账号和密码
        MD5 md5 = new MD5();
        // Mail and password digest are matched in one query, so a wrong mail and a wrong password
        // both end in the same error.
        WebUser user = webUserService.getOne(Wrappers.<WebUser>lambdaQuery().eq(WebUser::getMail,form.getMail())
                .eq(WebUser::getPassword,md5.getMD5ofStr(form.getPassword())));
        if(user == null){
            return Result.error("账号密码错误" );
        }
        // A row that exists but has state 2 or 3 is refused before the session is touched. Every
        // other state logs in.
        if(user.getState() == 2){
            return Result.error("该账号正在审核中" );
        }
        if(user.getState() == 3){
            return Result.error("该账号已被冻结" );
        }
        session.setAttribute("WebUserSession",user);
        session.setMaxInactiveInterval(60 * 60 * 24 * 7);
        return Result.ok("登陆成功");
    }
    /**
     * 用户退出
     */
    @RequestMapping(path = "/user_exit_api")
    public Result user_exit_api(HttpSession session)throws Exception {
        // Sets the user attribute to null rather than invalidating the session, so other session
        // attributes stay.
        session.setAttribute("WebUserSession",null);
        return Result.ok();
    }
    /**
     * 获取当前登录信息
     */
    @RequestMapping("/login_state_api")
    public Result login_state_api(){
        // Answers with a bare error when nobody is logged in. Otherwise it returns the user's
        // description, display name and avatar.
        WebUser webUser = getWebUser();
        if(webUser == null){
            return Result.error();
        }else{
            return Result.ok().put("username",webUser.getUserDesc()).put("cname",webUser.getCname()).put("headImg",webUser.getHeadImg());
        }
    }

    //--------------------------------- 网站管理 -----------------------------------
    //提交收录
    @RequestMapping("/siteAddUrl")
    @ResponseBody
    private Result siteAddUrl(@RequestBody SiteInc inc)throws Exception{

        //查看系统配置，是否开放本站收录模块
        SwiSetting setting = Jurisdiction();
        // A siteAdd of 2 closes this module, and any other value lets the submission continue. The
        // login check comes after this switch.
        if(setting.getSiteAdd() == 2){
            return Result.error(MsgConfig.msg18);//系统暂未开放该模块，请稍后重试
        }
        //查看该用户是否登录账号
        WebUser user = getWebUser();
        if(user == null){
            return Result.error(MsgConfig.msg19);//请登录账号后继续操作！
        }
        //验证站点链接是否无效
        Result linksChenk = CommonUtils.linksChenk(inc.getUrl());
        // Codes 0 and 200 from linksChenk both pass, and 200 is the case where a backlink was
        // found. Any other code returns the checker's own msg text to the client.
        Integer code = (Integer)linksChenk.get("code");
        if(code != 0 && code != 200){//200 为已检测到反链
            return Result.error(String.valueOf(linksChenk.get("msg")));
        }
        //验证该链接是否存在
        List<SiteInc> list = siteIncService.checkHostSearch(inc, new Page().setCurrent(1).setSize(1));
        if(list.size() > 0){//如果收录列表存在改链接，则进行处理
            Integer searchState = list.get(0).getState();
            return Result.error(searchState == 1 ? MsgConfig.msg13 : MsgConfig.msg23);//该网站已收录||该网站已提交收录请等待审核！
        }
        //信息补充
        inc.setCreatTime(DateUtils.timeChuo());//时间处理
        inc.setSort(0);//设置排序
        inc.setIsSys(3);//系统收录
        inc.setState(3);//默认待审
        inc.setDelFlag(1);//默认正常
        siteIncService.save(inc);
        //返回提交成功，请等待审核！
        return Result.ok(MsgConfig.msg24);
    }
    //错误提交
    @RequestMapping("/feedback")
    @ResponseBody
    private Result feedback(@RequestBody WebFeedback feedback){
        // Time, state 2 and delFlag 1 are set here, so those fields from the request body are
        // replaced.
        feedback.setCreatTime(DateUtils.timeChuo());
        feedback.setState(2);//默认改为已反馈状态
        feedback.setDelFlag(1);
        webFeedbackService.save(feedback);
        return Result.ok(200,MsgConfig.msg24);//提交成功，请等待审核！
    }
    //----------------------------------- 友情连接 ---------------------------------
    //提交链接
    @RequestMapping("/addLinks")
    @ResponseBody
    private Map<String, Object> addLinks(@RequestBody LinksInc inc)throws Exception {
        // Result values are returned as this map type, so early refusals carry Result's fields.
        // Success paths return this plain map, which holds only msg.
        Map<String,Object> map = new HashMap<>();
        //系统配置，是否开放链接申请权限
        SwiSetting setting = Jurisdiction();
        if(setting.getLinksAdd() == 2){
            return Result.error(MsgConfig.msg26);
        }
        //查看改链接是否已经提交过
        List<LinksInc> incs = linksIncService.checkLinks(inc);
        // Checks for duplicates before the link check. A state of 1 on the first match gives the
        // already-listed message, and any other state gives the pending message.
        if(incs.size() > 0){
            Integer State = incs.get(0).getState();
            return Result.error(State == 1 ? MsgConfig.msg27 : MsgConfig.msg23);//该链接已收录||该链接已提交待审批，请等待审核
        }
        //链接是否有效，以及是否已反链
        Map<String, Object> result = CommonUtils.linksChenk(inc.getUrl());
        // Unlike siteAddUrl, a failing link check does not refuse the request. Only code 200
        // changes the outcome, approving at once with state 1 instead of pending state 2.
        Integer code = (Integer)result.get("code");
        //时间 状态
        inc.setCreatTime(DateUtils.timeChuo());
        inc.setState(2);//默认待审核
        if(code == 200){//已完成反链，审核通过
            inc.setState(1);
        }
        //信息补充
        inc.setDelFlag(1);//是否删除
        inc.setSort(1);//设置排序
        inc.setIsSys(2);//2 为手动提交
        inc.setView(1);//方式为1为文字链接
        boolean flag = linksIncService.save(inc);
        // The branch depends only on whether a backlink was found. Inside each branch, the boolean
        // from save picks the success text or the failure text.
        if(code != 200){//未完成反链，待审核
            map.put("msg",flag ? "已提交审核，请尽快做好本站反链！" : "自动审核失败");
            return map;
        }else{//完成了反链
            map.put("msg",flag ? "您已做本站反链，已自动审核！" : "自动审核失败");
            return map;
        }
    }
    //----------------------------------密码-----------------------------------
    @RequestMapping("/setpass")
    @ResponseBody
    private Result setpass(@RequestBody SetPass pass,HttpSession session){
        //查看新密码校验是否相同
        if(!pass.getPass().equals(pass.getNewPass())){
            return Result.error("两次密码输入不一致！");
        }
        // The two new-password fields are compared before the login check, so a mismatch is
        // reported even to anonymous callers.
        WebUser user = getWebUser();
        if(null == user){
            return Result.error("您未登录，请登陆后执行操作！");
        }
        // Reads the stored row by id instead of trusting the session copy, so the checks below use
        // the current password digest.
        WebUser webUser = webUserService.getById(user.getId());
        MD5 md5 = new MD5();
        //查看新密码跟旧密码是否有相同
        if(webUser.getPassword().equals(md5.getMD5ofStr(pass.getNewPass()))){
            return Result.error("新密码不能与旧密码相同！");
        }
        //查看旧密码是否正确
        if (!webUser.getPassword().equals(md5.getMD5ofStr(pass.getOldPass()))){
            return Result.error("旧密码输入错误！");
        }
        // Builds an entity holding only the id and the new digest, the same pattern set_user_info
        // uses to limit what updateById writes.
        WebUser setUser = new WebUser();
        setUser.setId(webUser.getId());
        setUser.setPassword(md5.getMD5ofStr(pass.getNewPass()));
        webUserService.updateById(setUser);
        // Clearing the session user forces a fresh login with the new password.
        session.setAttribute("WebUserSession",null);
        return Result.ok("修改成功，请重新登录！");
    }
    @PostMapping("/add_art_tg")
    @ResponseBody
    private Result addArtUrl(@RequestBody ArticleInc inc){
        // Uses code 401 here, unlike the other login checks, which use Result.error with a message
        // only.
        WebUser user = getWebUser();
        if(null == user){
            return Result.error(401,"请重新登录");
        }
        inc.setCreatTime(DateUtils.timeChuo());
        inc.setUpdateTime(DateUtils.timeChuo());
        // New articles start pending with state 3. The author id comes from the session user, not
        // from the request body.
        inc.setState(3);//待审
        inc.setIsSys(2);
        inc.setUserId(user.getId());
        articleIncService.save(inc);
        return Result.ok("投稿成功");
    }
    //分类列表
    @RequestMapping("/artincNavList")
    private Map<String,Object> artincNavList(){
        Map<String,Object> map = new HashMap<>();
        List<ArticleNav> navs = articleNavService.findByAll();
        map.put("data",navs);
        return map;
    }
    //分页更新 产品收录
    @RequestMapping("/getSitePage")
    private Map<String,Object> getSitePage(Integer page,Integer id){
        Map<String,Object> map = new HashMap<>();
        // The "pages" value is a next-page hint, not a total. A full page of 9 gives page + 2, so
        // page 1 gives 3. A short page gives page - 1, so page 1 with 5 rows gives 0, which the
        // inline comment reads as no next page.
        List<SiteInc> incs = siteIncService.webList(new SiteInc().setFatherId(id),new Page().setCurrent(page).setSize(9));//获取9条数据
        map.put("data",incs);
        map.put("pages",incs.size() == 9 ? page + 2 : page - 1);//pages为0则说明没有下一页了
        return map;
    }
    //分页更新 文章列表
    @RequestMapping("/getArtIncPage")
    private Result getArtIncPage(Integer page,Integer id){
        // An id of 0 selects the all-columns index query. Any other id filters by fatherId. Both
        // use pages of 8, with the same hint rule: a full page 2 gives 4, and a short page 2 gives
        // 1.
        if(id == 0){
            List<ArticleInc> incs = articleIncService.columnIndex(new Page().setCurrent(page).setSize(8));
            return Result.ok().put("data",incs).put("pages",incs.size() == 8 ? page + 2 : page - 1);
        }
        List<ArticleInc> incs = articleIncService.columnList(new ArticleInc().setFatherId(id),new Page().setCurrent(page).setSize(8));
        return Result.ok().put("data",incs).put("pages",incs.size() == 8 ? page + 2 : page - 1);
    }

    /**
     * 导航站分类分页列表接口
     */
    @RequestMapping("/navs_inc_page")
    private Result navs_inc_page(Integer page,Integer id){
        // Unlike the two handlers above, "pages" here is the real total page count from queryPage,
        // and curr echoes the current page. Rows are ordered by the sort column.
        PageUtils<SiteInc> incs = siteIncService.queryPage(new SiteInc().setFatherId(id),new Page().setCurrent(page).setSize(8),"sort",false);
        return Result.ok().put("data",incs.getList()).put("pages",incs.getTotalPage()).put("curr",incs.getCurrPage());
    }

    /**
     * 导航站首页列表分页查询接口
     */
    @RequestMapping("/nav_list_page")
    public Result nav_list_page(Integer currPage,Integer pageSize,Integer id){
        // The caller picks both page number and page size. The whole PageUtils object is returned
        // under data.
        PageUtils<SiteInc> incs = siteIncService.queryPage(new SiteInc().setFatherId(id),new Page().setCurrent(currPage).setSize(pageSize),"sort",false);
        return Result.ok().put("data",incs);
    }

    /**
     * 文章分类分页api
     */
    @RequestMapping("/column_index_page")
    public Result column_index_page(Integer curr) {
        HomeSettingsVo homeSettings = adminSysService.getConfigObject("HomeSettings",HomeSettingsVo.class);
        // Page size comes from the HomeSettings indexPageLimit and falls back to 26 when that
        // setting is null.
        Page<ArticleInc> page = new Page<>(curr,null == homeSettings.getIndexPageLimit() ? 26L:homeSettings.getIndexPageLimit());
        IPage<ArticleInc> result = articleIncService.columnIndexPage(page);
        return Result.ok().put("data", result);
    }

    /**
     * 在线排行/ 最新投稿数据源
     */
    @RequestMapping("/online_rank")
    public Result online_rank(){
        // Filters on del_flag only, with no state condition, then takes the newest four rows by
        // creat_time.
        List<ArticleInc> incs = articleIncService.list(new QueryWrapper<ArticleInc>()
                .eq("del_flag",1)
                .orderByDesc("creat_time").last("limit 4"));
        incs.forEach(item->{
            // One user lookup per article, so at most four. Articles with no matching user keep
            // empty author fields.
            WebUser webUser = webUserService.getById(item.getUserId());
            if (null == webUser) return; // 作者已删除或无作者
            item.setHeadImg(webUser.getHeadImg());
            item.setUserName(webUser.getCname());
        });
        return Result.ok().put("data",incs);
    }

    /**
     * 浏览排行数据源
     */
    @RequestMapping("/art_view_rank_top")
    public Result art_view_rank_top(Integer limit){
        // A missing limit becomes 14. The number is appended to the query text through last().
        limit = null == limit ? 14 : limit;
        List<ArticleInc> incs = articleIncService.list(new QueryWrapper<ArticleInc>()
                .eq("del_flag",1)
                .eq("state",1)
                .orderByDesc("view")
                .last("limit "+limit));
        return Result.ok().put("data",incs);
    }

    /**
     * 精选推荐
     */
    @RequestMapping("/art_jx_rank_top")
    public Result art_jx_rank_top(){
        // Returns the 14 most-viewed rows that are marked selected, have state 1 and are not
        // deleted.
        List<ArticleInc> incs = articleIncService.list(new QueryWrapper<ArticleInc>()
                .eq("del_flag",1)
                .eq("selected",1)
                .eq("state",1)
                .orderByDesc("view")
                .last("limit 14"));
        return Result.ok().put("data",incs);
    }

    /**
     * 获取个人投稿分页列表
     */
    @RequestMapping("/user_article_list")
    public Result user_article_list(Integer userId,Integer curr,Integer limit){
        // Defaults to page 1 with 6 rows. userId comes from the request and is not checked against
        // the logged-in user.
        curr = curr == null ? 1 : curr;
        limit = null == limit ? 6 : limit;
        IPage<ArticleInc> page = articleIncService.page(new Page().setCurrent(curr).setSize(limit),
                Wrappers.<ArticleInc>lambdaQuery()
                        .eq(ArticleInc::getUserId,userId)
                        .eq(ArticleInc::getDelFlag,1)
                        .orderByDesc(ArticleInc::getCreatTime));
        for(ArticleInc item : page.getRecords()){
            // Each record's creatTime is replaced with the DateUtils.format output for the
            // pattern, so the client gets the formatted value.
            item.setCreatTime(DateUtils.format(item.getCreatTime(),"yyyy-MM-dd HH:mm:ss"));
        }
        return Result.ok().put("data",page);
    }

    /**
     * 前台个人设置
     */
    @PostMapping("/set_user_info")
    @ResponseBody
    private Result set_user_info(@RequestBody WebUser user,HttpSession session){
        if(null == getWebUser()){
            return Result.error("您未登录，请登陆后执行操作！");
        }
        // 只保存会员资料表单所改的字段（昵称、性别、简介）
        user=new WebUser().setId(getWebUser().getId()).setCname(user.getCname()).setSex(user.getSex()).setUserDesc(user.getUserDesc());
        // Only the id, cname, sex and userDesc set above are passed in, and the id always comes
        // from the session user, not the body.
        webUserService.updateById(user.setId(getWebUser().getId()));
        // Reloads the full row so the session holds the complete user rather than the partial
        // entity used for the update.
        WebUser webUser = webUserService.getById(user.getId());
        //更新session
        session.setAttribute("WebUserSession",webUser);
        return Result.ok();
    }
}
