/*
 * Serves the mobile site under the /m prefix. The index, column-list and site-map pages are
 * rendered to static HTML once, and later requests return the saved file's path. Article, person
 * and search pages are rendered on every request through a Spring Model. tempVo turns the
 * configured mobile template name into a template prefix and two save paths. getModelMap gathers
 * the shared site data every page starts from, and mapTurnModel copies it into a Model. The static
 * pages wrap the map under one "model" key before passing it to thymeleafService.createHtml, and
 * the file name it returns is appended to savePath2.
 */
package com.norvotro.web.controller;

import cn.hutool.core.thread.ThreadUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import org.apache.commons.lang.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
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
import com.norvotro.modules.sys.vo.IndexPicMediaVo;
import com.norvotro.modules.sys.vo.SysIndexTextMediaVo;
import com.norvotro.modules.sys.vo.SysSearchMediaVo;
import com.norvotro.modules.sys.vo.SysThreeColumnsVo;
import com.norvotro.modules.sys.vo.TemplateVo;
import com.norvotro.web.vo.TempVo;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * 移动端页面
 *
 */
@RequestMapping("/m")
@Controller
public class MoblieController extends BaseController {
	/**
	 * Rebuilt on every call from the Template config, so a changed mobile template applies from
	 * the next request. The three paths differ only in prefix: template "a" gives "m/web/a/",
	 * "templates/target/m/web/a/" and "target/m/web/a/". savePath is the folder passed to
	 * existsHtml and createHtml, and savePath2 is the prefix of the returned view.
	 */
	public TempVo tempVo() {
		TemplateVo templateVo = adminSysService.getConfigObject("Template", TemplateVo.class);
		TempVo vo = new TempVo();
		vo.setTemp("m/web/"+templateVo.getMWebTemp()+"/");
		vo.setSavePath("templates/target/m/web/"+templateVo.getMWebTemp()+"/");
		vo.setSavePath2("target/m/web/"+templateVo.getMWebTemp()+"/");
		return vo;
	}
	
	/**
	 * map集合参数转为model参数
	 * @param model
	 * @param mapId
	 */
	public void mapTurnModel(Model model, String mapId) {
		// Each call rebuilds the whole shared map, so every request that uses mapTurnModel runs
		// all of its config reads and queries again.
		Map<String, Object> objectMap = getModelMap(mapId);
        for (Map.Entry<String, Object> objectEntry : objectMap.entrySet()) {
            //set属性值
            model.addAttribute(objectEntry.getKey(), objectEntry.getValue());
        }
	}
	
	/**
	 * 获取公共的ModelMap
	 * @param mapId
	 * @return
	 */
	public Map<String, Object> getModelMap(String mapId) {
		Map<String, Object> map = new HashMap<String, Object>();
		//网站信息
		AdminSysWebSite site = adminSysService.getConfigObject("AdminSysWebSite", AdminSysWebSite.class);
		map.put("site", site);
		
		//导航栏
		List<ArticleNav> articleNavs = articleNavService.list(new QueryWrapper<ArticleNav>().eq("del_flag",1).eq("state",1).orderByAsc("sort"));
		map.put("articleNavs", articleNavs);
		
		//当前页导航栏
		List<CurrNav> currNavs = currNavService.webAll();
		// Runs one extra query per nav returned by webAll to attach its children, so N parent navs
		// cost N+1 queries.
		for (CurrNav nav : currNavs) {
			// Children are matched by fatherId and, like the other lists in this file, keep only
			// rows with delFlag 1 and state 1, ordered by sort ascending.
			List<CurrNav> list = currNavService.list(Wrappers.<CurrNav>lambdaQuery().eq(CurrNav::getDelFlag, 1).eq(CurrNav::getFatherId, nav.getId()).eq(CurrNav::getState, 1).orderByAsc(CurrNav::getSort));
			nav.setCurrSonnavs(list);
		}
		map.put("currNavs", currNavs);
		
		//搜索配置结果
		SysSearchMediaVo searchMediaVo = adminSysService.getConfigObject("searchMedia", SysSearchMediaVo.class);
		map.put("searchMediaSys", searchMediaVo);
		
		//友情链接
		List<LinksInc> linksIncs = linksIncService.list(Wrappers.<LinksInc>lambdaQuery().eq(LinksInc::getState, 1).eq(LinksInc::getDelFlag, 1).orderByAsc(LinksInc::getSort));
		map.put("linksIncs", linksIncs);
		
		//随机访问文章
		List<ArticleInc> randArts = articleIncService.webRand();
		map.put("randArts", randArts);

		//获取同步设置
		SwiSetting swiSetting = adminSysService.getConfigObject("GetSetting", SwiSetting.class);
		map.put("swiSetting", swiSetting);
		
		//代码配置结果
		CodeConfigForm codeConfig = adminSysService.getConfigObject("CodeConfig", CodeConfigForm.class);
		map.put("codeConfig", codeConfig);
		
		//搜索框
		map.put("searchKey", "");
		
		//域名路径
		map.put("domain", "norvotro");
		return map;
	}
	
