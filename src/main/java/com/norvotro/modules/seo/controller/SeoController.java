/*
 * Serves admin endpoints for search-engine URL push: reading and saving the push settings, stored
 * as JSON under the key BaiDuPushConfig through the inherited adminSysService, and a paged push
 * action. The push action checks the settings, selects one page of records by type and state,
 * turns each into a site URL, hands the list to BaiDuPushService and writes an HTML progress
 * report. While pages remain, the report carries a script that reloads the same endpoint with
 * currPage plus one after three seconds, so one browser visit walks every page in order.
 */
package com.norvotro.modules.seo.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import org.apache.commons.lang.StringUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.gson.Gson;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.exception.RRException;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.seo.service.BaiDuPushService;
import com.norvotro.modules.seo.vo.BaiDuConfigVo;
import com.norvotro.modules.sys.entity.ArticleInc;
import com.norvotro.modules.sys.entity.ArticleNav;
import com.norvotro.modules.sys.entity.WebPage;
import com.norvotro.modules.sys.entity.WebUser;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.HtmlUtils;

/**
 * 搜索引擎优化
 */
@RestController
@RequestMapping("/adminSys/seo")
public class SeoController extends BaseController {
    @Autowired
    private BaiDuPushService baiDuPushService;

    /**
     * 获取百度主动推送配置
     */
    @GetMapping(value = "/getBaiDuConfig")
    private Result getBaiDuConfig(){
        // Reads the value stored under BaiDuPushConfig as a BaiDuConfigVo; the same key is written
        // by updateBaiDuConfig.
        BaiDuConfigVo vo=adminSysService.getConfigObject("BaiDuPushConfig" , BaiDuConfigVo.class);
        return Result.ok().put("data",vo);
    }
    /**
     * 保存百度主动推送配置
     */
    @PostMapping(value = "/updateBaiDuConfig")
    @ResponseBody
    private Result updateBaiDuConfig(@RequestBody BaiDuConfigVo vo){
        Gson gson=new Gson();
        // Stores the whole submitted object as Gson JSON, replacing the previous value; the
        // response echoes the submitted object.
        adminSysService.updateValueByKey("BaiDuPushConfig" , gson.toJson(vo));

        return Result.ok().put("data",vo);
    }
    /**
     * 百度分页执行推送
     */
    @GetMapping(value = "/baiduPush")
    private void baiduPush(Integer currPage ,Integer pageSize, String type,String state , HttpServletResponse response) throws IOException {
        BaiDuConfigVo vo=adminSysService.getConfigObject("BaiDuPushConfig" , BaiDuConfigVo.class);
        // All three settings must be present; these checks throw before any output is written to
        // the response.
        if(StringUtils.isEmpty(vo.getToken())){
            throw new RRException("token不能为空");
        }
        if(StringUtils.isEmpty(vo.getPushSite())){
            throw new RRException("推送域名不能为空");
        }
        if(StringUtils.isEmpty(vo.getSite())){
            throw new RRException("site不能为空");
        }
        // Headers and encoding are set before getWriter is first called, since the writer's
        // charset is fixed when it is obtained.
        response.setContentType("charset=utf-8");
        response.setHeader("Content-type", "text/html;charset=UTF-8");
        response.setCharacterEncoding("UTF-8");

        // Guarantees a trailing slash so the paths appended below join cleanly: a site "abc"
        // becomes "abc/", while "abc/" is left as is.
        int i=vo.getPushSite().lastIndexOf("/");
        if(i != vo.getPushSite().length()-1){
            vo.setPushSite(vo.getPushSite()+"/");
        }
        StringBuilder responseString=new StringBuilder();
        responseString.append("<style type=\"text/css\">body{font-size:12px;color: #333333;line-height:21px;}span{font-weight:bold;color:#FF0000}</style>");

        // Missing paging parameters default to page 1 with 50 records per page.
        if(currPage==null){
            currPage=1;
        }
        if(pageSize==null){
            pageSize=50;
        }
        // Both stay 0 when type is empty or unrecognised, which leads to the no-data message
        // further down.
        int totalPage=0,count=0;
        List<String> urlList=new ArrayList<>();
        if(StringUtils.isNotEmpty(type)){
            if(type.equals("artIncs")){
                //文章列表
                Page<ArticleInc> page = new Page<>(currPage, pageSize);
                // Fetches only id and name of active articles, newest first; when state is "today"
                // a MySQL condition keeps rows whose creat_time, held as Unix seconds, falls on
                // the current date.
                IPage<ArticleInc> iPage = articleIncService.page(page,
                        new LambdaQueryWrapper<ArticleInc>().select(ArticleInc::getId,ArticleInc::getName)
                                .eq(ArticleInc::getState, 1)
                                .apply(state.equals("today"),"TO_DAYS(FROM_UNIXTIME(creat_time,'%Y-%m-%d')) = TO_DAYS(NOW())")
                                .orderByDesc(ArticleInc::getCreatTime));

                PageUtils<ArticleInc> pageUtils = new PageUtils(iPage);
                totalPage=pageUtils.getTotalPage();
                count=pageUtils.getTotalCount();
                if(count>0){
                    responseString.append("<br>共").append(count).append("条数据等待推送，分").append(pageUtils.getTotalPage()).append("页推送，当前第").append(pageUtils.getCurrPage()).append("页<br>");
                }
                for(ArticleInc item :pageUtils.getList()){
                    urlList.add(vo.getPushSite()+"html/"+item.getId()+".html");
                    // Each record yields one report line with its id, HTML-escaped name and link;
                    // a null name prints as the text "null".
                    responseString.append(item.getId()).append("、").append(HtmlUtils.htmlEscape(String.valueOf(item.getName()))).append("&nbsp;<a href=\"").append(vo.getPushSite()).append("html/").append(item.getId()).append(".html\">").append(vo.getPushSite()).append("html/").append(item.getId()).append(".html</a><br>");
                }
            }else if(type.equals("users")){
                //会员列表
                Page<WebUser> page = new Page<>(currPage, pageSize);
                // Same query shape as the article branch, over active members; these URLs use the
                // person/ path.
                IPage<WebUser> iPage = webUserService.page(page,
                        new LambdaQueryWrapper<WebUser>().select(WebUser::getId,WebUser::getCname)
                                .eq(WebUser::getState, 1)
                                .apply(state.equals("today"),"TO_DAYS(FROM_UNIXTIME(creat_time,'%Y-%m-%d')) = TO_DAYS(NOW())")
                                .orderByDesc(WebUser::getCreatTime));

                PageUtils<WebUser> pageUtils = new PageUtils(iPage);
                totalPage=pageUtils.getTotalPage();
                count=pageUtils.getTotalCount();
                if(count>0){
                    responseString.append("<br>共").append(count).append("条数据等待推送，分").append(pageUtils.getTotalPage()).append("页推送，当前第").append(pageUtils.getCurrPage()).append("页<br>");
                }
                for(WebUser item :pageUtils.getList()){
                    urlList.add(vo.getPushSite()+"person/"+item.getId()+".html");
                    responseString.append(item.getId()).append("、").append(HtmlUtils.htmlEscape(String.valueOf(item.getCname()))).append("&nbsp;<a href=\"").append(vo.getPushSite()).append("person/").append(item.getId()).append(".html\">").append(vo.getPushSite()).append("person/").append(item.getId()).append(".html</a><br>");
                }
            }else if(type.equals("sysPage")){
                //系统页面
                if(state.equals("index")){
                    // The home page is a single URL, so this case is fixed at one record on one
                    // page.
                    totalPage=1;
                    count=1;
                    responseString.append("<br>共").append(count).append("条数据等待推送，分").append(totalPage).append("页推送，当前第").append(currPage).append("页<br>");
                    urlList.add(vo.getPushSite());
                    responseString.append(1).append("、").append("首页").append("&nbsp;<a href=\"").append(vo.getPushSite()).append("\">").append(vo.getPushSite()).append("</a><br>");
                }else if(state.equals("article")){
                    //文章分类页面
                    Page<ArticleNav> page = new Page<>(currPage, pageSize);
                    // Category pages ignore the "today" filter and are ordered by their sort value
                    // ascending.
                    IPage<ArticleNav> iPage = articleNavService.page(page,
                            new LambdaQueryWrapper<ArticleNav>().select(ArticleNav::getId,ArticleNav::getName)
                                    .eq(ArticleNav::getState, 1)
                                     .orderByAsc(ArticleNav::getSort));

                    PageUtils<ArticleNav> pageUtils = new PageUtils(iPage);
                    totalPage=pageUtils.getTotalPage();
                    count=pageUtils.getTotalCount();
                    if(count>0){
                        responseString.append("<br>共").append(count).append("条数据等待推送，分").append(pageUtils.getTotalPage()).append("页推送，当前第").append(pageUtils.getCurrPage()).append("页<br>");
                    }
                    for(ArticleNav item :pageUtils.getList()){
                        urlList.add(vo.getPushSite()+"list/"+item.getId()+".html");
                        responseString.append(item.getId()).append("、").append(HtmlUtils.htmlEscape(String.valueOf(item.getName()))).append("&nbsp;<a href=\"").append(vo.getPushSite()).append("list/").append(item.getId()).append(".html\">").append(vo.getPushSite()).append("list/").append(item.getId()).append(".html</a><br>");
                    }
                }else if(state.equals("all")){
                    //单页面
                    List<WebPage> webPages=webPageService.list(new LambdaQueryWrapper<WebPage>().select(WebPage::getId,WebPage::getName)
                            .eq(WebPage::getState,1)
                            .orderByAsc(WebPage::getSort));
                    // Single pages are read unpaged, so every active page is pushed in one request
                    // and the summary line comes after the list.
                    for (WebPage item : webPages){
                        urlList.add(vo.getPushSite()+"page/"+item.getId()+".html");
                        responseString.append(item.getId()).append("、").append(HtmlUtils.htmlEscape(String.valueOf(item.getName()))).append("&nbsp;<a href=\"").append(vo.getPushSite()).append("page/").append(item.getId()).append(".html\">").append(vo.getPushSite()).append("page/").append(item.getId()).append(".html</a><br>");
                    }
                    // With totalPage fixed at 1, any currPage of 1 or more ends the run after this
                    // request.
                    totalPage=1;
                    count=webPages.size();
                    responseString.append("<br>共").append(count).append("条数据等待推送，分").append(totalPage).append("页推送，当前第").append(currPage).append("页<br>");
                }
            }
        }
        // Called for every request, including one where no URLs were collected.
        baiDuPushService.baiduPushArticleInc(urlList);

        response.setStatus(HttpServletResponse.SC_OK);

        if(count==0){
            responseString.append("<br>没有获取到数据<br>");
        }else {
            // With totalPage 3, requests at pages 1 and 2 schedule the next page, and page 3
            // prints the completion message.
            if(currPage>=totalPage ){
                responseString.append("<br>数据推送完毕<br>");
            }else {
                //参数写入页面脚本和链接前先编码
                String encodedType=URLEncoder.encode(type,"UTF-8");
                String encodedState=URLEncoder.encode(state,"UTF-8");
                // The script redirects after 3000 ms; the link that follows does the same hop by
                // hand if scripts do not run.
                responseString.append("<br>" +
                        "<script>setTimeout(function (){location.href=\"/adminSys/seo/baiduPush?currPage=").append(currPage + 1).append("&pageSize=").append(pageSize).append("&type=").append(encodedType).append("&state=").append(encodedState).append("\";},3000)" +
                        ";</script>" +
                        "<span>暂停3秒后继续  >>>  </span><a href=\"/adminSys/seo/baiduPush?currPage=").append(currPage + 1)
                        .append("&pageSize=").append(pageSize).append("&type=").append(encodedType).append("&state=").append(encodedState).append("\" >如果您的浏览器没有自动跳转，请点击这里</a><br>");
            }
        }
        // The whole report is written in one go, then the writer is flushed and closed, which ends
        // the response body.
        response.getWriter().write(responseString.toString());
        response.getWriter().flush();
        response.getWriter().close();
    }
}
