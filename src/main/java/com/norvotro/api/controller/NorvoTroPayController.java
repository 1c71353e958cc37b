/*
 * Handles payment-gateway notifications for two kinds of paid advertisement: image carousel slots
 * and text link slots. Each handler maps the request parameters onto NorvoTroNoticeVo and checks
 * the signature against the ATOEntity configuration. It then finds the AdvertOrder by its
 * out-trade number. On TRADE_SUCCESS it marks the order paid (status 2) and writes the buyer's ad
 * into the slot whose position equals the order's adId in the IndexPicMedia or IndexTextMedia
 * setting. On TRADE_CLOSED it sets status 5. Both handlers read and rewrite settings through the
 * inherited adminSysService.
 */
package com.norvotro.api.controller;

import cn.hutool.core.date.DateField;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotro.api.vo.NorvoTroNoticeVo;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.exception.RRException;
import com.norvotro.modules.auth.entity.WCATOEntity;
import com.norvotro.modules.auth.service.IWCATOService;
import com.norvotro.modules.sys.entity.AdminSys;
import com.norvotro.modules.sys.entity.AdvertOrder;
import com.norvotro.modules.sys.entity.WebProtect;
import com.norvotro.modules.sys.service.IAdvertOrderService;
import com.norvotro.modules.sys.service.IWebProtectService;
import com.norvotro.modules.sys.vo.IndexPicMediaVo;
import com.norvotro.modules.sys.vo.SysIndexTextMediaVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/norvotro/norvotroPay")
@RestController
public class NorvoTroPayController extends BaseController {
    @Autowired
    private IWCATOService iwcatoService;

    @Resource
    public IAdvertOrderService advertOrderService;
    @Resource
    public IWebProtectService webProtectService;

    /**
     * 支付回调
     */
    @PostMapping("/picNotice")
    @ResponseBody
    private String notice(@RequestParam Map<String, Object> params) {
        // Serialising the parameter map to JSON and parsing it back lets fastjson fill the VO
        // fields by name.
        NorvoTroNoticeVo form = JSON.parseObject(JSON.toJSONString(params), NorvoTroNoticeVo.class);
        System.out.println(form);
        // 获取ATOEntity json配置
        WCATOEntity wcatoEntity = adminSysService.getConfigObject("ATOEntity", WCATOEntity.class);

        // When the signature does not match, RRException is thrown before any order or setting
        // changes.
        if (!iwcatoService.unMd5Sign(wcatoEntity, form.getSign())) {
            throw new RRException("Signature verification failed");
        }

        AdvertOrder advertOrder = advertOrderService.getOne(
                Wrappers.<AdvertOrder>lambdaQuery().eq(AdvertOrder::getOutTradeNo, form.getOutTradeNo())
        );

        // An unknown out-trade number changes nothing, yet the handler still answers "success".
        if (null != advertOrder) {
            if (form.getTradeStatus().equals("TRADE_SUCCESS")) {
                //支付成功 -- 轮播
                if (advertOrder.getStatus() != 2) {
                    advertOrder.setPayAmount(new BigDecimal(form.getPayAmount()));
                    advertOrder.setReceiptAmount(new BigDecimal(form.getReceiptAmount()));
                    advertOrder.setPayTime(form.getPayTime());
                    advertOrder.setTradeNo(form.getTradeNo());
                    advertOrder.setStatus(2);
                    advertOrder.setTradeStatus(form.getTradeStatus());

                    // The WebProtect row linked by safeId supplies how many minutes the bought
                    // slot lasts.
                    WebProtect webProtect = webProtectService.getById(advertOrder.getSafeId());
                    String indexTopMedia = adminSysService.getValue("IndexPicMedia");
                    JSONObject topObject = JSONObject.fromObject(indexTopMedia);
                    // "data" holds rows, and each row is an array of slot objects.
                    JSONArray topObjJSONArray = topObject.getJSONArray("data");
                    List<List<IndexPicMediaVo>> topMediaVos = new ArrayList<>();
                    // topIndex counts slots across all rows, not within one row. For example, with
                    // rows of 3 and 2 slots the ids run 0 to 4, so adId 3 targets the first slot
                    // of the second row.
                    int topIndex = 0;
                    for (Object o : topObjJSONArray) {
                        JSONArray lis = (JSONArray) o;
                        List<IndexPicMediaVo> vos = new ArrayList<>();
                        for (Object li : lis) {
                            JSONObject obj = (JSONObject) li;
                            if (topIndex == advertOrder.getAdId()) {
                                IndexPicMediaVo vo = new IndexPicMediaVo();
                                vo.setId(topIndex);
                                vo.setHref(advertOrder.getUrl());
                                vo.setSrc(advertOrder.getIcon());
                                vo.setStartTime(cn.hutool.core.date.DateUtil.now());
                                // The end time is now plus webProtect.getMinute() minutes. For
                                // example, 60 minutes from 10:00:00 gives 11:00:00, written as
                                // yyyy-MM-dd HH:mm:ss.
                                vo.setLastTime(cn.hutool.core.date.DateUtil.formatDateTime(cn.hutool.core.date.DateUtil.offset(new Date(), DateField.MINUTE, webProtect.getMinute())));
                                vos.add(vo);
                            } else {
                                IndexPicMediaVo vo = new IndexPicMediaVo();
                                vo.setId(topIndex);
                                vo.setHref(obj.getString("href"));
                                vo.setSrc(obj.getString("src"));
                                Object startTime = obj.get("startTime");
                                Object lastTime = obj.get("lastTime");
                                // Missing or empty times are stored as "" rather than null.
                                vo.setStartTime(ObjectUtil.isNotEmpty(startTime) ? String.valueOf(startTime) : "");
                                vo.setLastTime(ObjectUtil.isNotEmpty(lastTime) ? String.valueOf(lastTime) : "");
                                vos.add(vo);
                            }
                            topIndex++;
                        }
                        // Empty rows are not added, so they disappear from the rewritten setting.
                        if (vos.size() > 0) {
                            topMediaVos.add(vos);
                        }
                    }
                    Gson gson = new Gson();
                    Map<String, Object> map = new HashMap<>();
                    map.put("state", 1);
                    map.put("data", topMediaVos);
                    // The stored value is replaced by a new object holding only state 1 and the
                    // rebuilt data.
                    adminSysService.updateValueByKey("IndexPicMedia", gson.toJson(map));
                }
            } else if (form.getTradeStatus().equals("TRADE_CLOSED")) {
                advertOrder.setTradeStatus(form.getTradeStatus());
                advertOrder.setStatus(5);
            }
            // The order is saved whenever it was found, including on repeat successes and on
            // statuses other than the two handled.
            advertOrderService.updateById(advertOrder);
        }
        // Returns "success" for every notice that passes the signature check.
        return "success";
    }