	/**
	 * 首页
	 *
	 * @return
	 */
	@GetMapping
	public String index() {
		//存在直接返回
		if (thymeleafService.existsHtml(tempVo().getSavePath(),"index_index"))return tempVo().getSavePath2() + "index_index.html";
		
		// Reached only when index_index is not yet saved, since the check before this returns the
		// stored file without running any query. Once written, the page is served as-is by this
		// method.
		Map<String, Object> map = getModelMap("index");
		//人气排行榜
		List<WebUser> userFutRanks = webUserService.userFutRank(3, new Page().setCurrent(1).setSize(10));
		map.put("userFutRanks", userFutRanks);
		
		//月度投稿榜单
		List<WebUser> userMonRanks = webUserService.userMonRanks(new Page().setCurrent(1).setSize(10));
		map.put("userMonRanks", userMonRanks);
		
		//幻灯片列表
		List<WebSlide> slideList = webSlideService.list(Wrappers.<WebSlide>lambdaQuery().eq(WebSlide::getDelFlag, 1).eq(WebSlide::getState, 1).eq(WebSlide::getPosition, 1).orderByAsc(WebSlide::getSort));
		map.put("slideList", slideList);
		
		//首页推荐文章
		List<ArticleInc> artIncs = articleIncService.list(Wrappers.<ArticleInc>lambdaQuery().eq(ArticleInc::getDelFlag,1).eq(ArticleInc::getState,1).eq(ArticleInc::getSelected, 1).orderByDesc(ArticleInc::getCreatTime));
		map.put("artIncs", artIncs);
		
		//三条版块列表
		List<ArticleNav> list = articleNavService.webPlate(6,3);
		List<List<ArticleNav>> plates = new ArrayList<List<ArticleNav>>();
		List<ArticleNav> navList = new ArrayList<ArticleNav>();
		// Splits the plates into groups of three, and the last group may be shorter: 7 navs give
		// [0,1,2], [3,4,5], [6]. An empty list gives no groups.
		for (int i = 0; i < list.size(); i++) {
			navList.add(list.get(i));
			if ((i + 1) % 3 == 0 || i == list.size() - 1) {
				plates.add(navList);
				navList = new ArrayList<ArticleNav>();
			}
		}
		
		map.put("plates", plates);
		
		//三条版块标签
		List<String> plateNames = new ArrayList<String>();
		StringBuilder builder = new StringBuilder();
		// Builds one label per group above, joined with " / ". Navs A, B, C, D give "A / B / C"
		// and "D".
		for (int i = 0; i < list.size(); i++) {
			builder.append(list.get(i).getName());
			
			// No separator follows the third nav of a group or the last nav of the list, so no
			// label ends in " / ".
			if ((i + 1) % 3 !=0 && i != list.size() - 1) builder.append(" / ");
			
			if ((i + 1) % 3 == 0 || i == list.size() - 1) {
				plateNames.add(builder.toString());
				builder = new StringBuilder();
			}
		}

		map.put("plateNames", plateNames);
		
		//三条栏目配置
		String threeColumns = adminSysService.getValue("ThreeColumns");
		Gson gson = new Gson();
		// ThreeColumns is stored as a JSON array and is read into a list with Gson.
		ArrayList<SysThreeColumnsVo> threeColumnsVos = gson.fromJson(threeColumns, new TypeToken<ArrayList<SysThreeColumnsVo>>() {}.getType());
		map.put("threeColumnsVos", threeColumnsVos);
		
		//即时更新配置结果
		Page<ArticleInc> page = new Page<ArticleInc>(0, 26);
		// Requests 26 records for the latest-updates block.
		IPage<ArticleInc> result = articleIncService.columnIndexPage(page);
		// isToday must be computed from the raw creatTime before that field is overwritten with
		// the "MM-dd" form, which no longer holds the year.
		result.getRecords().forEach(item -> {
			item.setIsToday(CommonUtils.isToday(item.getCreatTime()));
			item.setCreatTime(DateUtils.format(item.getCreatTime(), "MM-dd"));
		});
		map.put("updateResult", result);
		
		//首页文本广告位
		String indexTextMedia = adminSysService.getValue("IndexTextMedia");
			
		// IndexTextMedia is a JSON object whose "data" holds the array of text ads and whose
		// "state" goes to the template as textState. json-lib's getString throws if "data" is
		// absent.
		JSONObject object = JSONObject.fromObject(indexTextMedia);
		ArrayList<SysIndexTextMediaVo> textMediaVos = gson.fromJson(object.getString("data"), new TypeToken<ArrayList<SysIndexTextMediaVo>>() {}.getType());
		map.put("textState", object.get("state"));
		map.put("textMedias", textMediaVos);
		
		//首页图片广告位
		String indexPicMedia = adminSysService.getValue("IndexPicMedia");
		JSONObject picObj = JSONObject.fromObject(indexPicMedia);
		
		// "data" is an array of arrays, and each inner array becomes one group of picture ads. A
		// non-array element makes the cast below throw ClassCastException.
		JSONArray picObjJSONArray = picObj.getJSONArray("data");
		List<List<IndexPicMediaVo>> picMediaVos = new ArrayList<List<IndexPicMediaVo>>();
		for (Object o : picObjJSONArray) {
			JSONArray lis = (JSONArray) o;
			List<IndexPicMediaVo> vos = new ArrayList<IndexPicMediaVo>();
			for (Object li : lis) {
				JSONObject obj = (JSONObject) li;
				IndexPicMediaVo vo = new IndexPicMediaVo();
				vo.setHref(obj.getString("href"));
				vo.setSrc(obj.getString("src"));
				vo.setUpdateTime(obj.getString("updateTime"));
				vos.add(vo);
			}
			picMediaVos.add(vos);
		}
		map.put("picState", picObj.get("state"));
		map.put("picMedias", picMediaVos);
		
		Map<String, Object> modMap = new HashMap<String, Object>();
		modMap.put("model", map);
		// createHtml gets the wrapped map, target folder, template prefix, template name and
		// output name, and its result is appended to savePath2 as the view.
		return tempVo().getSavePath2() + thymeleafService.createHtml(modMap, tempVo().getSavePath(), tempVo().getTemp(), "index_index", "index_index");
	}
	
