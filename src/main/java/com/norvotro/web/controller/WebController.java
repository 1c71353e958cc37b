/*
 * Renders the public site pages. The index, list and page handlers first ask thymeleafService
 * whether a generated HTML file already exists under the current template's save directory, and if
 * so return its path. Otherwise they build a map from getModelMap plus page-specific data, wrap it
 * under the key "model", have thymeleafService render and save the file, and return the resulting
 * path. The html, person and search handlers render live through a ModelAndView, with mapTurnModel
 * copying the shared data into the Spring Model. Every path comes from tempVo, which rereads the
 * template setting on each call.
 */
package com.norvotro.web.controller;

import cn.hutool.core.thread.ThreadUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import org.apache.commons.lang.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotro.common.CommonUtils;
import com.norvotro.common.DateUtils;
import com.norvotro.common.base.BaseController;
import com.norvotro.modules.sys.entity.AdminSysWebSite;
import com.norvotro.modules.sys.entity.ArticleInc;
import com.norvotro.modules.sys.entity.ArticleNav;
import com.norvotro.modules.sys.entity.CurrNav;
import com.norvotro.modules.sys.entity.LinksInc;
import com.norvotro.modules.sys.entity.SwiSetting;
import com.norvotro.modules.sys.entity.WebPage;
import com.norvotro.modules.sys.entity.WebSlide;
import com.norvotro.modules.sys.entity.WebUser;
import com.norvotro.modules.sys.form.CodeConfigForm;
import com.norvotro.modules.sys.vo.HomeSettingsVo;
import com.norvotro.modules.sys.vo.SysSearchMediaVo;
import com.norvotro.modules.sys.vo.SysThreeColumnsVo;
import com.norvotro.modules.sys.vo.TemplateVo;
import com.norvotro.web.vo.TempVo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * Handlers use services inherited from BaseController, such as adminSysService, articleIncService
 * and thymeleafService; none are declared in this class.
 */
@Controller
public class WebController extends BaseController {

    /**
     * 配置模板
     */
    public TempVo tempVo(){
        // Derives three paths from the configured template folder. If getWebTemp returned
        // "default", temp would be "web/default/" (the view prefix). savePath would be
        // "templates/target/web/default/", the directory passed to existsHtml and createHtml.
        // savePath2 would be "target/web/default/", the prefix of the view name returned to
        // Spring.
        TemplateVo templateVo = adminSysService.getConfigObject("Template", TemplateVo.class);
        TempVo vo = new TempVo();
        vo.setTemp("web/"+templateVo.getWebTemp()+"/");
        vo.setSavePath("templates/target/web/"+templateVo.getWebTemp()+"/");
        vo.setSavePath2("target/web/"+templateVo.getWebTemp()+"/");
        return vo;
    }


    /**
     * 将模型集合写入视图对象
     * @param model model 视图对象
     * @param uri   连接
     */
    public void mapTurnModel(Model model,String uri){
        // getModelMap builds a new map on every call, so each request queries all the shared data
        // again.
        Map<String,Object> objectMap = getModelMap(uri);
        for (Map.Entry<String,Object> objectEntry : objectMap.entrySet()){
            model.addAttribute(objectEntry.getKey(),objectEntry.getValue());
        }
    }


