/*
 * Serves the super-admin HTTP API under /adminSys, which keeps site settings as JSON strings in
 * AdminSys rows found by keyword, or by id 1 for the site record. Most load endpoints read a row
 * and decode its value with Gson or net.sf.json into view objects. Most update endpoints serialize
 * the posted object with Gson and write it back with saveOrUpdate or updateValueByKey, so the
 * stored JSON shape is whatever the form class serializes to. The text and picture media editors
 * parse posted HTML with Jsoup and store the extracted items wrapped as {state, data}, which
 * medialoadApi later unpacks. cacheOrGenerate deletes rendered HTML under template paths built by
 * the four TempVo helpers and can have the web, mobile and user controllers render pages again,
 * while homeOne checks the version through reqEdition, a signed request built from the ATOEntity
 * settings.
 */
package com.norvotro.modules.sys.controller;

import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotro.common.CommonUtils;
import com.norvotro.common.DateUtils;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.exception.RRException;
import com.norvotro.common.http.HttpUtils;
import com.norvotro.modules.auth.entity.QQAuthEntity;
import com.norvotro.modules.auth.entity.WCATOEntity;
import com.norvotro.modules.auth.service.IWCATOService;
import com.norvotro.modules.interface2.entity.PolymerizationEntity;
import com.norvotro.modules.interface2.form.BaiDuPushConfigForm;
import com.norvotro.modules.interface2.form.MailConfigForm;
import com.norvotro.modules.interface2.form.MailTempConfigForm;
import com.norvotro.modules.interface2.vo.BaiDuPushConfigVo;
import com.norvotro.modules.interface2.vo.MailConfigVo;
import com.norvotro.modules.interface2.vo.MailTempConfigVo;
import com.norvotro.modules.oss.entity.AliOSSEntity;
import com.norvotro.modules.oss.entity.CloudStorageEntity;
import com.norvotro.modules.oss.entity.QiNiuEntity;
import com.norvotro.modules.sys.entity.AdminSys;
import com.norvotro.modules.sys.entity.AdminSysWebSite;
import com.norvotro.modules.sys.entity.ArticleNav;
import com.norvotro.modules.sys.entity.Edition;
import com.norvotro.modules.sys.entity.SwiSetting;
import com.norvotro.modules.sys.entity.WebPage;
import com.norvotro.modules.sys.form.CodeConfigForm;
import com.norvotro.modules.sys.form.IpmortSqlForm;
import com.norvotro.modules.sys.form.PicMediaForm;
import com.norvotro.modules.sys.form.PolymerizationForm;
import com.norvotro.modules.sys.form.textMediaForm;
import com.norvotro.modules.sys.vo.HomeSettingsVo;
import com.norvotro.modules.sys.vo.IndexPicMediaVo;
import com.norvotro.modules.sys.vo.SysIndexTextMediaVo;
import com.norvotro.modules.sys.vo.SysSearchMediaVo;
import com.norvotro.modules.sys.vo.SysThreeColumnsVo;
import com.norvotro.modules.sys.vo.TemplateVo;
import com.norvotro.modules.sys.vo.WebPaySettingVo;
import com.norvotro.web.controller.MoblieController;
import com.norvotro.web.controller.MoblieUserController;
import com.norvotro.web.controller.UserController;
import com.norvotro.web.controller.WebController;
import com.norvotro.web.form.CacheOrGenerateForm;
import com.norvotro.web.vo.TempVo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ResourceUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 超级管理员接口
 */
@RestController
@RequestMapping("/adminSys")
public class AdminSysController extends BaseController {
    /**
     * Validates ATO settings before they are saved and produces and checks the MD5 signatures that
     * reqEdition exchanges with the version server.
     */
    @Autowired
    private IWCATOService iwcatoService;
    /**
     * The four injected controllers are used only by cacheOrGenerate, which calls their page
     * methods to rebuild HTML for the desktop site, the mobile site and both user centres.
     */
    @Autowired
    private WebController webController;
    @Autowired
    private UserController userController;
    @Autowired
    private MoblieController mobileController;
    @Autowired
    private MoblieUserController moblieUserController;

    /**
     * Deletes every AdminSys row whose id appears in a comma-separated list, so "3,7,9" removes
     * three rows; ids must not be null, and any exception rolls the whole removal back.
     */
    @RequestMapping("/deleteAll")
    @Transactional(rollbackFor = Exception.class)
    public Result deleteall(String ids) {
        // Ids stay strings here and are passed to removeByIds as they are; a trailing comma is
        // dropped by split, so "3,7," yields two ids.
        String[] splits = ids.split(",");
        adminSysService.removeByIds(Arrays.asList(splits));
        return Result.ok();
    }

