/*
 * Serves the picture-ad slots stored as JSON under the IndexPicMedia setting and turns a purchase
 * into a saved order plus a payment link. Each endpoint re-reads that setting and numbers the
 * slots by walking the rows in order and counting every item, so an id is a position in the
 * flattened grid. getMedia, getPrice and both buy endpoints walk the grid the same way, which is
 * what keeps ids consistent between them. A purchase rejects a slot whose lastTime is still in the
 * future, prices the order from a WebProtect row of type 2 or 4, saves the order and then builds
 * the payment URL.
 */
package com.norvotro.web.controller.api;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.norvotro.common.CommonUtils;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.exception.RRException;
import com.norvotro.modules.auth.entity.WCATOEntity;
import com.norvotro.modules.auth.service.IWCATOService;
import com.norvotro.modules.sys.entity.AdminSysWebSite;
import com.norvotro.modules.sys.entity.AdvertOrder;
import com.norvotro.modules.sys.entity.WebProtect;
import com.norvotro.modules.sys.service.IWebProtectService;
import com.norvotro.modules.sys.vo.IndexPicMediaVo;
import com.norvotro.web.vo.BuyAdVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/norvotro/api/picbuy")
@RestController
public class PicBuyApiController extends BaseController {
    /**
     * Produces the sign parameter of the payment URL from the loaded config object.
     */
    @Autowired
    private IWCATOService iwcatoService;

    /**
     * Returns the slot grid row by row for display, with the widest row length as column so the
     * client can size its layout.
     */
    @RequestMapping("/getMedia")
    public Result getMedia() {
        Map<String, Object> map = new HashMap<>();
        // The setting must parse as a JSON object holding a data array of arrays and a state
        // value; json-lib's getJSONArray throws when data is absent.
        String indexTopMedia = adminSysService.getValue("IndexPicMedia");
        JSONObject topObject = JSONObject.fromObject(indexTopMedia);
        JSONArray topObjJSONArray = topObject.getJSONArray("data");
        List<List<IndexPicMediaVo>> topMediaVos = new ArrayList<>();
        // topIndex is shared across rows, not reset per row: rows of sizes 2 and 3 give ids 0–1
        // and 2–4.
        int topIndex = 0;
        int column = 0;
        for (Object row : topObjJSONArray) {
            JSONArray lis = (JSONArray) row;
            List<IndexPicMediaVo> vos = new ArrayList<>();
            for (Object item : lis) {
                JSONObject obj = (JSONObject) item;
                IndexPicMediaVo vo = new IndexPicMediaVo();
                vo.setId(topIndex);
                vo.setHref(obj.getString("href"));
                vo.setSrc(obj.getString("src"));
                Object startTime = obj.get("startTime");
                Object lastTime = obj.get("lastTime");
                // Missing or empty times become empty strings, so each slot carries a string for
                // both fields.
                vo.setStartTime(ObjectUtil.isNotEmpty(startTime) ? String.valueOf(startTime) : "");
                vo.setLastTime(ObjectUtil.isNotEmpty(lastTime) ? String.valueOf(lastTime) : "");
                vos.add(vo);
                topIndex++;
            }
            // Empty rows are dropped and do not affect column; for row sizes 3, 0 and 5 the result
            // has two rows and column is 5.
            if (vos.size() > 0) {
                topMediaVos.add(vos);
                if (vos.size() > column) {
                    column = vos.size();
                }
            }
        }
        map.put("topState", topObject.get("state"));
        map.put("topMedias", topMediaVos);
        map.put("column", column);
        return Result.ok().put("data", map);
    }

