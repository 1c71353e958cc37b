/*
 * Serves site listing records (SiteInc) to admin and public pages. Most reads and deletes go to
 * ISiteIncDao, with paged queries passing maps of offset, limit and the probe entity. The generic
 * query and queryPage methods instead build MyBatis-Plus wrappers through BaseCommon. It also
 * fetches remote pages with CommonUtils.GetCont and parses them with jsoup to pull a site's title,
 * keywords, description, search-engine weight and icon. Icons are downloaded, given a random UUID
 * name, wrapped as a MockMultipartFile and handed to local or Qiniu storage, chosen by the
 * cloudStorage setting that config reads on every upload.
 */
package com.norvotro.modules.sys.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.gson.Gson;
import com.norvotro.common.CommonUtils;
import com.norvotro.common.UUIDUtils;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.exception.RRException;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.common.utils.Query;
import com.norvotro.modules.oss.service.ILocalFileService;
import com.norvotro.modules.oss.service.IQiNiuService;
import com.norvotro.modules.sys.entity.AdminSys;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.entity.SiteInc;
import com.norvotro.modules.sys.mapper.ISiteIncDao;
import com.norvotro.modules.sys.service.IAdminSysService;
import com.norvotro.modules.sys.service.IAdminUpFilesService;
import com.norvotro.modules.sys.service.ISiteIncService;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 收录 服务实现类
 * </p>
 */
@Service
public class SiteIncServiceImpl extends ServiceImpl<ISiteIncDao, SiteInc> implements ISiteIncService {
    @Resource
    ISiteIncDao dao;
    @Resource
    IAdminUpFilesService adminUpFilesService;
    @Autowired
    private IQiNiuService qiNiuService;
    @Autowired
    private ILocalFileService localFileService;
    @Autowired
    private IAdminSysService adminSysService;
    /**
     * Used by every query, queryPage and likeQueryPage method to turn the probe entity's fields
     * into a query wrapper.
     */
    private BaseCommon<SiteInc> baseCommon = new BaseCommon<>();