    /**
     * Returns the raw boolean from the service instead of a Result, unlike most endpoints in this
     * controller.
     */
    @PostMapping("/insert")
    @ResponseBody
    public boolean insert(@RequestBody AdminSys adminSys) {
        return adminSysService.save(adminSys);
    }

    @RequestMapping("/delete")
    public boolean delete(Integer id) {
        return adminSysService.removeById(id);
    }

    @PostMapping("/update")
    @ResponseBody
    public boolean update(@RequestBody AdminSys adminSys) {
        // MyBatis-Plus saveOrUpdate updates when the posted id matches an existing row and inserts
        // otherwise.
        return adminSysService.saveOrUpdate(adminSys);
    }

    /**
     * The site record is the AdminSys row with id 1, and its value column holds the JSON form of
     * AdminSysWebSite.
     */
    @RequestMapping("/WebSiteloadApi")
    public Result WebSiteload() {
        AdminSys sys = adminSysService.getById(1);
        Gson gson = new Gson();
        return Result.ok().put("data", gson.fromJson(sys.getValue(), AdminSysWebSite.class));
    }

    /**
     * The body carries the site settings, while the AdminSys argument is bound from request
     * parameters; its id is forced to 1 so the save always targets the site record.
     */
    @PostMapping("/WebSiteUpdateApi")
    @ResponseBody
    public Result WebSiteUpdate(@RequestBody AdminSysWebSite AdminSysWebSite, AdminSys sys) {
        Gson gson = new Gson();
        sys.setId(1);
        // The whole value is replaced, so any field left out of the posted AdminSysWebSite is lost
        // from the stored JSON.
        sys.setValue(gson.toJson(AdminSysWebSite));
        adminSysService.saveOrUpdate(sys);
        return Result.ok();
    }

