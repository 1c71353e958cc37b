/*
 * Collects news from an aggregation interface and turns chosen items into article entries.
 * saveCache stores raw interface responses with their sign and type flags. polymerizationCacheNews
 * reads the newest cache row for a sign and parses it into news items numbered by position.
 * polymerizationInsertNews takes the positions the caller picked, fetches each article page,
 * copies its images and thumbnail into the storage selected by the cloudStorage config, and saves
 * one article entry per item. The cache, update and insert methods first run the authorization
 * check and stop when its code is non-zero.
 */
package com.norvotro.modules.sys.service.impl;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvotro.common.CommonUtils;
import com.norvotro.common.DateUtils;
import com.norvotro.common.Result;
import com.norvotro.common.UUIDUtils;
import com.norvotro.common.exception.RRException;
import com.norvotro.modules.auth.service.IWCATOService;
import com.norvotro.modules.interface2.entity.PolymerizationEntity;
import com.norvotro.modules.interface2.service.PolymerizationService;
import com.norvotro.modules.oss.service.ILocalFileService;
import com.norvotro.modules.oss.service.IQiNiuService;
import com.norvotro.modules.sys.entity.ArticleInc;
import com.norvotro.modules.sys.entity.CollectionCache;
import com.norvotro.modules.sys.mapper.ICollectionCacheDao;
import com.norvotro.modules.sys.service.IAdminSysService;
import com.norvotro.modules.sys.service.IArticleIncService;
import com.norvotro.modules.sys.service.ICollectionCacheService;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class CollectionCacheServiceImpl extends ServiceImpl<ICollectionCacheDao, CollectionCache> implements ICollectionCacheService {

    @Resource
    protected IArticleIncService articleIncService;

    @Autowired
    private PolymerizationService polymerizationService;

    @Autowired
    private IWCATOService iwcatoService;

    @Autowired
    private IAdminSysService adminSysService;

    @Autowired
    private IQiNiuService qiNiuService;

    @Autowired
    private ILocalFileService localFileService;


    /**
     * @Description: 获取当前配置，是七牛云还是本地开启
     */
    public String cloudConfig(){
        // Reads the cloudStorage config as a map; its type value picks where downloaded images go,
        // with "1" and "2" handled by the upload switches below.
        Map map = adminSysService.getConfigObject("cloudStorage",Map.class);
        return (String) map.get("type");
    }

    @Override
    public void saveCache(String res, String sign, Integer interfaceType, Integer collectionType, Integer contentType) {
        // Every call inserts a new row; readers take the newest by creat_time, so older rows for
        // the same sign remain but are no longer read.
        CollectionCache cache = new CollectionCache();
        cache.setContent(res);
        cache.setCollectionType(collectionType);//缓存类型，是单类型还是多类型
        cache.setContentType(contentType);//缓存内容类型
        cache.setSign(sign);//缓存签名（type）
        cache.setCreatTime(DateUtils.timeChuo());//缓存创建时间
        cache.setInterfaceType(interfaceType);//缓存接口类型
        save(cache);
    }

    public List<PolymerizationEntity.PolymerizationNews.ResponseNews> polymerizationNews(String res){
        JSONObject json = JSONObject.fromObject(res);
        // Expects the response shape result.data holding an array of news objects.
        JSONObject result = JSONObject.fromObject(json.get("result"));
        JSONArray dataArr = result.getJSONArray("data");
        List<PolymerizationEntity.PolymerizationNews.ResponseNews> list = new ArrayList<>();
        // 遍历 jsonarray 数组，把每一个对象转成 json 对象
        for (int i = 0; i < dataArr.size(); i++) {
            JSONObject entity = JSONObject.fromObject(dataArr.get(i));
            PolymerizationEntity.PolymerizationNews.ResponseNews news = new PolymerizationEntity.PolymerizationNews.ResponseNews();
            // The id is the item's position in the array, not a remote id;
            // polymerizationInsertNews matches caller ids against these positions, so a newer
            // cache row saved in between changes which items the ids select.
            news.setId(i);
            news.setTitle(entity.getString("title"));
            news.setDate(entity.getString("date"));
            news.setCategory(entity.getString("category"));
            news.setAuthor_name(entity.getString("author_name"));
            news.setUrl(entity.getString("url"));
            news.setThumbnail_pic_s(entity.getString("thumbnail_pic_s"));
            list.add(news);
        }
        return list;
    }

    @Override
    public Result polymerizationCacheNews(String type){
        JSONObject obj = iwcatoService.WCATOQueryAuth2();
        // An authorization failure here throws, while the update and insert paths return an error
        // result instead.
        if (obj.getInt("code") != 0){
            throw new RRException(obj.getString("msg"));//授权错误
        }
        // Newest cache row for the sign, through a raw limit 1.
        CollectionCache cache = getOne(new QueryWrapper<CollectionCache>().eq("sign",type).orderByDesc("creat_time").last("limit 1"));
        if (cache != null && !StringUtils.isBlank(cache.getContent())){
            // 判断接口类型是否为聚合,数据类型是单个的才需要转化
            if (cache.getInterfaceType() == 1 && cache.getCollectionType() == 1){
                return Result.ok().put("data",polymerizationNews(cache.getContent()));
            }
            return Result.ok();
        }else {
            return Result.ok();
        }
    }

    @Override
    public Result polymerizationUpdateNews(String type){
        JSONObject obj = iwcatoService.WCATOQueryAuth2();
        if (obj.getInt("code") != 0){
            return Result.error(obj.getString("msg"));//授权错误
        }
        // Fetches fresh data directly and writes nothing to the cache; a non-zero code passes the
        // upstream result through unchanged.
        Result result = polymerizationService.newsData(type);
        Integer code = (Integer) result.get("code");
        if (code!=0){
            return result;
        }
        return Result.ok().put("data",polymerizationNews(result.get("data").toString()));
    }

    @Override
    public Result polymerizationInsertNews(String ids, Integer userid, Integer fatherId, String type){
        JSONObject obj = iwcatoService.WCATOQueryAuth2();
        if (obj.getInt("code") != 0){
            return Result.error(obj.getString("msg"));//授权错误
        }
        // Items come from the cache, not from a fresh fetch, so ids refer to positions in the
        // newest cached response.
        Result result = polymerizationCacheNews(type);
        Integer code = (Integer) result.get("code");
        if (code!=0){
            return Result.ok();//如果没有缓存记录，那么这样直接返回表示没错误
        }
        // A missing data key means nothing usable was cached for this sign, which counts as
        // success with nothing inserted.
        List<PolymerizationEntity.PolymerizationNews.ResponseNews> list = (List) result.get("data");
        if (list == null){
            return Result.ok();
        }
        // ids are matched as exact strings against positions: "0,2" selects the first and third
        // items, while " 2" with a space matches nothing.
        String[] idsSplit = ids.split(",");
        List<PolymerizationEntity.PolymerizationNews.ResponseNews> responseNewsList = list.stream().filter(i -> news(i.getId(),idsSplit)).collect(Collectors.toList());
        List<ArticleInc> listInc = new ArrayList<>();

        // 获取当前配置，是七牛云还是本地开启
        String cloudConfig = this.cloudConfig();

        for (PolymerizationEntity.PolymerizationNews.ResponseNews item : responseNewsList) {
            //将获取到的新闻组装成 articleInc 实体，用于存入库
            ArticleInc inc = new ArticleInc();
            inc.setName(item.getTitle());
            try {
                // The item url is URL-decoded before the host check.
                String url = URLDecoder.decode(item.getUrl(), "utf-8");
                String html = "";
                String decode = "";
                if (url.contains("v.juhe.cn/toutiao")){
                    // For the first recognised host, the part after the fixed prefix is fetched as
                    // the article page and also serves as the base for relative image links.
                    decode = URLDecoder.decode(item.getUrl(), "utf-8").substring("https://v.juhe.cn/toutiao/s?id=".length());
                    Document doc = CommonUtils.GetCont(decode);
                    StringBuilder con = new StringBuilder(doc.select(".J-article-content.article-content").html());
                    //如果为多页的情况就需要获取到a标签了。获取当前段落
                    Elements elements = doc.select("body > div.section > div > div.main_content > div.article > div > div.pagination a");
                    for (int i = 0; i < elements.size(); i++) {
                        // Fetches every pagination link except the last three: with 6 links, i =
                        // 0, 1, 2 give 5, 4, 3, all above 2, and are fetched; then i = 3 gives 2
                        // and the loop stops. With three or fewer links none are fetched.
                        if (elements.size()-1-i>2){//只抓取除最后三个以外的分页链接
                            Element e = elements.get(i);
                            String href = e.attr("href");
                            Document doc2 = CommonUtils.GetCont(href);
                            con.append(doc2.select("#J-contain_detail_cnt").html());
                        }else {
                            break;
                        }
                    }
                    html = con.toString();
                }else if (url.contains("mini.eastday.com/mobile")){
                    // For the second host the whole decoded url is both the page fetched and the
                    // base for images.
                    decode = URLDecoder.decode(item.getUrl());
                    Document doc = CommonUtils.GetCont(decode);
                    Elements select = doc.select("#content");
                    html = select.html();
                }
                // Urls on neither host leave html empty, so the entry is saved without details.
                if (StrUtil.isNotBlank(html)){
                    // 需要替换连接
                    Document jsoupDoc = Jsoup.parse(html);
                    Elements imgEls = jsoupDoc.select("img");
                    for (Element img : imgEls) {
                        // Prefers the lazy-load data-original attribute and falls back to src when
                        // it is blank.
                        String src = StrUtil.blankToDefault(img.attr("data-original"), img.attr("src"));//无懒加载属性时取 src
                        // 对链接进行匹配
                        String imgSrc = linkMatching(decode,src);
                        String fileType = FileUtil.extName(new URL(imgSrc).getPath());
                        InputStream download = CommonUtils.download(imgSrc);
                        String file_name = UUIDUtils.get()+"."+fileType;
                        MockMultipartFile file = new MockMultipartFile(file_name,file_name,"",download);
                        // A config type other than "1" or "2" leaves the resolved remote link in
                        // place.
                        switch (cloudConfig){
                            case "1":
                                imgSrc = localFileService.upload(file);
                                break;
                            case "2":
                                imgSrc = qiNiuService.upload(file);
                                break;
                        }
                        // Both attributes are rewritten so lazy loading and plain src point at the
                        // same stored copy.
                        img.attr("src", imgSrc);
                        img.attr("data-original", imgSrc);
                    }
                    //读取jsoup的body内容
                    html = jsoupDoc.body().html();
                    inc.setDetails(html);
                }
            }catch (Exception e){
                e.printStackTrace();
                // Any failure while copying the body aborts the whole call with the item title in
                // the message; entries for earlier items in this loop have already been passed to
                // save.
                throw new RRException(item.getTitle()+"："+e.getLocalizedMessage());
            }
            inc.setFatherId(fatherId);
            inc.setUserId(userid);
            inc.setCreatTime(DateUtils.timeChuo());
            inc.setSource(item.getAuthor_name());
            String Logo = null;
            // Thumbnail failures are only logged; the entry is still saved.
            try {
                //下载缩略图并上传到当前配置的存储
                InputStream download = CommonUtils.download(item.getThumbnail_pic_s());
                String fileType = FileUtil.extName(new URL(item.getThumbnail_pic_s()).getPath());
                String file_name = UUIDUtils.get()+"."+fileType;
                MultipartFile file = null;
                //将当前返回的输入流转换为定义的变量名和地址。（变量名和原始地址是一样的）
                MockMultipartFile file1 = new MockMultipartFile(file_name,file_name, "", download);
                switch (this.cloudConfig()){
                    case "1":
                        Logo = localFileService.upload(file1);
                        break;
                    case "2":
                        Logo = qiNiuService.upload(file1);
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Falls back to the original thumbnail url when the upload failed or the config type
            // is neither "1" nor "2".
            inc.setIco(Logo == null?item.getThumbnail_pic_s():Logo);//如果为空，就用原始的地址
            articleIncService.save(inc);
        }
        return Result.ok();
    }

    /**
     * @Description: 对不带http的连接做匹配。
     */
    private String linkMatching(String pageLink,String href) throws MalformedURLException {
        if(href.startsWith("http://")){
            return href;
         }else if (href.startsWith("https://")){
            return href;
        }
        return new URL(new URL(pageLink), href).toString();
    }

    /**
     * Linear scan comparing each id string with the decimal text of the number.
     */
    public boolean news(Integer id,String[] idsSplit) {
        for (String s : idsSplit) {
            if (s.equals(id+"")) {
                return true;
            }
        }
        return false;
    }

}