    /**
     * Lists each slot's remaining protection in seconds, numbered like getMedia, plus the
     * protection price options a buyer can choose from.
     */
    @RequestMapping("/getPrice")
    public Result getPrice() {
        Map<String, Object> map = new HashMap<>();
        String indexTopMedia = adminSysService.getValue("IndexPicMedia");
        JSONObject topObject = JSONObject.fromObject(indexTopMedia);
        JSONArray topObjJSONArray = topObject.getJSONArray("data");
        int topIndex = 0;
        List<Map<String, Object>> mapList = new ArrayList<>();
        for (Object row : topObjJSONArray) {
            JSONArray lis = (JSONArray) row;
            for (Object item : lis) {
                JSONObject obj = (JSONObject) item;
                Map<String, Object> map1 = new HashMap<>();
                map1.put("id", topIndex);
                Object lastTime = obj.get("lastTime");
                if (ObjectUtil.isNotEmpty(lastTime)) {
                    long time = DateUtil.parseDateTime(String.valueOf(lastTime)).getTime();
                    // Seconds until lastTime, truncated by integer division, with lastTime parsed
                    // in hutool's yyyy-MM-dd HH:mm:ss pattern. A lastTime 90.5 s ahead gives 90,
                    // and one 30.5 s in the past gives -30.
                    map1.put("safe_time", (time - System.currentTimeMillis()) / 1000L);
                } else {
                    // A slot without lastTime reports 0, the same value as one whose protection
                    // has just run out.
                    map1.put("safe_time", 0);
                }
                mapList.add(map1);
                topIndex++;
            }
        }
        map.put("topState", topObject.get("state"));
        map.put("topMedias", mapList);
        // Only id, price and minute are selected, for types 2 and 4, shortest protection first. An
        // empty result aborts the request with an RRException instead of returning an empty list.
        List<Map<String, Object>> webProtects = webProtectService.listMaps(Wrappers.<WebProtect>lambdaQuery()
                .select(WebProtect::getId, WebProtect::getPrice, WebProtect::getMinute)
                .in(WebProtect::getType, 2, 4).orderByAsc(WebProtect::getMinute));
        if (webProtects.size() == 0)
            throw new RRException("文字广告暂无保护价格");
        else
            map.put("webProtects", webProtects);
        return Result.ok().put("data", map);
    }

    /**
     * Field-injected service, used by getPrice and by both buy endpoints.
     */
    @Resource
    public IWebProtectService webProtectService;

    /**
     * Desktop purchase: checks that the chosen slot is out of protection, prices it from the
     * chosen WebProtect row and returns a payment URL for the saved order. vo.getSafe_time()
     * carries a WebProtect id, not a duration.
     */
    @PostMapping("/buy_ad")
    @ResponseBody
    public Result buy_ad(@RequestBody BuyAdVo vo, HttpServletRequest request) {
        String indexTopMedia = adminSysService.getValue("IndexPicMedia");
        JSONObject topObject = JSONObject.fromObject(indexTopMedia);
        JSONArray topObjJSONArray = topObject.getJSONArray("data");
        int topIndex = 0;
        // The labelled break leaves both loops once the target slot is found and free. If ad_id
        // matches no slot, the walk ends without any check and the purchase continues.
        search:
        for (Object row : topObjJSONArray) {
            JSONArray lis = (JSONArray) row;
            for (Object item : lis) {
                JSONObject obj = (JSONObject) item;
                if (topIndex == vo.getAd_id()) {
                    Object lastTime = obj.get("lastTime");
                    long safe_time = 0;
                    if (ObjectUtil.isNotEmpty(lastTime)) {
                        long time = DateUtil.parseDateTime(String.valueOf(lastTime)).getTime();
                        safe_time = (time - System.currentTimeMillis()) / 1000L;
                    }
                    // Equivalent to safe_time > 0. Because of truncation, a slot with less than
                    // one second of protection left already counts as free.
                    if (new BigDecimal(safe_time).doubleValue() > 0) {
                        throw new RRException("该位置处于保护期，无法购买");
                    } else {
                        break search;
                    }
                }
                topIndex++;
            }
        }
        // 保护价格须是本类广告可用的（getPrice 所列）
        WebProtect webProtect = webProtectService.getOne(Wrappers.<WebProtect>lambdaQuery().eq(WebProtect::getId, vo.getSafe_time()).in(WebProtect::getType, 2, 4));
        if (webProtect == null)
            throw new RRException("图片广告无此保护价格");
        String orderIdByTime = CommonUtils.getOrderIdByTime();
        AdvertOrder order = new AdvertOrder();
        order.setIcon(vo.getIcon());
        order.setAdId(vo.getAd_id());
        order.setType(vo.getType());
        order.setCreateTime(DateUtil.now());
        order.setOutTradeNo(orderIdByTime);
        // The chosen WebProtect id is stored as safeId, and the price set below comes from that
        // row, not from the request body.
        order.setSafeId(vo.getSafe_time());
        order.setSubject("购买图片广告位");
        order.setUrl(vo.getUrl());
        order.setPrice(webProtect.getPrice());
        // The config is loaded before the save, so an exception here leaves no order behind.
        WCATOEntity configObject = adminSysService.getConfigObject("ATOEntity", WCATOEntity.class);
        // The order is stored before the link is built; the link carries its outTradeNo and price.
        advertOrderService.save(order);
        // The callback is forced to https on the request's host. returnUrl keeps the scheme the
        // request arrived with, so a plain http request gets an http return address.
        String notifyUrl = "https://" + request.getServerName() + "/norvotro/norvotroPay/picNotice";
        String returnUrl = request.getScheme() + "://" + request.getServerName();
        // Values are concatenated without URL encoding, so each must be free of & and = to arrive
        // as a separate parameter.
        String url = "https://pay.example/apps_cms_api" + "/advertOrder?" +
                "outTradeNo=" + order.getOutTradeNo() +
                "&price=" + order.getPrice() +
                "&notifyUrl=" + notifyUrl +
                "&returnUrl=" + returnUrl +
                "&site=" + request.getServerName() +

                "&authKey=" + configObject.getAuthKey() +
                "&secretKey=" + configObject.getSecretKey() +
                "&sign=" + iwcatoService.md5Sign(configObject);
        return Result.ok().put("pay", url);
    }