    /**
     * Reads the ATOEntity row, which holds the settings reqEdition and config use to contact the
     * version server.
     */
    @RequestMapping("/WebATOloadApi")
    public Result WebATOloadApi() {
        AdminSys sys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "ATOEntity"));
        Gson gson = new Gson();
        return Result.ok().put("data", gson.fromJson(sys.getValue(), WCATOEntity.class));
    }

    @PostMapping("/WebATOUpdateApi")
    @ResponseBody
    public Result WebATOUpdateApi(@RequestBody WCATOEntity wcatoEntity) {
        // 进行校验
        Result result = iwcatoService.WCCheckQueryATO(wcatoEntity);
        Integer code = (Integer) result.get("code");
        if (code != 0) {
            return Result.error(String.valueOf(result.get("msg")));
        }
        // State 1 is written only after the check passes, so a stored ATOEntity with state 1 has
        // been through WCCheckQueryATO.
        wcatoEntity.setState(1);
        Gson gson = new Gson();
        // The row must already exist, because sys is dereferenced without a null check; the
        // endpoint only rewrites its value.
        AdminSys sys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "ATOEntity"));
        sys.setValue(gson.toJson(wcatoEntity));
        adminSysService.saveOrUpdate(sys);
        return Result.ok();
    }

    @PostMapping("/swiSettingupdateApi")
    @ResponseBody
    public Result swiSettingupdateApi(@RequestBody SwiSetting SwiSetting) {
        AdminSys sys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "GetSetting"));
        Gson gson = new Gson();
        sys.setValue(gson.toJson(SwiSetting));
        adminSysService.saveOrUpdate(sys);
        return Result.ok();
    }

    /**
     * The form sends the storage fields flat, and this method moves the domain, keys and bucket
     * into the nested qiniuyun object of the stored CloudStorageEntity.
     */
    @PostMapping("/storageEntityupdateApi")
    @ResponseBody
    public Result storageEntityupdateApi(@RequestBody CloudStorageEntity cloudStorageEntity) {
        // The stored row is read before its value is overwritten, because the aliyun part below is
        // copied from the old JSON.
        AdminSys sys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "cloudStorage"));
        Gson gson = new Gson();
        CloudStorageEntity entity = new CloudStorageEntity();
        QiNiuEntity qiNiuEntity = new QiNiuEntity();
        entity.setType(cloudStorageEntity.getType());
        qiNiuEntity.setQINIU_IMAGE_DOMAIN(cloudStorageEntity.getDomain());
        qiNiuEntity.setAccessKey(cloudStorageEntity.getAccessKey());
        qiNiuEntity.setBucket(cloudStorageEntity.getBucket());
        qiNiuEntity.setSecretKey(cloudStorageEntity.getSecretKey());
        entity.setQiniuyun(qiNiuEntity);
        // 保留已存的阿里云配置
        entity.setAliyun(gson.fromJson(sys.getValue(), CloudStorageEntity.class).getAliyun());
        sys.setValue(gson.toJson(entity));
        adminSysService.saveOrUpdate(sys);
        return Result.ok();
    }

    @PostMapping("/polupdateApi")
    @ResponseBody
    public Result polupdateApi(@RequestBody PolymerizationForm polymerizationForm) {
        AdminSys sys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "polymerizationEntity"));
        Gson gson = new Gson();
        PolymerizationEntity entity = new PolymerizationEntity();
        PolymerizationEntity.PolymerizationNews news = new PolymerizationEntity.PolymerizationNews();
        news.setAppKey(polymerizationForm.getAppkey());
        entity.setNews(news);
        sys.setValue(gson.toJson(entity));
        adminSysService.saveOrUpdate(sys);
        return Result.ok();
    }

    @PostMapping("/qqupdateApi")
    @ResponseBody
    public Result qqupdateApi(@RequestBody QQAuthEntity qqAuthEntity) {
        AdminSys sys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "QQOauth"));
        Gson gson = new Gson();
        sys.setValue(gson.toJson(qqAuthEntity));
        adminSysService.saveOrUpdate(sys);
        return Result.ok();
    }

    @RequestMapping("/WebSysloadApi")
    public Result WebSysloadApi() {
        AdminSys sys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "cloudStorage"));
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        // net.sf.json is used here so that each provider block can be tested for presence before
        // Gson decodes it.
        JSONObject object = JSONObject.fromObject(sys.getValue());
        CloudStorageEntity storageEntity = new CloudStorageEntity();
        storageEntity.setType(String.valueOf(object.get("type")));
        // When qiniuyun or aliyun is absent or empty according to ObjectUtil.isNotEmpty, an empty
        // entity is put in its place, so the response always holds both provider objects.
        if (ObjectUtil.isNotEmpty(object.get("qiniuyun"))) {
            storageEntity.setQiniuyun(gson.fromJson(object.get("qiniuyun").toString(), QiNiuEntity.class));
        } else {
            storageEntity.setQiniuyun(new QiNiuEntity());
        }
        if (ObjectUtil.isNotEmpty(object.get("aliyun"))) {
            storageEntity.setAliyun(gson.fromJson(object.get("aliyun").toString(), AliOSSEntity.class));
        } else {
            storageEntity.setAliyun(new AliOSSEntity());
        }
        AdminSys sys1 = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "GetSetting"));
        SwiSetting swiSetting = gson.fromJson(sys1.getValue(), SwiSetting.class);
        AdminSys qqsys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "QQOauth"));
        QQAuthEntity qqAuthEntity = gson.fromJson(qqsys.getValue(), QQAuthEntity.class);
        AdminSys polsys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "polymerizationEntity"));
        PolymerizationEntity polEntity = new PolymerizationEntity();
        // Only the "news" member of the stored JSON is decoded into polEntity; the stored value
        // must contain that key, because get("news").toString() is called directly.
        object = JSONObject.fromObject(polsys.getValue());
        polEntity.setNews(gson.fromJson(object.get("news").toString(), PolymerizationEntity.PolymerizationNews.class));
        gson.fromJson(polsys.getValue(), PolymerizationEntity.class);
        map.put("polEntity", polEntity);
        map.put("qqAuthEntity", qqAuthEntity);
        map.put("swiSetting", swiSetting);
        map.put("storageEntity", storageEntity);
        return Result.ok().put("data", map);
    }

    @RequestMapping("/WebSysload2Api")
    public Result WebSysload2Api() {
        Map<String, Object> map = new HashMap<>();
        BaiDuPushConfigVo baiDuPushConfigVo = adminSysService.getConfigObject("BaiDuPushConfig", BaiDuPushConfigVo.class);
        map.put("baiDuPushConfigVo", baiDuPushConfigVo);
        MailConfigVo mailConfigVo = adminSysService.getConfigObject("MailConfig", MailConfigVo.class);
        map.put("mailConfigVo", mailConfigVo);
        MailTempConfigVo mailTempConfigVo = adminSysService.getConfigObject("MailTempConfig", MailTempConfigVo.class);
        map.put("mailTempConfigVo", mailTempConfigVo);
        return Result.ok().put("data", map);
    }

    @PostMapping("/mailConfig_updateApi")
    @ResponseBody
    public Result mailConfig_updateApi(@RequestBody MailConfigForm form) {
        Gson gson = new Gson();
        // updateValueByKey swaps the whole stored JSON for the serialized form, and MailConfigVo
        // must accept the same field names for WebSysload2Api to read it back.
        adminSysService.updateValueByKey("MailConfig", gson.toJson(form));
        return Result.ok();
    }

    @PostMapping("/mailTempConfig_updateApi")
    @ResponseBody
    public Result mailTempConfig_updateApi(@RequestBody MailTempConfigForm form) {
        Gson gson = new Gson();
        adminSysService.updateValueByKey("MailTempConfig", gson.toJson(form));
        return Result.ok();
    }

    @RequestMapping("/medialoadApi")
    public Result medialoadApi() {
        AdminSys searchMediaSys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "searchMedia"));
        AdminSys threeColumnsSys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "ThreeColumns"));
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("searchMediaSys", gson.fromJson(searchMediaSys.getValue(), SysSearchMediaVo.class));
        Type type = new TypeToken<ArrayList<SysThreeColumnsVo>>() {
        }.getType();
        ArrayList<SysThreeColumnsVo> list2 = gson.fromJson(threeColumnsSys.getValue(), type);
        // Each column is put under its own key by list position, so three stored columns give
        // threeColumnsSys0 to threeColumnsSys2 and threeColumnsCount 3; these positions are the
        // ids threeColumnsupdateApi expects.
        for (int i = 0; i < list2.size(); i++) {
            map.put("threeColumnsSys" + i, list2.get(i));
        }
        map.put("threeColumnsCount", list2.size());

        AdminSys indexTextMediaSys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "IndexTextMedia"));
        // IndexTextMedia is stored as {"state":..., "data":[...]}, the shape textMediaupdateApi
        // writes, so "data" is decoded as the item list and "state" is passed through as
        // textState.
        JSONObject object = JSONObject.fromObject(indexTextMediaSys.getValue());
        ArrayList<SysIndexTextMediaVo> indexTextMediaVoList = gson.fromJson(object.getString("data"), new TypeToken<ArrayList<SysIndexTextMediaVo>>() {
        }.getType());
        map.put("textState", object.get("state"));
        // Blank start and end times become empty strings, so the client receives strings for both
        // fields and never null.
        for (SysIndexTextMediaVo sysIndexTextMediaVo : indexTextMediaVoList) {
            if (StrUtil.isBlank(sysIndexTextMediaVo.getLastTime())) {
                sysIndexTextMediaVo.setLastTime("");
            }
            if (StrUtil.isBlank(sysIndexTextMediaVo.getStartTime())) {
                sysIndexTextMediaVo.setStartTime("");
            }
        }
        map.put("textMedias", indexTextMediaVoList);

        AdminSys indexPicMedias = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "IndexPicMedia"));
        JSONObject picObj = JSONObject.fromObject(indexPicMedias.getValue());
        // IndexPicMedia "data" is an array of groups, each an array of pictures, as
        // picMediaupdateApi writes it; each element is cast, so a malformed entry throws
        // ClassCastException.
        JSONArray picObjJSONArray = picObj.getJSONArray("data");
        List<List<IndexPicMediaVo>> picMediaVos = new ArrayList<>();
        int index = 0;
        for (Object jsonArray : picObjJSONArray) {
            JSONArray jsonArray2 = (JSONArray) jsonArray;
            List<IndexPicMediaVo> vos = new ArrayList<>();
            for (Object object1 : jsonArray2) {
                JSONObject object2 = (JSONObject) object1;
                IndexPicMediaVo vo = new IndexPicMediaVo();
                // Ids count up across every group rather than restarting in each one: groups of 2
                // and 3 pictures get ids 0, 1 and then 2, 3, 4.
                vo.setId(index);
                vo.setHref(object2.getString("href"));
                vo.setSrc(object2.getString("src"));
                vo.setUpdateTime(object2.getString("updateTime"));
                Object startTime = object2.get("startTime");
                Object lastTime = object2.get("lastTime");
                // Start and end times that are absent or empty become "", matching how text media
                // times are normalized above.
                vo.setStartTime(ObjectUtil.isNotEmpty(startTime) ? String.valueOf(startTime) : "");
                vo.setLastTime(ObjectUtil.isNotEmpty(lastTime) ? String.valueOf(lastTime) : "");
                vos.add(vo);
                index++;
            }
            picMediaVos.add(vos);
        }
        map.put("picState", picObj.get("state"));
        map.put("picMedias", picMediaVos);

        AdminSys footerImgSys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "FooterImg"));
        // The footer image uses the same SysSearchMediaVo shape as the search media entry.
        map.put("footerImgSys", gson.fromJson(footerImgSys.getValue(), SysSearchMediaVo.class));
        return Result.ok().put("data", map);
    }

    @PostMapping("/searchMediaupdateApi")
    @ResponseBody
    public Result searchMediaupdateApi(@RequestBody SysSearchMediaVo mediaVo) {
        AdminSys searchMediaSys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "searchMedia"));
        Gson gson = new Gson();
        searchMediaSys.setValue(gson.toJson(mediaVo));
        adminSysService.saveOrUpdate(searchMediaSys);
        return Result.ok();
    }

    @PostMapping("/bai_du_push_config_updateApi")
    @ResponseBody
    public Result bai_du_push_config_updateApi(@RequestBody BaiDuPushConfigForm form) {
        Gson gson = new Gson();
        adminSysService.updateValueByKey("BaiDuPushConfig", gson.toJson(form));
        return Result.ok();
    }

    @PostMapping("/footerImgupdateApi")
    @ResponseBody
    public Result footerImgupdateApi(@RequestBody SysSearchMediaVo mediaVo) {
        AdminSys searchMediaSys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "FooterImg"));
        Gson gson = new Gson();
        searchMediaSys.setValue(gson.toJson(mediaVo));
        adminSysService.saveOrUpdate(searchMediaSys);
        return Result.ok();
    }

    @PostMapping("/textMediaupdateApi")
    @ResponseBody
    public Result textMediaupdateApi(@RequestBody textMediaForm form) {
        // Every backslash is removed before parsing, which strips escape characters the client may
        // have left in the HTML.
        Document doc = Jsoup.parse(form.getHtml().replaceAll("\\\\", ""));
        // Each li directly under a ul becomes one item, in document order; an li with several
        // anchors gets their texts joined, because text() concatenates all matches.
        Elements elements = doc.select("ul > li");
        List<SysIndexTextMediaVo> vos = new ArrayList<>();
        for (Element e : elements) {
            SysIndexTextMediaVo vo = new SysIndexTextMediaVo();
            vo.setName(e.select("a").text());
            vo.setHref(e.select("a").attr("href"));
            String style = e.select("a").attr("style");
            // The colour is taken as the text after the first colon of the anchor's style, so
            // style "color:#f00" gives "#f00"; a style with no colon gives "".
            String[] split = style.split(":");
            vo.setColor(split.length > 1 ? split[1] : "");
            // Every item is stamped with the current time on each save, so updateTime records the
            // last save of the whole list, not the last edit of that item.
            vo.setUpdateTime(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            // Start and end times are read from elements with class "strat" and "stop" inside the
            // anchor; if none is present the time is "", which medialoadApi also uses for no time.
            vo.setStartTime(e.select("a .strat").text());
            vo.setLastTime(e.select("a .stop").text());
            vos.add(vo);
        }
        AdminSys indexTextMediaSys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "IndexTextMedia"));
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        // State is always written as 1 here, so saving through this endpoint resets any other
        // stored state value.
        map.put("state", 1);
        map.put("data", vos);
        indexTextMediaSys.setValue(gson.toJson(map));
        adminSysService.saveOrUpdate(indexTextMediaSys);
        return Result.ok();
    }

    @PostMapping("/picMediaupdateApi")
    @ResponseBody
    public Result picMediaupdateApi(@RequestBody PicMediaForm form) {
        Document doc = Jsoup.parse(form.getHtml().replaceAll("\\\\", ""));
        Elements uls = doc.select("ul");
        List<List<IndexPicMediaVo>> list = new ArrayList<>();
        for (Element ul : uls) {
            // Selecting li under a ul also finds li inside nested lists, so nested markup adds
            // pictures to the outer group as well.
            Elements lis = ul.select("li");
            List<IndexPicMediaVo> vos = new ArrayList<>();
            for (Element li : lis) {
                IndexPicMediaVo vo = new IndexPicMediaVo();
                vo.setHref(li.select("a").attr("href"));
                // The picture source comes from an img inside the anchor, and the link from the
                // anchor itself; missing elements give empty strings.
                vo.setSrc(li.select("a img").attr("src"));
                vo.setUpdateTime(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
                vo.setStartTime(li.select("a .strat").text());
                vo.setLastTime(li.select("a .stop").text());
                vos.add(vo);
            }
            list.add(vos);
        }
        AdminSys indexPicMediaSys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "IndexPicMedia"));
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("state", 1);
        map.put("data", list);
        indexPicMediaSys.setValue(gson.toJson(map));
        adminSysService.saveOrUpdate(indexPicMediaSys);
        return Result.ok();
    }

    @PostMapping("/threeColumnsupdateApi")
    @ResponseBody
    public Result threeColumnsupdateApi(@RequestBody SysThreeColumnsVo vo) {
        AdminSys sys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "ThreeColumns"));
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<SysThreeColumnsVo>>() {
        }.getType();
        ArrayList<SysThreeColumnsVo> list = gson.fromJson(sys.getValue(), type);
        // The posted id is the column's list position, not a database id: "2" edits the third
        // column; an id that is not a number or is out of range throws.
        SysThreeColumnsVo columnsVo = list.get(Integer.parseInt(vo.getId()));
        // Only time, introduce, img, name and href are copied, so any other field of the stored
        // column keeps its value.
        columnsVo.setUpdateTime(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        columnsVo.setIntroduce(vo.getIntroduce());
        columnsVo.setImg(vo.getImg());
        columnsVo.setName(vo.getName());
        columnsVo.setHref(vo.getHref());
        sys.setValue(gson.toJson(list));
        adminSysService.saveOrUpdate(sys);
        return Result.ok();
    }

    /**
     * Builds template paths from the stored Template settings; with webTemp "default", temp is
     * "web/default" and savePath is "templates/target/web/default/", and the other three helpers
     * follow the same pattern under m/web, user and m/user.
     */
    public TempVo tempVo() {
        TemplateVo templateVo = adminSysService.getConfigObject("Template", TemplateVo.class);
        TempVo vo = new TempVo();
        vo.setTemp("web/" + templateVo.getWebTemp());
        vo.setSavePath("templates/target/web/" + templateVo.getWebTemp() + "/");
        // savePath2 is the same path without the leading "templates/".
        vo.setSavePath2("target/web/" + templateVo.getWebTemp() + "/");
        return vo;
    }

    public TempVo mTempVo() {
        TemplateVo templateVo = adminSysService.getConfigObject("Template", TemplateVo.class);
        TempVo vo = new TempVo();
        vo.setTemp("m/web/" + templateVo.getMWebTemp());
        vo.setSavePath("templates/target/m/web/" + templateVo.getMWebTemp() + "/");
        vo.setSavePath2("target/m/web/" + templateVo.getMWebTemp() + "/");
        return vo;
    }

    public TempVo userTempVo() {
        TemplateVo templateVo = adminSysService.getConfigObject("Template", TemplateVo.class);
        TempVo vo = new TempVo();
        vo.setTemp("user/" + templateVo.getUserTemp());
        vo.setSavePath("templates/target/user/" + templateVo.getUserTemp() + "/");
        vo.setSavePath2("target/user/" + templateVo.getUserTemp() + "/");
        return vo;
    }

    public TempVo mUsertempVo() {
        TemplateVo templateVo = adminSysService.getConfigObject("Template", TemplateVo.class);
        TempVo vo = new TempVo();
        vo.setTemp("m/user/" + templateVo.getMUserTemp());
        vo.setSavePath("templates/target/m/user/" + templateVo.getMUserTemp() + "/");
        vo.setSavePath2("target/m/user/" + templateVo.getMUserTemp() + "/");
        return vo;
    }

    @PostMapping("/cacheOrGenerate")
    @ResponseBody
    public Result cacheOrGenerate(@RequestBody CacheOrGenerateForm form) throws Exception {
        // Only savePath is used here, so deletion targets the templates/target tree of the active
        // desktop and mobile templates.
        String temp = tempVo().getSavePath();
        String mTemp = mTempVo().getSavePath();
        String userTemp = userTempVo().getSavePath();
        String mUserTemp = mUsertempVo().getSavePath();
        // The desktop and mobile home page files are deleted before index() is called on each
        // controller, so a rebuild never leaves a stale copy.
        if (null != form.getHomeCache() && form.getHomeCache() != 0) {
            //1清除，2生成
            String path = CommonUtils.getRunPath(temp + "index_index.html");
            File file = new File(path);
            CommonUtils.deleteFileAll(file);
            CommonUtils.deleteFileAll(new File(CommonUtils.getRunPath(mTemp + "index_index.html")));
            if (form.getHomeCache() == 2) {
                // 电脑端生成html
                webController.index();
                // 手机端生成html
                mobileController.index();
            }
        }

        // The whole index_list directory is removed for both sites, but a rebuild renders only
        // page 1 of each list.
        if (null != form.getListCache() && form.getListCache() != 0) {
            //1清除，2生成
            String path = CommonUtils.getRunPath(temp + "index_list/");
            File file = new File(path);
            CommonUtils.deleteFileAll(file);
            CommonUtils.deleteFileAll(new File(CommonUtils.getRunPath(mTemp + "index_list/")));
            if (form.getListCache() == 2) {
                // 电脑端&手机端生成第一页
                List<Map<String, Object>> navList = articleNavService.listMaps(Wrappers.<ArticleNav>lambdaQuery()
                        .select(ArticleNav::getId)
                        .eq(ArticleNav::getDelFlag, 1)
                        .eq(ArticleNav::getState, 1));
                for (Map<String, Object> objectMap : navList) {
                    webController.list(String.valueOf(objectMap.get("id")), 1L);
                    mobileController.list(String.valueOf(objectMap.get("id")), 1L);
                }
            }
        }

        if (null != form.getInsidePageCache() && form.getInsidePageCache() != 0) {
            //1清除，2生成
            String path = CommonUtils.getRunPath(temp + "web_page/");
            File file = new File(path);
            CommonUtils.deleteFileAll(file);
            CommonUtils.deleteFileAll(new File(CommonUtils.getRunPath(mTemp + "web_page/")));
            if (form.getInsidePageCache() == 2) {
                // 电脑端生成
                List<Map<String, Object>> mapList = webPageService.listMaps(Wrappers.<WebPage>lambdaQuery()
                        .select(WebPage::getId)
                        .eq(WebPage::getDelFlag, 1)
                        .eq(WebPage::getState, 1));
                for (Map<String, Object> objectMap : mapList) {
                    webController.page(String.valueOf(objectMap.get("id")));
                    // 手机端生成
                    mobileController.page(String.valueOf(objectMap.get("id")));
                }
            }
        }

        // The user flag removes the whole user template output directory for desktop and mobile,
        // not a single file.
        if (null != form.getUserCache() && form.getUserCache() != 0) {
            //1清除，2生成
            String path = CommonUtils.getRunPath(userTemp);
            File file = new File(path);
            CommonUtils.deleteFileAll(file);
            CommonUtils.deleteFileAll(new File(CommonUtils.getRunPath(mUserTemp)));
            if (form.getUserCache() == 2) {
                // 电脑端&手机端生成
                userController.login();
                moblieUserController.login();
                userController.changepass();
                moblieUserController.changepass();
                userController.forgetpass();
                moblieUserController.forgetpass();
                userController.index_safe();
                moblieUserController.record();
                userController.register();
                moblieUserController.register();
                userController.tg();
                moblieUserController.tg();
            }
        }
        return Result.ok();
    }

    @GetMapping("/homeOne")
    public Result homeOne() {
        Map<String, Object> map = new HashMap<>();
        Edition edition = adminSysService.getConfigObject("Edition", Edition.class);
        // A missing Edition setting is shown as a read error instead of contacting the version
        // server.
        if (edition == null) {
            map.put("version", "<span style='color:red'>读取版本异常</span>");
        } else {
            Gson gson = new Gson();
            try {
                JSONObject json = reqEdition(edition);
                Integer code = (Integer) json.get("code");
                // Version text is built as "v" + maxnum + "." + minnum, so maxnum 2 and minnum 5
                // give "v2.5".
                if (code == 200) {
                    map.put("version", "<span style='color:green'>v" + edition.getMaxnum() + "." + edition.getMinnum() + "</span>");
                } else if (code == 0) {
                    map.put("version", "<span style='color:red'>v" + edition.getMaxnum() + "." + edition.getMinnum() + " 已有新版发布</span>");
                } else {
                    map.put("version", "<span style='color:red'>" + json.get("msg") + "</span>");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Result.ok().put("data", map);
    }

    @GetMapping("/getParameter3")
    public Result getCodeConfig() {
        Map<String, Object> data = new HashMap<>();
        CodeConfigForm configObject = adminSysService.getConfigObject("CodeConfig", CodeConfigForm.class);
        data.put("configObject", configObject);
        return Result.ok().put("data", data);
    }

    @PostMapping("/codeConfigUpdateApi")
    @ResponseBody
    public Result codeConfigUpdateApi(@RequestBody CodeConfigForm form) {
        // Both scene lists must hold at least one entry; an empty list is rejected with
        // RRException before anything is saved.
        if (form.getCodeType().size() == 0) {
            throw new RRException("图形验证码场景必选其一");
        }
        if (form.getMailCodeType().size() == 0) {
            throw new RRException("邮箱验证码场景必选其一");
        }
        Gson gson = new Gson();
        adminSysService.updateValueByKey("CodeConfig", gson.toJson(form));
        return Result.ok();
    }

    @PostMapping("/sqlImport")
    @ResponseBody
    public Result sqlImport(@RequestBody IpmortSqlForm form) {
        // The import work is all done in adminSysService.sqlImport; this endpoint only returns ok
        // when it completes without throwing.
        adminSysService.sqlImport(form);
        return Result.ok();
    }

    @PostMapping("/robotsEdit")
    @ResponseBody
    public Result robotsEdit(@RequestBody String robots) {
        JSONObject object = JSONObject.fromObject(robots);
        robots = object.getString("robots");
        OutputStream output = null;
        try {
            // 获取resources下的文件形成文件输出流
            File file = ResourceUtils.getFile("classpath:static/robots.txt");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            output = new FileOutputStream(file);
            // 创建相关流开始写入
            OutputStreamWriter outWriter = new OutputStreamWriter(output, StandardCharsets.UTF_8);
            BufferedWriter bufWrite = new BufferedWriter(outWriter);
            // The regex matches a literal backslash followed by n, so text sent as "User-agent:
            // *\nDisallow:" with escaped line breaks becomes two lines.
            String[] lines = robots.split("\\\\n");
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                // Lines are joined with CRLF and the last line gets no line break, so the file
                // does not end with an empty line.
                if (i == lines.length - 1) {
                    bufWrite.write(line);
                } else {
                    bufWrite.write(line + "\r\n");
                }
            }
            // Closing the buffered writer flushes the text into the stream; without it the
            // buffered content would not reach the file.
            bufWrite.close();
            outWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            return Result.error("robots.txt 保存失败");
        } finally {
            // 最终记得关闭文件输出流
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return Result.ok();
    }

    @GetMapping("/robotsLoad")
    public Result robotsLoad() {
        StringBuilder sbf = new StringBuilder();
        BufferedReader reader = null;
        try {
            // 获取resources下的robots.txt
            File file = ResourceUtils.getFile("classpath:static/robots.txt");
            // 使用BufferedReader读取文件内容
            reader = new BufferedReader(new FileReader(file));
            String tempStr;
            List<String> list = new ArrayList<>();
            while ((tempStr = reader.readLine()) != null) {// 一次读一行数据
                list.add(tempStr);
            }
            sbf.append(ArrayUtil.join(list.toArray(), "\n"));
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            return Result.error("robots.txt 读取失败");
        } finally {
            // The reader may already be closed by the try block; closing it a second time is
            // allowed for BufferedReader and only guards the failure path.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return Result.ok().put("data", sbf.toString());
    }

    @GetMapping("/paySettingsLoad")
    public Result paySettingsLoad() {
        WebPaySettingVo webPaySettingVo = adminSysService
                .getConfigObject("WebPaySetting", WebPaySettingVo.class);
        Map<String, Object> data = new HashMap<>();
        data.put("webPaySettingVo", webPaySettingVo);
        return Result.ok().put("data", data);
    }

    @PostMapping("/paySettingsUpdateApi")
    @ResponseBody
    public Result paySettingsUpdateApi(@RequestBody WebPaySettingVo vo) {
        Gson gson = new Gson();
        // The posted Vo is stored as it is, so paySettingsLoad returns exactly the fields last
        // saved here.
        adminSysService.updateValueByKey("WebPaySetting", gson.toJson(vo));
        return Result.ok();
    }

    /**
     * Returns the stored ATOEntity settings decoded into WCATOEntity; reqEdition relies on its
     * path and keys.
     */
    public WCATOEntity config() {
        WCATOEntity wcAutoEntity = adminSysService.getConfigObject("ATOEntity", WCATOEntity.class);
        return wcAutoEntity;
    }

    /**
     * Asks the version server about the stored edition and returns its JSON reply, rewriting code
     * to 500 when a code 0 reply fails signature verification.
     */
    private JSONObject reqEdition(Edition edition) {
        // The current request is taken from RequestContextHolder, so this must run inside a
        // request thread; the host name is sent as the site parameter.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String serverName = request.getServerName();
        WCATOEntity config = this.config();
        // The URL is the configured path plus "/check_edition/", so a path without a trailing
        // slash yields a single separator.
        String url = config.getPath() + "/check_edition/";
        Map<String, String> map = new HashMap<>();
        map.put("site", serverName);
        map.put("authKey", config.getAuthKey());
        map.put("secretKey", config.getSecretKey());
        map.put("maxnum", String.valueOf(edition.getMaxnum()));
        map.put("minnum", String.valueOf(edition.getMinnum()));
        // The sign parameter comes from md5Sign over the configuration, and the server's reply is
        // checked with the matching unMd5Sign below.
        map.put("sign", iwcatoService.md5Sign(config));
        String res = HttpUtils.get(url, map);
        // code为0时校验返回的sign
        JSONObject object = JSONObject.fromObject(res);
        Integer code = (Integer) object.get("code");
        // Only code 0 replies carry a signature to verify; 200 and other codes are returned
        // without checking.
        if (code == 0) {
            try {
                String sign = object.getString("sign");
                boolean b = iwcatoService.unMd5Sign(config, sign);
                if (!b) {
                    object.put("code", 500);
                    object.put("msg", "OTA鉴权失败，请核实配置信息");
                }
            } catch (JSONException e) {
                System.out.println(e.getLocalizedMessage());
                object.put("code", 500);
                object.put("msg", "OTA鉴权失败，请核实配置信息");
            }
        }
        return object;
    }

    @RequestMapping("/webParameter4Api")
    public Result webParameter4Api() {
        HomeSettingsVo homeSettings = adminSysService.getConfigObject("HomeSettings", HomeSettingsVo.class);
        Map<String, Object> map = new HashMap<>();
        map.put("homeSettings", homeSettings);
        return Result.ok().put("data", map);
    }

    @PostMapping("/homeSettingsUpdateApi")
    @ResponseBody
    public Result homeSettingsUpdateApi(@RequestBody HomeSettingsVo vo) {
        Gson gson = new Gson();
        // Only zero is rejected for either limit, and the check runs before anything is written,
        // so a rejected request leaves the stored settings unchanged.
        if (vo.getIndexPageLimit() == 0) {
            throw new RRException("最近更新数量不能为0");
        }
        if (vo.getPlateLimit() == 0) {
            throw new RRException("板块数量不能为0");
        }
        adminSysService.updateValueByKey("HomeSettings", gson.toJson(vo));
        return Result.ok();
    }
}
