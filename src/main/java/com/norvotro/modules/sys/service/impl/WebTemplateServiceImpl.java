/*
 * Connects the site's template store to a remote template service. Each remote call reads
 * connection settings through config(), adds the current request's server name, the auth and
 * secret keys and an MD5 sign, sends an HTTP GET to the configured base path plus an endpoint
 * name, and accepts the JSON reply only if its code is 0 and its returned sign passes unMd5Sign.
 * onlineTemp relays the remote catalogue. download fetches and unpacks a template archive and then
 * upserts its local record. localTemp and updateCheck compare remote edition strings with the
 * local editMax and editMin values.
 */
package com.norvotro.modules.sys.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.gson.Gson;
import com.norvotro.common.CommonUtils;
import com.norvotro.common.DateUtils;
import com.norvotro.common.Result;
import com.norvotro.common.exception.RRException;
import com.norvotro.common.http.HttpUtils;
import com.norvotro.common.utils.FileZip;
import com.norvotro.modules.auth.entity.WCATOEntity;
import com.norvotro.modules.auth.service.IWCATOService;
import com.norvotro.modules.sys.entity.WebTemplate;
import com.norvotro.modules.sys.mapper.IWebTemplateDao;
import com.norvotro.modules.sys.service.IAdminSysService;
import com.norvotro.modules.sys.service.IWebTemplateService;
import com.norvotro.modules.sys.vo.AppsCmsTemplateVo;
import com.norvotro.modules.sys.vo.TemplateVo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class WebTemplateServiceImpl extends ServiceImpl<IWebTemplateDao, WebTemplate> implements IWebTemplateService {
    @Autowired
    private IAdminSysService adminSysService;
    @Autowired
    private IWCATOService iwcatoService;
    /**
     * Every database read and write in this class goes through this injected reference to the
     * service interface.
     */
    @Autowired
    private IWebTemplateService webTemplateService;

    /**
     * Loads the remote-service settings stored under the key ATOEntity. Its path is the base URL,
     * and each endpoint name is appended to it verbatim.
     */
    public WCATOEntity config(){
        return adminSysService.getConfigObject("ATOEntity", WCATOEntity.class);
    }

    @Override
    public Result onlineTemp() {
        // RequestContextHolder holds attributes only on a request-handling thread. Outside one,
        // requireNonNull throws, so these methods need a live servlet request.
        HttpServletRequest request = ((ServletRequestAttributes) Objects.requireNonNull(RequestContextHolder.getRequestAttributes())).getRequest();//Servlet请求
        String serverName = request.getServerName();
        WCATOEntity config = config();
        String url = config.getPath();
        Map<String, String> map = new HashMap<>();
        map.put("site", serverName);
        map.put("authKey", config.getAuthKey());
        map.put("secretKey", config.getSecretKey());
        map.put("sign", iwcatoService.md5Sign(config));

        String res = HttpUtils.get(url + "template_list", map);
        JSONObject object = JSONObject.fromObject(res);
        Integer code = (Integer) object.get("code");
        // A nonzero code becomes an RRException that carries the remote message and code, so the
        // sign check below runs only for successful replies.
        if (code != 0) {
            throw new RRException((String) object.get("msg"), code);
        }
        try {
            // net.sf.json's getString throws JSONException when the key is absent, so a reply with
            // no sign is reported the same way as one with a rejected sign.
            String sign = object.getString("sign");
            if (!iwcatoService.unMd5Sign(config, sign)) {
                throw new RRException("OTA鉴权失败，请核实配置信息");
            }
        } catch (JSONException e) {
            throw new RRException("OTA鉴权失败，请核实配置信息");
        }
        return Result.ok().put("data", object.get("data").toString());

    }

    /**
     * Installs one template by remote id. It asks the remote service for the template, unpacks the
     * returned archive, and then creates or refreshes the local WebTemplate row whose tempId
     * equals id.
     */
    @Override
    public Result download(String id) {
        HttpServletRequest request = ((ServletRequestAttributes) Objects.requireNonNull(RequestContextHolder.getRequestAttributes())).getRequest();//Servlet请求
        String serverName = request.getServerName();
        WCATOEntity config = config();
        String url = config.getPath();
        Map<String, String> map = new HashMap<>();
        map.put("site", serverName);
        map.put("authKey", config.getAuthKey());
        map.put("secretKey", config.getSecretKey());
        map.put("id", id);
        map.put("sign", iwcatoService.md5Sign(config));

        String res = HttpUtils.get(url + "download_template", map);
        JSONObject object = JSONObject.fromObject(res);
        Integer code = (Integer) object.get("code");
        if (code != 0) {
            String msg = object.getString("msg");
            // If the failed reply's message contains the insufficient-balance phrase, an error
            // Result is returned instead of thrown. It carries a pay link built from the same id,
            // site, credentials and sign. The type is 1 for mobile clients and 2 otherwise.
            if (msg.contains("余额不足")) {
                int type = CommonUtils.isMobileDevice() ? 1 : 2;
                String payUrl = "https://www.vendor.example/apps_cms_api/templateOrder?tempId=" + id + "&type=" + type + "&site=" + request.getServerName() + "&authKey=" + config.getAuthKey() + "&secretKey=" + config.getSecretKey() + "&sign=" + iwcatoService.md5Sign(config);
                return Result.error(msg).put("pay", payUrl);
            }
            throw new RRException((String) object.get("msg"), code);
        }
        try {
            String sign = object.getString("sign");
            if (!iwcatoService.unMd5Sign(config, sign)) {
                throw new RRException("OTA鉴权失败，请核实配置信息");
            }
        } catch (JSONException e) {
            throw new RRException("OTA鉴权失败，请核实配置信息");
        }
        String doc_src = object.getJSONObject("data").getString("src");
        try {
            // CommonUtils.download is given the relative folder static/download/update/. The unzip
            // step reads /static/download/update/ plus the returned fileName and extracts it into
            // /.
            Result download = CommonUtils.download(doc_src, "static/download/update/");
            String zip = "/static/download/update/" + download.get("fileName");
            System.out.println(zip);
            FileZip.ZipUncompress(zip, "/");
        } catch (Exception e) {
            e.printStackTrace();
            log.error(e.getLocalizedMessage());
            throw new RRException(e.getLocalizedMessage());
        }
        String tempStr = object.getJSONObject("data").get("entity").toString();
        Gson gson = new Gson();
        AppsCmsTemplateVo vo = gson.fromJson(tempStr, AppsCmsTemplateVo.class);
        // 写入数据
        WebTemplate one = webTemplateService.getOne(Wrappers.<WebTemplate>lambdaQuery().eq(WebTemplate::getTempId, id));
        // For an existing row, every descriptive field is overwritten from the remote entity,
        // including tempId, which is set from the entity's id. creatTime keeps its stored value.
        if (one != null) {
            one.setUpdateTime(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            one.setEditMax(vo.getEditMax());
            one.setEditMin(vo.getEditMin());
            one.setTempId(vo.getId());
            one.setTempAuthor(vo.getTempAuthor());
            one.setTempAuthorLinks(vo.getTempAuthorLinks());
            one.setTempDesc(vo.getTempDesc());
            one.setTempImg(vo.getTempImg());
            one.setTempName(vo.getTempName());
            one.setTagLink(vo.getTagLink());
            one.setTempType(vo.getTempType());
            one.setTempPath(vo.getTempPath());
            webTemplateService.updateById(one);
            return Result.ok();
        }
        WebTemplate template = new WebTemplate();
        template.setCreatTime(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        template.setUpdateTime(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        template.setEditMax(vo.getEditMax());
        template.setEditMin(vo.getEditMin());
        template.setTempId(vo.getId());
        template.setTempAuthor(vo.getTempAuthor());
        template.setTempAuthorLinks(vo.getTempAuthorLinks());
        template.setTempDesc(vo.getTempDesc());
        template.setTempImg(vo.getTempImg());
        template.setTempName(vo.getTempName());
        template.setTagLink(vo.getTagLink());
        template.setTempType(vo.getTempType());
        template.setTempPath(vo.getTempPath());
        webTemplateService.save(template);

        return Result.ok();

    }

    /**
     * Re-installs a template already stored locally. It loads the row by primary key and passes
     * its tempId, as text, to download, which then refreshes that same row.
     */
    @Override
    public void updateTemp(String id, String tempType) {
        WebTemplate serviceById = this.webTemplateService.getById(id);
        this.download(String.valueOf(serviceById.getTempId()));
    }

    /**
     * Builds the template page data: it fetches the remote map of template id to edition, marks
     * outdated local rows, splits the rows into four lists by tempType, and adds the Template
     * settings.
     */
    @Override
    public Map<String, Object> localTemp() {
        HttpServletRequest request = ((ServletRequestAttributes) Objects.requireNonNull(RequestContextHolder.getRequestAttributes())).getRequest();//Servlet请求
        String serverName = request.getServerName();
        WCATOEntity config = config();
        String url = config.getPath();
        Map<String, String> map = new HashMap<>();
        map.put("site", serverName);
        map.put("authKey", config.getAuthKey());
        map.put("secretKey", config.getSecretKey());
        map.put("sign", iwcatoService.md5Sign(config));

        String res = HttpUtils.get(url + "template_list_edition", map);
        JSONObject object = JSONObject.fromObject(res);
        Integer code = (Integer) object.get("code");
        if (code != 0) {
            throw new RRException((String) object.get("msg"), code);
        }
        try {
            String sign = object.getString("sign");
            if (!iwcatoService.unMd5Sign(config, sign)) {
                throw new RRException("OTA鉴权失败，请核实配置信息");
            }
        } catch (JSONException e) {
            throw new RRException("OTA鉴权失败，请核实配置信息");
        }

        JSONObject temps = JSONObject.fromObject(object.get("data").toString());
        List<WebTemplate> webTemplates = new ArrayList<>();
        List<WebTemplate> userTemplates = new ArrayList<>();
        List<WebTemplate> mWebTemplates = new ArrayList<>();
        List<WebTemplate> mUserTemplates = new ArrayList<>();
        List<WebTemplate> localTemps = webTemplateService.list();
        for (WebTemplate template : localTemps) {
            String edition = temps.optString(String.valueOf(template.getTempId()));//远程无此模板时为空，不标记更新
            // Example: the remote edition is "2,5" and the local editMax is 2 with editMin 4,
            // giving the local string "2,4". They differ, so the row gets state 3 and newEdition
            // "2.5". These marks are set only on the loaded objects and are not saved.
            if (!edition.isEmpty() && !edition.equals(template.getEditMax() + "," + template.getEditMin())) {
                template.setState(3);//更新
                template.setNewEdition(edition.replace(",", "."));
            }
            // Rows whose tempType is not 1 to 4 go into no list and are left out of the result.
            if (template.getTempType() == 1) {//官方
                webTemplates.add(template);
            } else if (template.getTempType() == 2) {//用户
                userTemplates.add(template);
            } else if (template.getTempType() == 3) {//手机端官方
                mWebTemplates.add(template);
            } else if (template.getTempType() == 4) {//手机端用户
                mUserTemplates.add(template);
            }
        }
        //模板排序
        webTemplates.sort(Comparator.comparingInt(WebTemplate::getState));
        userTemplates.sort(Comparator.comparingInt(WebTemplate::getState));
        mWebTemplates.sort(Comparator.comparingInt(WebTemplate::getState));
        mUserTemplates.sort(Comparator.comparingInt(WebTemplate::getState));
        TemplateVo templateVo = adminSysService.getConfigObject("Template", TemplateVo.class);
        //组装数据
        Map<String, Object> data = new HashMap<>();
        data.put("webTemplates", webTemplates);
        data.put("userTemplates", userTemplates);
        data.put("mWebTemplates", mWebTemplates);
        data.put("mUserTemplates", mUserTemplates);
        data.put("templateVo", templateVo);
        // Both switch values are stored as strings. Integer.parseInt throws NumberFormatException
        // if either one is not a number.
        data.put("m_web_switch", Integer.parseInt(templateVo.getMWebSwitch()));
        data.put("m_user_switch", Integer.parseInt(templateVo.getMUserSwitch()));
        return data;
    }

    /**
     * Signals pending updates by throwing. It returns quietly when the remote reply has a nonzero
     * code or its sign is rejected. It throws an RRException at the first local template whose
     * edition differs, using the same comparison as localTemp.
     */
    @Override
    public void updateCheck() {
        HttpServletRequest request = ((ServletRequestAttributes) Objects.requireNonNull(RequestContextHolder.getRequestAttributes())).getRequest();//Servlet请求
        String serverName = request.getServerName();
        WCATOEntity config = config();
        String url = config.getPath();
        Map<String, String> map = new HashMap<>();
        map.put("site", serverName);
        map.put("authKey", config.getAuthKey());
        map.put("secretKey", config.getSecretKey());
        map.put("sign", iwcatoService.md5Sign(config));

        String res = HttpUtils.get(url + "template_list_edition", map);
        JSONObject object = JSONObject.fromObject(res);
        Integer code = (Integer) object.get("code");
        if (code != 0) {return;}
        String sign = object.getString("sign");
        if (!iwcatoService.unMd5Sign(config, sign)) {return;}
        JSONObject temps = JSONObject.fromObject(object.get("data").toString());
        List<WebTemplate> localTemps = webTemplateService.list();
        for (WebTemplate template : localTemps) {
            String edition = temps.optString(String.valueOf(template.getTempId()));
            if (!edition.isEmpty() && !edition.equals(template.getEditMax() + "," + template.getEditMin())) {
                throw new RRException("有模板需要更新");
            }
        }
    }
}