    /**
     * 支付回调
     */
    @PostMapping("/textNotice")
    @ResponseBody
    private String textNotice(@RequestParam Map<String, Object> params) {
        // Follows the same parse, signature check and order lookup as notice.
        NorvoTroNoticeVo form = JSON.parseObject(JSON.toJSONString(params), NorvoTroNoticeVo.class);
        System.out.println(form);
        // 获取ATOEntity json配置
        WCATOEntity wcatoEntity = adminSysService.getConfigObject("ATOEntity", WCATOEntity.class);

        if (!iwcatoService.unMd5Sign(wcatoEntity, form.getSign())) {
            throw new RRException("Signature verification failed");
        }

        AdvertOrder advertOrder = advertOrderService.getOne(
                Wrappers.<AdvertOrder>lambdaQuery().eq(AdvertOrder::getOutTradeNo, form.getOutTradeNo())
        );

        if (null != advertOrder) {
            if (form.getTradeStatus().equals("TRADE_SUCCESS")) {
                //支付成功 -- 文字广告
                if (advertOrder.getStatus() != 2) {
                    advertOrder.setPayAmount(new BigDecimal(form.getPayAmount()));
                    advertOrder.setReceiptAmount(new BigDecimal(form.getReceiptAmount()));
                    advertOrder.setPayTime(form.getPayTime());
                    advertOrder.setTradeNo(form.getTradeNo());
                    advertOrder.setStatus(2);
                    advertOrder.setTradeStatus(form.getTradeStatus());

                    WebProtect webProtect = webProtectService.getById(advertOrder.getSafeId());
                    // Reads the setting row by its keyword column. The JSON under "data" is parsed
                    // into a flat list.
                    AdminSys indexTextMediaSys = adminSysService.getOne(new QueryWrapper<AdminSys>().eq("keyword", "IndexTextMedia"));
                    Gson gson = new Gson();
                    JSONObject object = JSONObject.fromObject(indexTextMediaSys.getValue());
                    ArrayList<SysIndexTextMediaVo> textMediaVos = gson.fromJson(object.getString("data"), new TypeToken<ArrayList<SysIndexTextMediaVo>>() {
                    }.getType());
                    int topIndex = 0;
                    // Text slots form a single list, so a slot's id is its position in the list;
                    // adId 2 targets the third entry.
                    for (SysIndexTextMediaVo vo : textMediaVos) {
                        vo.setId(topIndex);
                        // Blank times are normalised to "" before being written back.
                        if (StrUtil.isBlank(vo.getLastTime())) {
                            vo.setLastTime("");
                        }
                        if (StrUtil.isBlank(vo.getStartTime())) {
                            vo.setStartTime("");
                        }
                        // Only the link, colour, name and time window of the matching slot are
                        // replaced; the other slots keep their stored values.
                        if (topIndex == advertOrder.getAdId()) {
                            vo.setHref(advertOrder.getUrl());
                            vo.setColor(advertOrder.getColor());
                            vo.setName(advertOrder.getWebname());
                            vo.setStartTime(cn.hutool.core.date.DateUtil.now());
                            vo.setLastTime(cn.hutool.core.date.DateUtil.formatDateTime(cn.hutool.core.date.DateUtil.offset(new Date(), DateField.MINUTE, webProtect.getMinute())));
                        }
                        topIndex++;
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("state", 1);
                    map.put("data", textMediaVos);
                    // The whole IndexTextMedia value is overwritten with state 1 and the updated
                    // list.
                    adminSysService.updateValueByKey("IndexTextMedia", gson.toJson(map));
                }
            } else if (form.getTradeStatus().equals("TRADE_CLOSED")) {
                advertOrder.setTradeStatus(form.getTradeStatus());
                advertOrder.setStatus(5);
            }
            // As in notice, the order is saved whenever it was found.
            advertOrderService.updateById(advertOrder);
        }
        return "success";
    }
}
