/*
 * Implements content collection: it asks the remote service reached through
 * iwcatoService.reqATOData for categories, site pages and prepared articles, scrapes list and
 * article pages with jsoup using the CSS selectors each page record carries, and stores chosen
 * articles as ArticleInc rows. There are two import paths. In the first, categorySitePage previews
 * live list entries and categorySitePageInsert scrapes the same page again to import entries by
 * list position. In the second, categorySitePageDocking pages through articles the remote side
 * already prepared and categorySitePageInsertDocking imports them. Both paths share the per-item
 * state codes, the duplicate check by source link, the nav override from a stored binding,
 * optional image rehosting through the storage type from cloudConfig, and optional thesaurus
 * rewriting. In most methods a nonzero remote code is raised as RRException carrying the remote
 * msg.
 */
package com.norvotro.modules.interface2.service.impl;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import org.apache.commons.lang.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotro.common.CommonUtils;
import com.norvotro.common.DateUtils;
import com.norvotro.common.Result;
import com.norvotro.common.UUIDUtils;
import com.norvotro.common.exception.RRException;
import com.norvotro.modules.auth.entity.WCATOEntity;
import com.norvotro.modules.auth.service.IWCATOService;
import com.norvotro.modules.cms.service.IPseudoOriginalService;
import com.norvotro.modules.interface2.entity.AppsCmsCollecCategoryEntity;
import com.norvotro.modules.interface2.entity.AppsCmsCollecCategoryWebsitePageEntity;
import com.norvotro.modules.interface2.entity.AppsCmsCollecCategoryWebsitePageIncEntity;
import com.norvotro.modules.interface2.form.SiteIncludedForm;
import com.norvotro.modules.interface2.service.CollecCategoryService;
import com.norvotro.modules.interface2.vo.CollectionLiVo;
import com.norvotro.modules.interface2.vo.PseudoOriginalVo;
import com.norvotro.modules.oss.service.IALiOssService;
import com.norvotro.modules.oss.service.ILocalFileService;
import com.norvotro.modules.oss.service.IQiNiuService;
import com.norvotro.modules.sys.entity.AdminSys;
import com.norvotro.modules.sys.entity.ArticleInc;
import com.norvotro.modules.sys.entity.CollectionBinding;
import com.norvotro.modules.sys.service.IAdminSysService;
import com.norvotro.modules.sys.service.IArticleIncService;
import com.norvotro.modules.sys.service.ICollectionBindingService;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import net.sf.json.JSONObject;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class CollecCategoryImpl implements CollecCategoryService {

    private static final Logger log = LoggerFactory.getLogger(CollecCategoryImpl.class);

    @Autowired
    private IAdminSysService adminSysService;
    @Autowired
    public ICollectionBindingService collectionBindingService;
    @Autowired
    private IWCATOService iwcatoService;
    @Resource
    protected IArticleIncService articleIncService;
    @Autowired
    private IPseudoOriginalService pseudoOriginalService;
    //七牛云
    @Autowired
    private IQiNiuService qiNiuService;
    //本地云
    @Autowired
    private ILocalFileService localFileService;
    //阿里云
    @Autowired
    private IALiOssService aLiOssService;

    /**
     * Reads the AdminSys row whose keyword is ATOEntity and parses its JSON value into a
     * WCATOEntity, building a new Gson on each call.
     */
    public WCATOEntity config() {
        AdminSys sys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "ATOEntity"));
        Gson gson = new Gson();
        WCATOEntity ATOEntity = gson.fromJson(sys.getValue(), WCATOEntity.class);
        return ATOEntity;
    }

    /**
     * Fetches the category list from /collection_list; a nonzero code becomes RRException with the
     * remote msg, otherwise the data array is parsed and returned under data.
     */
    @Override
    public Result categoryList() {
        JSONObject jsonObject = iwcatoService.reqATOData("/collection_list");
        if (jsonObject.getInt("code") != 0){
            throw new RRException(jsonObject.getString("msg"));
        }
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the generic element type, so Gson builds entity objects
        // instead of maps.
        List<AppsCmsCollecCategoryEntity> list = gson.fromJson(jsonObject.get("data").toString(),new TypeToken<List<AppsCmsCollecCategoryEntity>>() {}.getType());
        return Result.ok().put("data",list);
    }

    public static void main(String[] args) {

        String s = "https://www.xd0.com/";
        s = s.replaceAll("//","/");
        String[] split = s.split("/");

        System.out.println(Arrays.toString(split));
    }

    //云上传配置读取
    public String cloudConfig(){
        // Returns the type field of the cloudStorage setting, which the upload switches map as 1
        // to localFileService, 2 to qiNiuService and 3 to aLiOssService; any other value leaves
        // the source image URL in place. It is queried again for every uploaded image.
        AdminSys s = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword","cloudStorage"));
        Gson gson = new Gson();
        Map<String,Object> map = gson.fromJson(s.getValue(),Map.class);
        return (String) map.get("type");
    }

    /**
     * Lists the site pages of one category and marks the ones already bound to a local nav.
     */
    @Override
    public Result categorySite(String id) {
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("id",id);
        JSONObject jsonObject = iwcatoService.reqATOData("/category_site",reqMap);
        if (jsonObject.getInt("code") != 0){
            throw new RRException(jsonObject.getString("msg"));
        }
        Gson gson = new Gson();
        List<AppsCmsCollecCategoryWebsitePageEntity> list = gson.fromJson(jsonObject.get("data").toString(),new TypeToken<List<AppsCmsCollecCategoryWebsitePageEntity>>() {}.getType());

        // Page ids are gathered so all bindings come from one searchNavBinding call rather than
        // one query per page.
        List<Integer> pageIds = list.stream().map(AppsCmsCollecCategoryWebsitePageEntity::getId).collect(Collectors.toList());

        List<CollectionBinding> bindingList = collectionBindingService.searchNavBinding(pageIds);
        // Collectors.toMap throws IllegalStateException if two bindings share a pageId, so at most
        // one binding per page is expected.
        Map<Integer, String> map = bindingList.stream().collect(Collectors.toMap(CollectionBinding::getPageId, CollectionBinding::getNavName));

        // Only pages found in the map get relation 1 and a nav name; the others keep whatever the
        // remote data set.
        list.forEach(item ->{
            String name = map.get(item.getId());
            if (name != null){
                item.setRelation(1);
                item.setNavName(name);
            }
        });

        return Result.ok().put("data",list);
    }

    /**
     * Loads one page record, fetches its list page and returns a preview of each list entry for
     * the user to pick from by id.
     */
    @Override
    public Result categorySitePage(String id) {
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("id",id);
        JSONObject jsonObject = iwcatoService.reqATOData("/category_site_page",reqMap);
        if (jsonObject.getInt("code") != 0){
            throw new RRException(jsonObject.getString("msg"));
        }
        Gson gson = new Gson();
        AppsCmsCollecCategoryWebsitePageEntity pageEntity = gson.fromJson(jsonObject.get("data").toString(),AppsCmsCollecCategoryWebsitePageEntity.class);
        List<CollectionLiVo> list = new ArrayList<>();

        try {
            Document cont = CommonUtils.GetCont(pageEntity.getPageLink());
            // jqListLi selects the list items; the other jq fields are selectors applied inside
            // each item.
            Elements elements = cont.select(pageEntity.getJqListLi());

            for (int i = 0; i < elements.size(); i++) {
                // The first filterNo items are skipped, but the id stays the position in the full
                // selection so categorySitePageInsert can reselect with elements.get(id); with
                // filterNo 2 and five items the ids are 2, 3 and 4.
                if (i >= pageEntity.getFilterNo()){
                    Element element = elements.get(i);
                    CollectionLiVo vo = new CollectionLiVo();
                    vo.setId(i);
                    String Logo = null;
                    // Only isJqUlLiImg 1 takes the cover from the list item; with value 2 the
                    // cover comes from the first content image during import, so the preview icon
                    // stays null.
                    if (pageEntity.getIsJqUlLiImg() == 1){
                        Logo = element.select(pageEntity.getJqUlLiImg()).attr("src");
                    }
                    String name = element.select(pageEntity.getJqUlLiTitle()).text();
                    String date = element.select(pageEntity.getJqUlLiDate()).text();
                    String href = element.select(pageEntity.getJqUlLiLink()).attr("href");

                    // linkMatching turns a relative href into an absolute one against the page
                    // link.
                    href = linkMatching(pageEntity.getPageLink(), href);

                    vo.setName(name);
                    vo.setDate(date);
                    vo.setUrl(href);
                    vo.setIco(Logo);

                    list.add(vo);
                }
            }

        } catch (Exception e) {
            // Any scrape or selector failure, including a malformed URL inside linkMatching, is
            // rethrown as RRException with the exception's message.
            e.printStackTrace();
            throw new RRException(e.getLocalizedMessage());
        }


        return Result.ok().put("data",list);
    }

    /**
     * Imports the entries chosen by position in ids (comma separated, as returned by
     * categorySitePage) and reports one CollectionLiVo per position: state 1 saved, 2 already
     * present, 3 no nav chosen, 4 failed with msg.
     */
    @Override
    public Result categorySitePageInsert(String id, String ids, Integer adminWebUserId,String navId) {
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("id",id);
        JSONObject jsonObject = iwcatoService.reqATOData("/category_site_page",reqMap);
        if (jsonObject.getInt("code") != 0){
            throw new RRException(jsonObject.getString("msg"));
        }

        Gson gson = new Gson();
        AppsCmsCollecCategoryWebsitePageEntity pageEntity = gson.fromJson(jsonObject.get("data").toString(),AppsCmsCollecCategoryWebsitePageEntity.class);

        //自定义写入时 获取绑定的分类id
        CollectionBinding serviceOne = collectionBindingService.getOne(Wrappers.<CollectionBinding>lambdaQuery().eq(CollectionBinding::getPageId, id));
        // A binding stored for this page overrides the navId the caller passed, so imports for a
        // bound page land in the bound nav.
        if (serviceOne != null){
            //这里直接覆盖掉nav
            navId = serviceOne.getNavId() + "";
        }

        String[] split = ids.split(",");

        List<CollectionLiVo> list = new ArrayList<>();

        Document cont = null;
        try {
            // The list page is fetched once for all positions, and a connection failure ends the
            // whole call with Result.error instead of a per-item state.
            cont = CommonUtils.GetCont(pageEntity.getPageLink());
        } catch (Exception e) {
            e.printStackTrace();
            return Result.error("连接异常，请稍后重试："+e.getMessage());
        }

        // Both settings are read once before the loop and shared by every item.
        PseudoOriginalVo pseudoOriginal = adminSysService.getConfigObject("pseudoOriginal", PseudoOriginalVo.class);

        Map<String, String> Thesaurus = pseudoOriginalService.GetThesaurus();

        Elements elements = cont.select(pageEntity.getJqListLi());
        for (String index : split) {
            CollectionLiVo vo = new CollectionLiVo();
            try {
                // The page is scraped again here, so a position must still match the preview's
                // order; a non-numeric or out-of-range value throws and ends as state 4.
                Element element = elements.get(Integer.parseInt(index));
                String name = element.select(pageEntity.getJqUlLiTitle()).text();
                vo.setName(name);

                //3-未绑定|未选择栏目分类
                if (StringUtils.isEmpty(navId)) {
                    vo.setState(3);
                    list.add(vo);
                    continue;
                }

                String href = element.select(pageEntity.getJqUlLiLink()).attr("href");

                href = linkMatching(pageEntity.getPageLink(), href);

                //判断文章是否已重复添加
                ArticleInc one = articleIncService.getOne(Wrappers.<ArticleInc>lambdaQuery().eq(ArticleInc::getSign, href));
                if (one != null) {
                    //2-文章已存在
                    vo.setState(2);
                    list.add(vo);
                    continue;
                }

                String Logo = null;
                if (pageEntity.getIsJqUlLiImg() == 1){
					Logo = element.select(pageEntity.getJqUlLiImg()).attr("src");

                    Logo = linkMatching(pageEntity.getPageLink(),Logo);

                    //获取到文件后缀
                    String fileType = FileUtil.extName(new URL(Logo).getPath());
                    InputStream download = CommonUtils.download(Logo);
                    //生成文件名称 防止重复
                    String file_name = UUIDUtils.get() + "." + fileType;
                    // The downloaded stream is wrapped as a MultipartFile so the same upload
                    // methods used for form uploads accept it, with an empty content type.
                    MockMultipartFile file = new MockMultipartFile(file_name, file_name, "",download);

                    // Each upload returns the stored file's URL, which replaces Logo; an unmatched
                    // storage type keeps the resolved source URL.
                    switch (cloudConfig()){
                        case "1":
                            Logo = localFileService.upload(file);
							break;
						case "2":
                            Logo =qiNiuService.upload(file);
							break;
						case "3":
							Logo = aLiOssService.upload(file);
                            break;
                    }
				}

                // The article page is fetched and only the jqContent region is kept, then parsed
                // again as its own document so the removals and image edits below act on that
                // region alone.
                Document document = CommonUtils.GetCont(href);
                String html = document.select(pageEntity.getJqContent()).html();
                Document jsoupDoc = Jsoup.parse(html);
                if (StrUtil.isNotBlank(pageEntity.getEliminateElement())){
                    // eliminateElement holds comma-separated selectors whose matches are removed
                    // before images are handled.
                    String[] strings = pageEntity.getEliminateElement().split(",");
                    for (String string : strings) {
                        jsoupDoc.select(string).remove();
                    }
                }

                Elements imgEls = jsoupDoc.select("img");
                for (Element img : imgEls) {
                    // The image address is read from the attribute named by jqContentImg and
                    // written back to src below, and it is resolved against the article link
                    // rather than the list page.
                    String src = img.attr(pageEntity.getJqContentImg());
                    String imgSrc = linkMatching(href,src);

                    //要求下载到本地 进行转存
                    if (null != pseudoOriginal.getImgLocalhost() &&  pseudoOriginal.getImgLocalhost() == 1){
                        //获取到文件后缀
                        String fileType = FileUtil.extName(new URL(imgSrc).getPath());
                        InputStream download = CommonUtils.download(imgSrc);
                        //生成文件名称 防止重复
                        String file_name = UUIDUtils.get() + "." + fileType;
                        MockMultipartFile file = new MockMultipartFile(file_name, file_name, "",download);

                        switch (cloudConfig()){
                            case "1":
                                imgSrc = localFileService.upload(file);
                                break;
                            case "2":
                                imgSrc =qiNiuService.upload(file);
                                break;
                            case "3":
                                imgSrc = aLiOssService.upload(file);
                                break;
                        }
                    }

                    img.attr("src",imgSrc);

                    //要求封面取内容中首图
                    if (pageEntity.getIsJqUlLiImg() == 2){
                        if (Logo == null){
                            Logo = imgSrc;
                        }
                    }
                }
                // body().html() drops the html and head wrapper that Jsoup.parse added.
                html = jsoupDoc.body().html();

                //伪原创转换[文章]
                if (pseudoOriginal.getState() == 1){
                    html = pseudoOriginalService.StringUtilsBorAhoCorasick(html, Thesaurus);
                }

                ArticleInc inc = new ArticleInc();
                inc.setName(name);
                inc.setIco(Logo);
                inc.setKeyword(name);
                inc.setSign(href);
                inc.setDetails(html);
                // A non-null cssStyle is prefixed to the stored details and replaces the plain
                // value set just above.
                if (null != pageEntity.getCssStyle()){
                    //CSS控制
                    inc.setDetails(pageEntity.getCssStyle()+html);
                }
                inc.setUserId(adminWebUserId);
                // Integer.valueOf throws NumberFormatException for a non-numeric navId, which ends
                // the item as state 4 after its images were already uploaded.
                inc.setFatherId(Integer.valueOf(navId));
                inc.setCreatTime(DateUtils.timeChuo());
                inc.setUpdateTime(DateUtils.timeChuo());
                articleIncService.save(inc);

                vo.setState(1);
            }catch (Exception e){
                // Any failure in this item is logged and reported as state 4 with the message, and
                // the loop moves on to the next position.
                vo.setState(4);
                vo.setMsg("[采集服务异常]："+e.getMessage());
                log.error("------[采集服务异常]"+e.getMessage()+"------");
            }
            // Items reaching this line are added once, because the continue paths add their own
            // entry before skipping it.
            list.add(vo);
        }

        return Result.ok().put("data",list);
    }

    //储存收录
    @Override
    public Result siteIncluded(SiteIncludedForm form) {
        // Sends a name and web address to /category_site_included; unlike the other methods, a
        // nonzero code is returned as Result.error instead of thrown, and the remote msg is passed
        // back in both cases.
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("name", form.getName());
        reqMap.put("webUrl", form.getWebUrl());
        JSONObject jsonObject = iwcatoService.reqATOData("/category_site_included", reqMap);
        int code = jsonObject.getInt("code");
        return code == 0 ? Result.ok(jsonObject.getString("msg")) : Result.error(jsonObject.getString("msg"));
    }

    //分页获取对接的采集数据
    @Override
    public Result categorySitePageDocking(String id,String curr,String limit) {
        // curr and limit are passed through unchanged, and the reply's data holds total and
        // records.
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("id",id);
        reqMap.put("curr",curr);
        reqMap.put("limit",limit);
        JSONObject jsonObject = iwcatoService.reqATOData("/category_site_page_docking",reqMap);
        if (jsonObject.getInt("code") != 0){
            throw new RRException(jsonObject.getString("msg"));
        }
        Gson gson = new Gson();

        JSONObject data = JSONObject.fromObject(jsonObject.get("data"));
        // total stays a string and is returned as count beside the mapped records.
        String total = data.getString("total");

        List<AppsCmsCollecCategoryWebsitePageIncEntity> incEntities = gson.fromJson(data.get("records").toString(), new TypeToken<List<AppsCmsCollecCategoryWebsitePageIncEntity>>() {}.getType());

        List<CollectionLiVo> list = new ArrayList<>();

        // Each record's own id, signDate and sign become the list id, date and url, so ids here
        // are record ids, not list positions as in categorySitePage.
        incEntities.forEach(item ->{
            CollectionLiVo vo = new CollectionLiVo();
            vo.setId(item.getId());
            String Logo = item.getIco();
            String name = item.getName();
            String date = item.getSignDate();
            String href = item.getSign();
            vo.setName(name);
            vo.setDate(date);
            vo.setUrl(href);
            vo.setIco(Logo);

            list.add(vo);
        });

        return Objects.requireNonNull(Result.ok().put("data", list)).put("count",total);
    }

    @Override
    public Result categorySitePageInsertDocking(String id, String ids, Integer adminWebUserId, String navId) {
        // Requests the prepared articles named in ids and imports them with the same state codes
        // and duplicate key as categorySitePageInsert, but without scraping, cover download,
        // element removal or cssStyle.
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("id",id);
        reqMap.put("ids",ids);
        JSONObject jsonObject = iwcatoService.reqATOData("/category_site_page_insert_docking",reqMap);

        if (jsonObject.getInt("code") != 0){
            throw new RRException(jsonObject.getString("msg"));
        }

        Gson gson = new Gson();
        List<AppsCmsCollecCategoryWebsitePageIncEntity> incEntities = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<AppsCmsCollecCategoryWebsitePageIncEntity>>() {}.getType());

        PseudoOriginalVo pseudoOriginal = adminSysService.getConfigObject("pseudoOriginal", PseudoOriginalVo.class);

        Map<String, String> Thesaurus = pseudoOriginalService.GetThesaurus();

        //自定义写入时 获取绑定的分类id
        CollectionBinding serviceOne = collectionBindingService.getOne(Wrappers.<CollectionBinding>lambdaQuery().eq(CollectionBinding::getPageId, id));
        if (serviceOne != null){
            //这里直接覆盖掉nav
            navId = serviceOne.getNavId() + "";
        }
        ids.split(",");

        List<CollectionLiVo> list = new ArrayList<>();
        // Results follow the order of the returned records, not the order of ids.
        for (AppsCmsCollecCategoryWebsitePageIncEntity element : incEntities) {
            CollectionLiVo vo = new CollectionLiVo();
            try {
                String name = element.getName();
                vo.setName(name);

                //3-未绑定|未选择栏目分类
                if (StringUtils.isEmpty(navId)) {
                    vo.setState(3);
                    list.add(vo);
                    continue;
                }

                String href = element.getSign();
                //判断文章是否已重复添加
                int count = articleIncService.count(Wrappers.<ArticleInc>lambdaQuery().eq(ArticleInc::getSign, href));
                if (count > 0) {
                    //2-文章已存在
                    vo.setState(2);
                    list.add(vo);
                    continue;
                }

                String Logo = element.getIco();
                String html = element.getDetails();

                //要求下载到本地 进行转存
                if (null != pseudoOriginal.getImgLocalhost() &&  pseudoOriginal.getImgLocalhost() == 1){
                    Document jsoupDoc = Jsoup.parse(html);
                    Elements imgEls = jsoupDoc.select("img");
                    for (Element img : imgEls) {
                        // The src value is used unresolved, so a relative address makes new URL
                        // throw MalformedURLException and the whole article ends as state 4.
                        String imgSrc = img.attr("src");
                        //获取到文件后缀
                        String fileType = FileUtil.extName(new URL(imgSrc).getPath());
                        InputStream download = CommonUtils.download(imgSrc);
                        //生成文件名称 防止重复
                        String file_name = UUIDUtils.get() + "." + fileType;
                        MockMultipartFile file = new MockMultipartFile(file_name, file_name, "",download);

                        switch (cloudConfig()){
                            case "1":
                                imgSrc = localFileService.upload(file);
                                break;
                            case "2":
                                imgSrc =qiNiuService.upload(file);
                                break;
                            case "3":
                                imgSrc = aLiOssService.upload(file);
                                break;
                        }

                        img.attr("src",imgSrc);

                        // The cover falls back to the first rehosted image only inside this
                        // branch, so with rehosting off a null ico stays null.
                        if (Logo == null){
                            Logo = imgSrc;
                        }
                    }
                    html = jsoupDoc.body().html();
                }

                //伪原创转换[文章]
                if (pseudoOriginal.getState() == 1){
                    html = pseudoOriginalService.StringUtilsBorAhoCorasick(html, Thesaurus);
                }

                ArticleInc inc = new ArticleInc();
                inc.setName(name);
                inc.setIco(Logo);
                inc.setDetails(html);
                inc.setKeyword(name);
                inc.setSign(href);
                inc.setUserId(adminWebUserId);
                inc.setFatherId(Integer.valueOf(navId));
                inc.setCreatTime(DateUtils.timeChuo());
                inc.setUpdateTime(DateUtils.timeChuo());
                articleIncService.save(inc);

                vo.setState(1);

            }catch (Exception e){
                vo.setState(4);
                vo.setMsg("[采集服务异常]："+e.getMessage());
                log.error("------[采集服务异常]"+e.getMessage()+"------");
            }
            list.add(vo);
        }


        return Result.ok().put("data",list);
    }

    //链接匹配
    private String linkMatching(String pageLink, String href) throws MalformedURLException {
        //相对于http路径的 直接返回
        if (href.startsWith("http://")){
            // Absolute http and https links skip resolution and are returned as given.
            return href;
        }
        //相对于https路径的 直接返回
        if (href.startsWith("https://")){
            return href;
        }

        // Other values are resolved the way a link is resolved against its page: with a page path
        // ending in /news/list.html, href detail/1.html gives /news/detail/1.html on the same
        // host, /img/a.png replaces the whole path, and //host/x keeps only the page's scheme. A
        // null href throws NullPointerException at the startsWith checks.
        return new URL(new URL(pageLink), href).toString();
    }
}