    /**
     * 获取模型集合
     * @param uri   连接
     */
    public Map<String,Object> getModelMap(String uri){
        Map<String,Object> map = new HashMap<>();
        //首页
        map.put("hoverClass","index");
        if (uri.contains("list"))map.put("hoverClass","list");
        //页面配置
        AdminSysWebSite site = adminSysService.getConfigObject("AdminSysWebSite", AdminSysWebSite.class);
        map.put("site",site);
        //新闻栏目
        List<ArticleNav> articleNavs = articleNavService.list(new QueryWrapper<ArticleNav>().eq("del_flag",1).eq("state",1).orderByAsc("sort"));
        map.put("articleNavs",articleNavs);
        //站点栏目
        List<CurrNav> currNavs = currNavService.webAll();
        // Issues one extra query per top-level nav to attach its active children, so only one
        // level of sub-navigation is loaded.
        for (CurrNav nav : currNavs){
            List<CurrNav> list = currNavService.list(Wrappers.<CurrNav>lambdaQuery().eq(CurrNav::getDelFlag,1).eq(CurrNav::getFatherId,nav.getId()).eq(CurrNav::getState,1).orderByAsc(CurrNav::getSort));
            nav.setCurrSonnavs(list);
        }
        map.put("currNavs",currNavs);
        //系统搜索引擎
        SysSearchMediaVo searchMediaVo = adminSysService.getConfigObject("searchMedia", SysSearchMediaVo.class);
        map.put("searchMediaSys",searchMediaVo);
        //友情链接
        List<LinksInc> linksIncs = linksIncService.list(Wrappers.<LinksInc>lambdaQuery().eq(LinksInc::getState,1).eq(LinksInc::getDelFlag,1).orderByAsc(LinksInc::getSort));
        map.put("linksIncs",linksIncs);
        //随机文章
        List<ArticleInc> randArts=articleIncService.webRand();
        map.put("randArts",randArts);

        //尾部背景
        SysSearchMediaVo footerImg = adminSysService.getConfigObject("FooterImg", SysSearchMediaVo.class);
        map.put("footerImgSys",footerImg);
        //启用通知设置
        SwiSetting swiSetting = adminSysService.getConfigObject("GetSetting", SwiSetting.class);
        map.put("swiSetting",swiSetting);
        //启用源码配置
        CodeConfigForm codeConfig = adminSysService.getConfigObject("CodeConfig", CodeConfigForm.class);
        map.put("codeConfig",codeConfig);


        // Empty by default; search overwrites it afterwards because mapTurnModel runs before
        // model.addAttribute("searchKey", keyword).
        map.put("searchKey","");
        map.put("domain","norvotro");
        return map;
    }