	/**
	 * 列表页
	 *
	 * @return
	 */
	@RequestMapping("/list/{id}.html")
	public String list(@PathVariable String id, Long curr) {
		// A missing page number defaults to the first page.
		if (curr == null) curr = 1l;
		// Parsing and re-formatting normalises the id, so "007" and "7" share one saved page.
		// Non-numeric ids throw NumberFormatException.
		id = String.valueOf(Integer.parseInt(id));
		//存在直接返回
		if (thymeleafService.existsHtml(tempVo().getSavePath() + "index_list/",id)) return tempVo().getSavePath2() + "index_list/" + id + "&currEq" + curr + ".html";
		
		// The existence check above is keyed only on id, while the returned name adds the page: id
		// 7 with curr 2 returns "index_list/7&currEq2.html".
		Map<String, Object> map = getModelMap("list");
		//导航信息
		ArticleNav articleNav = articleNavService.getById(Integer.parseInt(id));
		map.put("articleNav", articleNav);
		
		//分页查询
		IPage<ArticleInc> page = articleIncService.page(new Page().setCurrent(curr).setSize(10),new QueryWrapper<ArticleInc>().eq("father_id", id).eq("del_flag", 1).eq("state", 1).orderByDesc("creat_time"));
		page.getRecords().forEach(item -> {
			//时间格式化
			item.setCreatTime(DateUtils.format(item.getCreatTime(), "yyyy-MM-dd HH:mm:ss"));
			//用户昵称
			Integer userId = item.getUserId();
			// One user lookup per listed article. A missing user leaves the nickname null.
			WebUser webUser = webUserService.getById(userId);
			item.setUsercname(null == webUser ? null : webUser.getCname());
		});
		
		map.put("page", page);
		
		Map<String, Object> modMap = new HashMap<String, Object>();
		modMap.put("model", map);
		// curr is passed on as well, so createHtml can tell the pages of one column apart.
		return tempVo().getSavePath2() + "index_list/" + thymeleafService.createHtml(modMap, tempVo().getSavePath() + "index_list/", tempVo().getTemp(), "index_list", id, curr);
	}
	