    /**
     * Mobile variant of buy_ad with the same slot and price checks. It also fills in a default
     * icon and sends the buyer to the mAdvertOrder path.
     */
    @PostMapping("/m_buy_ad")
    @ResponseBody
    public Result m_buy_ad(@RequestBody BuyAdVo vo, HttpServletRequest request) {
        String indexTopMedia = adminSysService.getValue("IndexPicMedia");
        JSONObject topObject = JSONObject.fromObject(indexTopMedia);
        JSONArray topObjJSONArray = topObject.getJSONArray("data");
        int topIndex = 0;
        search:
        for (Object row : topObjJSONArray) {
            JSONArray lis = (JSONArray) row;
            for (Object item : lis) {
                JSONObject obj = (JSONObject) item;
                if (topIndex == vo.getAd_id()) {
                    Object lastTime = obj.get("lastTime");
                    long safe_time = 0;
                    if (ObjectUtil.isNotEmpty(lastTime)) {
                        long time = DateUtil.parseDateTime(String.valueOf(lastTime)).getTime();
                        safe_time = (time - System.currentTimeMillis()) / 1000L;
                    }
                    if (new BigDecimal(safe_time).doubleValue() > 0) {
                        throw new RRException("该位置处于保护期，无法购买");
                    } else {
                        break search;
                    }
                }
                topIndex++;
            }
        }
        // 保护价格须是本类广告可用的（getPrice 所列）
        WebProtect webProtect = webProtectService.getOne(Wrappers.<WebProtect>lambdaQuery().eq(WebProtect::getId, vo.getSafe_time()).in(WebProtect::getType, 2, 4));
        if (webProtect == null)
            throw new RRException("图片广告无此保护价格");
        AdminSysWebSite site = adminSysService.getConfigObject("AdminSysWebSite", AdminSysWebSite.class);
        // A blank icon, or one still pointing at the pushImage.png placeholder, is replaced by the
        // site's configured ico before it is copied into the order.
        if (StrUtil.isBlank(vo.getIcon())) {
            vo.setIcon(site.getIco());
        } else {
            if (vo.getIcon().contains("/img/pushImage.png")) {
                vo.setIcon(site.getIco());
            }
        }
        String orderIdByTime = CommonUtils.getOrderIdByTime();
        AdvertOrder order = new AdvertOrder();
        order.setIcon(vo.getIcon());
        order.setAdId(vo.getAd_id());
        order.setType(vo.getType());
        order.setCreateTime(DateUtil.now());
        order.setOutTradeNo(orderIdByTime);
        order.setSafeId(vo.getSafe_time());
        order.setSubject("购买图片广告位");
        order.setUrl(vo.getUrl());
        order.setPrice(webProtect.getPrice());
        WCATOEntity configObject = adminSysService.getConfigObject("ATOEntity", WCATOEntity.class);
        advertOrderService.save(order);
        // The callback path is the same picNotice that buy_ad uses, so desktop and mobile picture
        // orders report to one endpoint.
        String notifyUrl = "https://" + request.getServerName() + "/norvotro/norvotroPay/picNotice";
        String returnUrl = request.getScheme() + "://" + request.getServerName();
        String url = "https://pay.example/apps_cms_api" + "/mAdvertOrder?" +
                "outTradeNo=" + order.getOutTradeNo() +
                "&price=" + order.getPrice() +
                "&notifyUrl=" + notifyUrl +
                "&returnUrl=" + returnUrl +
                "&site=" + request.getServerName() +

                "&authKey=" + configObject.getAuthKey() +
                "&secretKey=" + configObject.getSecretKey() +
                "&sign=" + iwcatoService.md5Sign(configObject);
        return Result.ok().put("pay", url);
    }
}