    /**
     * 首页
     * @throws IOException
     */
    @RequestMapping("/")
    public String index() throws IOException {
        // When a generated file exists, the whole method returns here without querying anything.
        if (thymeleafService.existsHtml(tempVo().getSavePath(),"index_index")){
            return tempVo().getSavePath2()+"index_index.html";
        }
        Map<String, Object> map = getModelMap("index");
        //排行
        List<WebUser> userFutRanks = webUserService.userFutRank(3 ,new Page().setCurrent(1).setSize(10));
        map.put("userFutRanks", userFutRanks);
        List<WebUser> userMonRanks = webUserService.userMonRanks(new Page().setCurrent(1).setSize(10));
        map.put("userMonRanks", userMonRanks);
        //幻灯片 前台首页 position 1
        List<WebSlide> slideList = webSlideService.list(Wrappers.<WebSlide>lambdaQuery().eq(WebSlide::getDelFlag, 1).eq(WebSlide::getState, 1).eq(WebSlide::getPosition, 1).orderByAsc(WebSlide::getSort));
        map.put("slideList",slideList);
        //推荐文章
        List<ArticleInc> artIncs = articleIncService.list(Wrappers.<ArticleInc>lambdaQuery().eq(ArticleInc::getDelFlag,1).eq(ArticleInc::getState,1).eq(ArticleInc::getSelected,1).orderByDesc(ArticleInc::getCreatTime));
        map.put("artIncs",artIncs);
        //中间配置
        HomeSettingsVo homeSettings = adminSysService.getConfigObject("HomeSettings", HomeSettingsVo.class);
        // A class type of 1 and any other value, including null, run the same grouping steps below
        // on webPlate(plateLimit, 3).
        if (null!=homeSettings.getClassType()&&homeSettings.getClassType()==1){
            List<ArticleNav> list = articleNavService.webPlate(homeSettings.getPlateLimit(),3);
            List<List<ArticleNav>> plates = new ArrayList<>();
            List<ArticleNav> navList = new ArrayList<>();
            // Splits the navs into rows of three, and the i == size-1 check flushes a final
            // partial row. Seven navs give [0,1,2], [3,4,5], [6]; an empty list gives no rows.
            for (int i=0;i<list.size();i++){
                navList.add(list.get(i));
                if ((i+1)%3==0||i==list.size()-1){
                    plates.add(navList);
                    navList = new ArrayList<>();
                }
            }
            map.put("plates",plates);
            List<String> plateNames = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            // Builds one title per row by joining names with " / ", with no separator after a
            // row's last name. Names A through G give "A / B / C", "D / E / F", "G", matching the
            // rows in plates.
            for (int i=0;i<list.size();i++){
                builder.append(list.get(i).getName());
                if ((i+1)%3!=0&&i!=list.size()-1){
                    builder.append(" / ");
                }
                if ((i+1)%3==0||i==list.size()-1){
                    plateNames.add(builder.toString());
                    builder = new StringBuilder();
                }
            }
            map.put("plateNames",plateNames);
        }else{
            // Same chunking as the branch above: rows of three navs, with a final partial row
            // flushed.
            List<ArticleNav> list = articleNavService.webPlate(homeSettings.getPlateLimit(),3);
            List<List<ArticleNav>> plates = new ArrayList<>();
            List<ArticleNav> navList = new ArrayList<>();
            for (int i=0;i<list.size();i++){
                navList.add(list.get(i));
                if ((i+1)%3==0||i==list.size()-1){
                    plates.add(navList);
                    navList = new ArrayList<>();
                }
            }
            map.put("plates",plates);
            List<String> plateNames = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            // Same title join as above; plateNames and plates stay index-aligned.
            for (int i=0;i<list.size();i++){
                builder.append(list.get(i).getName());
                if ((i+1)%3!=0&&i!=list.size()-1){
                    builder.append(" / ");
                }
                if ((i+1)%3==0||i==list.size()-1){
                    plateNames.add(builder.toString());
                    builder = new StringBuilder();
                }
            }
            map.put("plateNames",plateNames);
        }
        //软件栏目
        int softCount = articleNavService.count(Wrappers.<ArticleNav>lambdaQuery().eq(ArticleNav::getDelFlag, 1).eq(ArticleNav::getState,1).eq(ArticleNav::getIsPlate,1).eq(ArticleNav::getIsPlateType,1));
        map.put("softCount",softCount);
        if (softCount>0){
            List<ArticleNav> softList = articleNavService.webPlate(homeSettings.getPlateLimit(),1);
            map.put("softPlates",softList);
        }
        //热门软件
        List<ArticleInc> recommendSoftIncs = articleIncService.list(Wrappers.<ArticleInc>lambdaQuery().select(ArticleInc::getId,ArticleInc::getIco,ArticleInc::getIsSoft,ArticleInc::getSoftFileSize,ArticleInc::getName,ArticleInc::getCreatTime,ArticleInc::getTagetUrl,ArticleInc::getIsTaget).eq(ArticleInc::getState,1).eq(ArticleInc::getDelFlag,1).eq(ArticleInc::getIsHot,1).eq(ArticleInc::getIsSoft,1).last("limit 4"));
        recommendSoftIncs.forEach(item->{
            // isToday is computed from the full creation time before that value is replaced by
            // "MM-dd" text, which carries no year, so these two lines must stay in this order.
            item.setIsToday(CommonUtils.isToday(item.getCreatTime()));
            item.setCreatTime(DateUtils.format(item.getCreatTime(),"MM-dd"));
        });
        map.put("recommendSoftIncs",recommendSoftIncs);
        //推荐文章
        List<ArticleInc> recommendArtIncs = articleIncService.list(Wrappers.<ArticleInc>lambdaQuery().select(ArticleInc::getId,ArticleInc::getIco,ArticleInc::getIsSoft,ArticleInc::getSoftFileSize,ArticleInc::getName,ArticleInc::getCreatTime,ArticleInc::getTagetUrl,ArticleInc::getIsTaget).eq(ArticleInc::getState,1).eq(ArticleInc::getDelFlag,1).eq(ArticleInc::getIsHot,1).eq(ArticleInc::getIsSoft,2).last("limit 7"));
        recommendArtIncs.forEach(item->{
            item.setIsToday(CommonUtils.isToday(item.getCreatTime()));
            item.setCreatTime(DateUtils.format(item.getCreatTime(),"MM-dd"));
        });
        map.put("recommendArtIncs",recommendArtIncs);
        //三个栏目
        String threeColumns = adminSysService.getValue("ThreeColumns");
        Gson gson = new Gson();
        ArrayList<SysThreeColumnsVo> threeColumnsVos = gson.fromJson(threeColumns, new TypeToken<ArrayList<SysThreeColumnsVo>>() {}.getType());//json对象
        map.put("threeColumnsVos",threeColumnsVos);
        // The page size is IndexPageLimit, or 26 when it is unset; the current index passed is 0.
        Page<ArticleInc> page = new Page<>(0,(null==homeSettings.getIndexPageLimit())?26:homeSettings.getIndexPageLimit());
        IPage<ArticleInc> result = articleIncService.columnIndexPage(page);
        // Same order as above: the today flag is computed, then the date is shortened to "MM-dd".
        result.getRecords().forEach(item->{
            item.setIsToday(CommonUtils.isToday(item.getCreatTime()));
            item.setCreatTime(DateUtils.format(item.getCreatTime(),"MM-dd"));
        });
        map.put("updateResult",result);
        //兴趣情报
        List<ArticleNav> interestSpectrumS = articleNavService.list(Wrappers.<ArticleNav>lambdaQuery().select(ArticleNav::getId,ArticleNav::getName,ArticleNav::getStyle,ArticleNav::getIsIco,ArticleNav::getIco).eq(ArticleNav::getState, 1).eq(ArticleNav::getIsInterest, 1).orderByAsc(ArticleNav::getSort).last("limit 6"));
        map.put("interestSpectrumS",interestSpectrumS);
        // createHtml receives the map under "model", renders the index_index template and writes
        // the file. Its return value is appended to savePath2 to form the view name.
        Map<String,Object> modMap = new HashMap<>();
        modMap.put("model",map);
        return tempVo().getSavePath2()+thymeleafService.createHtml(modMap,tempVo().getSavePath(),tempVo().getTemp(),"index_index","index_index");
    }