	/**
	 * 内容页
	 *
	 * @return
	 */
	@RequestMapping("/html/{id}.html")
	public ModelAndView html(@PathVariable String id, Model model) {
		//内容信息
		ArticleInc inc = articleIncService.getById(Integer.parseInt(id));
		//返回页面模版
		String pageName = "index_html";
		//根据文章类型返回下载模版
		if (inc.getIsSoft() == 1) pageName = "index_soft";
		//增加浏览量
		ThreadUtil.execute(() -> articleIncService.addView(id, 1));
		//model赋值
		mapTurnModel(model, "index");
		//时间格式化
		inc.setCreatTime(DateUtils.format(inc.getCreatTime(), "yyyy-MM-dd HH:mm:ss"));
		//下载大小格式化
		inc.setSoftFileSize(CommonUtils.formetFileSize(Long.parseLong(StringUtils.isEmpty(inc.getSoftFileSize()) ? "0" : inc.getSoftFileSize())));
		//文章信息
		model.addAttribute("inc", inc);
		//作者信息
		WebUser webUser = webUserService.getById(inc.getUserId());
		// Whatever getById returns is passed to the template as the author, including null.
		model.addAttribute("webUser", webUser);
		
		//栏目类型
		ArticleNav articleNav = articleNavService.getById(inc.getFatherId());
		model.addAttribute("articleNav", articleNav);
		// Not saved as static HTML. index_soft is used when isSoft is 1, otherwise index_html, and
		// the view count was raised on a ThreadUtil worker so the response does not wait for it.
		return new ModelAndView(tempVo().getTemp() + pageName, "model", model);
	}
	