    /**
     * Reads the AdminSys row whose keyword is cloudStorage, parses its value as JSON and returns
     * the type entry, which path compares with "1" and "2".
     */
    public String config() {
        AdminSys sys = this.adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "cloudStorage"));
        Gson gson = new Gson();
        Map<String, Object> map = gson.fromJson(sys.getValue(), Map.class);
        return (String) map.get("type");
    }

    @Override
    public SiteInc findById(Object id) {
        // The mapper returns a list, so the first row is taken, and an empty result becomes null
        // rather than an exception.
        List<SiteInc> list = dao.findById(id);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<SiteInc> search(SiteInc siteInc) {
        return dao.search(siteInc);
    }

    @Override
    public Map<String, Object> PageCounts(SiteInc siteInc, ArticlePage page) {
        Map<String, Object> map = new HashMap<>();
        // Converts a 1-based page number into a row offset, e.g. currPage 3 with pageSize 10 gives
        // offset 20 and limit 10.
        map.put("page", (page.getCurrPage() - 1) * page.getPageSize());
        map.put("limit", page.getPageSize());
        map.put("data", siteInc);
        return dao.PageCounts(map);
    }

    @Override
    public List<SiteInc> PageList(SiteInc siteInc, ArticlePage page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", (page.getCurrPage() - 1) * page.getPageSize());
        map.put("limit", page.getPageSize());
        map.put("data", siteInc);
        return dao.PageList(map);
    }

    @Override
    public boolean delGroup(String ids) {
        return dao.delGroup(ids);
    }

    @Override
    public List<SiteInc> webNavs(Integer id, Page<Object> objectPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Same 1-based page to offset conversion, here using the MyBatis-Plus Page's current and
        // size.
        map.put("page", (objectPage.getCurrent() - 1) * objectPage.getSize());
        map.put("limit", objectPage.getSize());
        return dao.webNavs(map);
    }

    @Override
    public List<SiteInc> webList(SiteInc siteInc, Page<Object> objectPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("inc", siteInc);
        map.put("page", (objectPage.getCurrent() - 1) * objectPage.getSize());
        map.put("limit", objectPage.getSize());
        return dao.webList(map);
    }

    @Override
    public List<SiteInc> webRadom(SiteInc siteInc, Page<Object> objectPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("inc", siteInc);
        // Unlike webList, the offset is written back into the caller's Page as its current value
        // and the whole Page goes to the mapper, so after this call the Page holds an offset, e.g.
        // current 2 with size 20 becomes current 20.
        objectPage.setCurrent((objectPage.getCurrent() - 1) * objectPage.getSize());
        map.put("page", objectPage);
        return dao.webRadom(map);
    }

    @Override
    public List<SiteInc> hostSearch(SiteInc siteInc, Page<Object> objectPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("inc", siteInc);
        // Same in-place rewrite of the caller's Page current into an offset as in webRadom.
        objectPage.setCurrent((objectPage.getCurrent() - 1) * objectPage.getSize());
        map.put("page", objectPage);
        return dao.hostSearch(map);
    }

    @Override
    public List<SiteInc> repeat(SiteInc siteInc) {
        return dao.repeat(siteInc);
    }

    @Override
    public List<SiteInc> findByAll() {
        return dao.findByAll();
    }

    @Override
    public List<SiteInc> collVueJson() {
        return dao.collVueJson();
    }

    @Override
    public List<SiteInc> checkHostSearch(SiteInc inc, Page<Object> page) {
        Map<String, Object> map = new HashMap<>();
        map.put("inc", inc);
        // The passed Page is changed here too: its current becomes the row offset before the
        // mapper reads it.
        page.setCurrent((page.getCurrent() - 1) * page.getSize());
        map.put("page", page);
        return dao.checkHostSearch(map);
    }

    @Override
    public Map<String, Object> searchWeight(String webSite) {
        Map<String, Object> map = new HashMap<>();
        // weight starts true and is set false if the fetch or any selector step throws, such as
        // when the matched list has fewer than six items.
        map.put("weight", true);
        try {
            Document document = CommonUtils.GetCont("https://www.aizhan.com/seo/" + webSite);
            // Takes the ul in the second row of the result table; items 0, 4 and 5 are read as the
            // baidu, sougou and google entries, each value being the alt text of the linked image.
            Elements elements = document.select("body > div.cha-wrap > div.cha-infos > div.content > table > tbody > tr:nth-child(2) > td > ul");
            map.put("baidu", elements.get(0).child(0).select("a > img").attr("alt"));
            map.put("sougou", elements.get(0).child(4).select("a > img").attr("alt"));
            map.put("google", elements.get(0).child(5).select("a > img").attr("alt"));
        } catch (Exception e) {
            e.getLocalizedMessage();
            map.put("weight", false);
        }
        return map;
    }

    @Override
    public Map<String, Object> searchWebInfo(String url) {
        Map<String, Object> map = new HashMap<>();
        url = CommonUtils.urlAppend(url);
        try {
            Document doc = CommonUtils.GetCont(url);
            Element head = doc.head();
            // jsoup's text() and attr() give empty strings when the tag or meta is absent, so
            // missing metadata yields empty values rather than an error.
            map.put("title", head.select("title").text());
            map.put("keywords", head.select("meta[name=keywords]").attr("content"));
            map.put("description", head.select("meta[name=description]").attr("content"));
            return map;
        } catch (Exception e) {
            e.getLocalizedMessage();
            throw new RRException("该站点无法访问");
        }
    }

    @Override
    public String searchWebIco(String url) {
        url = CommonUtils.urlAppend(url);
        String icoFilePath = "";
        try {
            Document doc = CommonUtils.GetCont(url);
            Element head = doc.head();
            // Keeps every link whose rel contains icon in any letter case, such as icon, shortcut
            // icon or apple-touch-icon.
            List<Element> collect = head.select("link").stream().filter(e -> e.attr("rel").toLowerCase().contains("icon")).collect(Collectors.toList());
            for (Element e : collect) {
                String href = e.attr("href");
                if (!href.contains("http")) {
                    if (href.startsWith("/")) {
                        href = url + href;
                    } else {
                        href = url + "/" + href;
                    }
                }
                // Each matching icon is downloaded and uploaded in turn, and only the path from
                // the last one processed is returned.
                icoFilePath = path(href);
            }
            // Falls back to /favicon.ico under the url when no icon link produced a path,
            // including when path returned an empty string.
            if (StringUtils.isBlank(icoFilePath)) {
                icoFilePath = path(url + "/favicon.ico");
            }
        } catch (FileNotFoundException f) {
            // A FileNotFoundException while fetching or storing an icon becomes a failure message
            // returned in place of the path instead of an exception.
            icoFilePath = "获取ico失败";
        } catch (Exception e) {
            e.printStackTrace();
            throw new RRException("该站点无法访问");
        }
        return icoFilePath;
    }
    public String path(String href) throws Exception {
        String icoFilePath = "";
        String fileType = href.substring(href.lastIndexOf(".") + 1);
        InputStream download = CommonUtils.download(href);
        String name = UUIDUtils.get() + "." + fileType;
        MockMultipartFile file = new MockMultipartFile(name, name, "", download);
        // Storage is chosen on each call: type 1 uploads locally, type 2 to Qiniu, and any other
        // type leaves the returned path empty.
        switch (config()) {
            case "1":
                icoFilePath = localFileService.upload(file);
                break;
            case "2":
                icoFilePath = qiNiuService.upload(file);
                break;
        }
        return icoFilePath;
    }

    @Override
    public List<SiteInc> query(SiteInc var) {
        // Exact-match filter built from the entity's fields, returning every matching row without
        // paging.
        QueryWrapper<SiteInc> queryWrapper = baseCommon.getQueryWrapper(var);
        return list(queryWrapper);
    }

    @Override
    public PageUtils<SiteInc> queryPage(SiteInc var, Page<Object> page) {
        QueryWrapper<SiteInc> queryWrapper = baseCommon.getQueryWrapper(var);
        // Query.getPage builds the typed page from the caller's Page; the overloads below differ
        // only in passing one sort field or a list of fields with a single direction.
        IPage<SiteInc> iPage = page(new Query<SiteInc>().getPage(page), queryWrapper);
        return new PageUtils<SiteInc>(iPage);
    }

    @Override
    public PageUtils<SiteInc> queryPage(SiteInc var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<SiteInc> queryWrapper = baseCommon.getQueryWrapper(var);
        IPage<SiteInc> iPage = page(new Query<SiteInc>().getPage(page, sortField, isAsc), queryWrapper);
        return new PageUtils<SiteInc>(iPage);
    }

    @Override
    public PageUtils<SiteInc> queryPage(SiteInc var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<SiteInc> queryWrapper = baseCommon.getQueryWrapper(var);
        IPage<SiteInc> iPage = page(new Query<SiteInc>().getPage(page, orderFields, isAsc), queryWrapper);
        return new PageUtils<SiteInc>(iPage);
    }

    @Override
    public PageUtils<SiteInc> likeQueryPage(SiteInc var, Page<Object> page) {
        // Same as queryPage, except the wrapper comes from BaseCommon.likeQueryPage instead of
        // getQueryWrapper.
        QueryWrapper<SiteInc> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<SiteInc> iPage = page(new Query<SiteInc>().getPage(page), queryWrapper);
        return new PageUtils<SiteInc>(iPage);
    }

    @Override
    public PageUtils<SiteInc> likeQueryPage(SiteInc var, Page<Object> page, String sortField, boolean isAsc) {
        QueryWrapper<SiteInc> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<SiteInc> iPage = page(new Query<SiteInc>().getPage(page, sortField, isAsc), queryWrapper);
        return new PageUtils<SiteInc>(iPage);
    }

    @Override
    public PageUtils<SiteInc> likeQueryPage(SiteInc var, Page<Object> page, List<String> orderFields, boolean isAsc) {
        QueryWrapper<SiteInc> queryWrapper = baseCommon.likeQueryPage(var);
        IPage<SiteInc> iPage = page(new Query<SiteInc>().getPage(page, orderFields, isAsc), queryWrapper);
        return new PageUtils<SiteInc>(iPage);
    }


}