    /**
     * 前台列表
     * @param id    id
     */
    @RequestMapping("/list/{id}.html")
    public String list(@PathVariable String id, Long curr) throws IOException {
        // A non-numeric id makes Integer.parseInt throw NumberFormatException.
        ArticleNav articleNav = articleNavService.getById(Integer.parseInt(id));
        String pageName = "index_list";
        // Navs of plate type 1 use the software list template; all others use the plain list.
        if (articleNav.getIsPlateType() == 1){
            pageName = "index_list_soft";
        }
        // A missing page number means page 1.
        curr = (null==curr)?1:curr;
        if (thymeleafService.existsHtml(tempVo().getSavePath()+"index_list/", id, curr)){
            // Generated list files are keyed by nav id and page: id "5" and curr 2 give
            // "index_list/5&currEq2.html".
            return tempVo().getSavePath2()+"index_list/"+id+"&currEq"+curr+".html";
        }
        Map<String, Object> map = getModelMap("list");
        //当前导航
        map.put("articleNav",articleNav);
        // 20 items per page, filtered to children of this nav, newest first.
        IPage<ArticleInc> page = articleIncService.page(new Page().setCurrent(curr).setSize(20), new QueryWrapper<ArticleInc>().eq("father_id", id).eq("del_flag", 1).eq("state", 1).orderByDesc("creat_time"));
        // Each record's date is shortened to "yyyy-MM-dd" and its HTML details are stripped by
        // StripHT. Each record also costs one user lookup, and a missing user leaves the display
        // name null.
        page.getRecords().forEach(item->{
            item.setCreatTime(DateUtils.format(item.getCreatTime(),"yyyy-MM-dd"));
            Integer userId = item.getUserId();
            WebUser webUser = webUserService.getById(userId);
            item.setUsercname(null == webUser ? null : webUser.getCname());
            item.setDetails(CommonUtils.StripHT(item.getDetails()));
        });
        map.put("page",page);
        //额外配置
        map.put("hoverClass",articleNav.getAlias());
        //排行榜单
        List<ArticleInc> rankArts = articleIncService.list(new QueryWrapper<ArticleInc>().eq("del_flag", 1).eq("state", 1).orderByDesc("view").last("limit 10"));
        map.put("rankArts",rankArts);
        Map<String,Object> modMap = new HashMap<>();
        modMap.put("model",map);
        // The file is written under index_list/ with pageName as template, and id and curr select
        // the file name checked by existsHtml above.
        return tempVo().getSavePath2()+"index_list/"+thymeleafService.createHtml(modMap,tempVo().getSavePath()+"index_list/",tempVo().getTemp(),pageName,id,curr);
    }