	/**
	 * 个人中心
	 * @param id 用户ID
	 * @param model
	 * @return
	 * @throws IOException
	 */
	@RequestMapping("/person/{id}.html")
	public ModelAndView person(@PathVariable String id, Model model) throws IOException {
		//map赋值
		mapTurnModel(model, "index");
		
		//用户信息
		WebUser webUser = webUserService.getById(Integer.parseInt(id));
		//时间格式化
		webUser.setCreatTime(DateUtils.format(webUser.getCreatTime(), "yyyy-MM-dd HH:mm:ss"));
		// creatTime is replaced by its "yyyy-MM-dd HH:mm:ss" text before the user reaches the
		// template.
		model.addAttribute("webUser", webUser);
		
		//投稿量
		int tgCount = articleIncService.count(Wrappers.<ArticleInc>lambdaQuery().eq(ArticleInc::getUserId, webUser.getId()).eq(ArticleInc::getDelFlag, 1));
		// Counts every non-deleted submission by this user, whatever its state.
		model.addAttribute("tgCount", tgCount);
		
		//投稿成功量
		int tgSuccessCount = articleIncService.count(Wrappers.<ArticleInc>lambdaQuery().eq(ArticleInc::getUserId, webUser.getId()).eq(ArticleInc::getDelFlag, 1).eq(ArticleInc::getState, 1));
		// The same count restricted to state 1, so it never exceeds tgCount.
		model.addAttribute("tgSuccessCount", tgSuccessCount);
		
		// Rendered on each request, not saved as static HTML.
		return new ModelAndView(tempVo().getTemp()+ "index_person", "model", model);
	}
	
	/**
	 * 网站地图
	 * @param id
	 * @return
	 */
	@RequestMapping("/page/{id}.html")
	public String page(@PathVariable String id) throws IOException {
		// Normalised the same way as in list, so "007" and "7" map to one saved file.
		id = String.valueOf(Integer.parseInt(id));
		//判断静态页面是否存在
		if (thymeleafService.existsHtml(tempVo().getSavePath() + "web_page/",id)) return tempVo().getSavePath2() + "web_page/" + id + ".html";
		
		// As with the index, this runs only when the saved page for this id is missing.
		Map<String, Object> map = getModelMap("index");
		//网站地图列表
		List<WebPage> pageList = webPageService.list(Wrappers.<WebPage>lambdaQuery().select(WebPage::getId,WebPage::getName,WebPage::getIco).eq(WebPage::getState,1).eq(WebPage::getDelFlag,1).orderByAsc(WebPage::getSort));
		map.put("pageList", pageList);
		
		//查询展示的网站详情
		WebPage webPage = webPageService.getById(Integer.parseInt(id));
		// getById's result is passed through unchecked, including null.
		map.put("webPage", webPage);
		
		Map<String, Object> modMap = new HashMap<String, Object>();
		modMap.put("model", map);
		return tempVo().getSavePath2() + "web_page/" + thymeleafService.createHtml(modMap, tempVo().getSavePath() + "web_page/", tempVo().getTemp(), "web_page", id);
	}

	/**
	 * 搜索模块
	 * @return
	 */
	@RequestMapping("/search")
	public ModelAndView search(String keyword, Long curr, Model model) {
		// A missing page number defaults to the first page.
		if (curr == null) curr = 1l;
		//赋值首页map
		mapTurnModel(model, "index");
		
		//分页查询
		IPage<ArticleInc> page = articleIncService.page(new Page().setCurrent(curr).setSize(10),Wrappers.<ArticleInc>lambdaQuery().like(ArticleInc::getName, keyword).eq(ArticleInc::getDelFlag, 1).eq(ArticleInc::getState, 1).orderByDesc(ArticleInc::getCreatTime));
		// For each result, the date is formatted, the author's nickname is looked up (null if no
		// user is found), and StripHT is applied to details before the list is shown.
		page.getRecords().forEach(item -> {
			//时间格式化
			item.setCreatTime(DateUtils.format(item.getCreatTime(), "yyyy-MM-dd HH:mm:ss"));
			//用户昵称
			Integer userId = item.getUserId();
			WebUser webUser = webUserService.getById(userId);
			item.setUsercname(null == webUser ? null : webUser.getCname());
			//去除字符串干扰字符
			item.setDetails(CommonUtils.StripHT(item.getDetails()));
		});
		
		// Paging uses ten results per page, newest first, matching names that contain the keyword.
		model.addAttribute("page", page);
		//搜索关键词
		model.addAttribute("searchKey", keyword);
		// By now searchKey holds the keyword, replacing the empty value that mapTurnModel set.
		return new ModelAndView(tempVo().getTemp()+ "index_search", "model", model);
	}
	
}