    /**
     * 前台文章
     * @param id    id
     */
    @RequestMapping("/html/{id}.html")
    public ModelAndView html(@PathVariable String id, Model model){
        ArticleInc inc = articleIncService.getById(Integer.parseInt(id));
        String pageName = "index_html";
        // Items with isSoft 1 use the software detail template.
        if (inc.getIsSoft() == 1){
            pageName = "index_soft";
        }
        //更新浏览数量
        ThreadUtil.execute(()->articleIncService.addView(id,1));
        // "index" makes the shared highlight "index" rather than "list".
        mapTurnModel(model,"index");
        inc.setCreatTime(DateUtils.format(inc.getCreatTime(),"yyyy-MM-dd HH:mm:ss"));

        // An empty size is treated as "0" before formetFileSize formats it; any non-numeric text
        // makes Long.parseLong throw.
        inc.setSoftFileSize(CommonUtils.formetFileSize(Long.parseLong(StringUtils.isEmpty(inc.getSoftFileSize())?"0":inc.getSoftFileSize())));
        model.addAttribute("inc",inc);

        WebUser webUser = webUserService.getById(inc.getUserId());
        model.addAttribute("webUser",webUser);
        //此人投稿总量
        int tgCount = articleIncService.count(Wrappers.<ArticleInc>lambdaQuery().eq(ArticleInc::getUserId,inc.getUserId()).eq(ArticleInc::getDelFlag,1));
        model.addAttribute("tgCount",tgCount);
        //此人投稿采纳数量
        int tgSuccessCount = articleIncService.count(Wrappers.<ArticleInc>lambdaQuery().eq(ArticleInc::getUserId,inc.getUserId()).eq(ArticleInc::getDelFlag,1).eq(ArticleInc::getState,1));
        model.addAttribute("tgSuccessCount",tgSuccessCount);
        //当前导航栏目
        ArticleNav articleNav = articleNavService.getById(inc.getFatherId());
        model.addAttribute("articleNav",articleNav);
        //随机软件
        List<ArticleInc> listSoftRand = articleIncService.listSoftRand(inc.getFatherId());
        model.addAttribute("listSoftRand",listSoftRand);

        // The view name is the template prefix plus pageName, for example
        // "web/default/index_soft", with the Model exposed as "model".
        return new ModelAndView(tempVo().getTemp()+pageName,"model",model);
    }


    /**
     * 个人信息
     * @param id    id
     */
    @RequestMapping("/person/{id}.html")
    public ModelAndView person(@PathVariable String id, Model model) throws IOException {
        mapTurnModel(model,"index");

        // A non-numeric id throws in parseInt, and the date is formatted in place on the fetched
        // user.
        WebUser webUser = webUserService.getById(Integer.parseInt(id));
        webUser.setCreatTime(DateUtils.format(webUser.getCreatTime(),"yyyy-MM-dd HH:mm:ss"));
        model.addAttribute("webUser",webUser);
        //此人投稿总量
        int tgCount = articleIncService.count(Wrappers.<ArticleInc>lambdaQuery().eq(ArticleInc::getUserId,id).eq(ArticleInc::getDelFlag,1));
        model.addAttribute("tgCount",tgCount);
        //此人投稿采纳数量
        int tgSuccessCount = articleIncService.count(Wrappers.<ArticleInc>lambdaQuery().eq(ArticleInc::getUserId,id).eq(ArticleInc::getDelFlag,1).eq(ArticleInc::getState,1));
        model.addAttribute("tgSuccessCount",tgSuccessCount);

        return new ModelAndView(tempVo().getTemp()+"index_person","model",model);
    }

    /**
     * 其他页面
     * @param id    id
     */
    @RequestMapping("/page/{id}.html")
    public String page(@PathVariable String id) throws IOException {
        // Generated static pages are stored under web_page/ with the page id as file name.
        if (thymeleafService.existsHtml(tempVo().getSavePath()+"web_page/", id)){
            return tempVo().getSavePath2()+"web_page/"+id+".html";
        }
        Map<String, Object> map = getModelMap("index");
        //页面
        List<WebPage> pageList = webPageService.list(Wrappers.<WebPage>lambdaQuery().select(WebPage::getId,WebPage::getName,WebPage::getIco).eq(WebPage::getState,1).eq(WebPage::getDelFlag,1).orderByAsc(WebPage::getSort));
        map.put("pageList",pageList);
        //当前页面
        WebPage webPage = webPageService.getById(Integer.parseInt(id));
        map.put("webPage",webPage);
        Map<String,Object> modMap = new HashMap<>();
        modMap.put("model",map);
        // Renders the web_page template to a file named by id and returns its path under
        // savePath2.
        return tempVo().getSavePath2()+"web_page/"+thymeleafService.createHtml(modMap,tempVo().getSavePath()+"web_page/",tempVo().getTemp(),"web_page",id);
    }

    /**
     * 搜索
     * @param keyword   关键字
     */
    @RequestMapping("/search")
    public ModelAndView search(String keyword,Long curr, Model model){
        // Search is never generated to a file; every request queries live.
        curr = (null==curr)?1:curr;
        mapTurnModel(model,"index");
        // Matches the keyword anywhere in the name (SQL LIKE), 20 per page, newest first.
        IPage<ArticleInc> page = articleIncService.page(new Page().setCurrent(curr).setSize(20), Wrappers.<ArticleInc>lambdaQuery().like(ArticleInc::getName,keyword).eq(ArticleInc::getDelFlag,1).eq(ArticleInc::getState,1).orderByDesc(ArticleInc::getCreatTime));
        // Same per-record formatting and user lookup as in the list handler.
        page.getRecords().forEach(item->{
            item.setCreatTime(DateUtils.format(item.getCreatTime(),"yyyy-MM-dd"));
            Integer userId = item.getUserId();
            WebUser webUser = webUserService.getById(userId);
            item.setUsercname(null == webUser ? null : webUser.getCname());
            item.setDetails(CommonUtils.StripHT(item.getDetails()));
        });
        List<ArticleInc> rankArts = articleIncService.list(new QueryWrapper<ArticleInc>().eq("del_flag", 1).eq("state", 1).orderByDesc("view").last("limit 10"));
        model.addAttribute("rankArts",rankArts);
        model.addAttribute("page",page);
        // Overwrites the empty searchKey set by mapTurnModel, so the search box shows the
        // submitted keyword.
        model.addAttribute("searchKey",keyword);

        return new ModelAndView(tempVo().getTemp()+"index_search","model",model);
    }

}
