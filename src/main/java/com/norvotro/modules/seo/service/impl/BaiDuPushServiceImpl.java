/*
 * Submits a list of URLs to Baidu's link push API, using the site and token from the
 * BaiDuPushConfig setting, and turns the reply into a Result. Encoding, transport and JSON parse
 * failures all become an error Result carrying the exception message. An empty reply becomes an
 * error. A reply with an error field becomes an error carrying Baidu's message and the feedback.
 * Any other reply returns the parsed feedback under data.
 */
package com.norvotro.modules.seo.service.impl;

import cn.hutool.http.HttpRequest;

import com.google.gson.Gson;
import com.norvotro.common.Result;
import com.norvotro.modules.interface2.vo.BaiDuPushFeedBackVo;
import com.norvotro.modules.seo.service.BaiDuPushService;
import com.norvotro.modules.seo.vo.BaiDuConfigVo;
import com.norvotro.modules.sys.service.IAdminSysService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 百度主动推送
 */
@Service
public class BaiDuPushServiceImpl implements BaiDuPushService {

    private static final Logger log = LoggerFactory.getLogger(BaiDuPushServiceImpl.class);

    @Autowired
    private IAdminSysService adminSysService;

    @Override
    public Result baiduPushArticleInc(final List<String> urls) {
        // If this setting is absent, or its site or token is null, the NullPointerException is
        // raised inside the try block below. It is then returned as an error Result.
        BaiDuConfigVo vo = adminSysService.getConfigObject("BaiDuPushConfig", BaiDuConfigVo.class);
        String res;
        BaiDuPushFeedBackVo feedBack;
        try {
            // Both query values are URL-encoded, so characters such as & or = in the site or token
            // cannot break the query string.
            String api = "http://data.zz.baidu.com/urls?site=" + URLEncoder.encode(vo.getSite(), "UTF-8")
                    + "&token=" + URLEncoder.encode(vo.getToken(), "UTF-8");
            //每行一个链接
            res = HttpRequest.post(api)
                    .body(String.join("\n", urls), "text/plain")
                    .execute()
                    .body();
            // The raw reply is logged before parsing, so an unparseable body can still be seen in
            // the log.
            log.info("[百度推送]" + res);
            //返回空或非JSON时按请求失败处理
            feedBack = new Gson().fromJson(res, BaiDuPushFeedBackVo.class);
        } catch (UnsupportedEncodingException | RuntimeException e) {
            log.error("[百度推送]请求失败：" + e.getLocalizedMessage());
            return Result.error("百度推送请求失败：" + e.getLocalizedMessage());
        }
        // Gson returns null for an empty reply. That case is reported here rather than as an
        // exception.
        if (feedBack == null) {
            return Result.error("百度推送请求失败：返回为空");
        }
        // Baidu signals failure with an error field. The whole feedback is still attached so the
        // caller can show its details.
        if (feedBack.getError() != null) {
            return Result.error(feedBack.getMessage()).put("data", feedBack);
        }
        return Result.ok().put("data", feedBack);
    }
}
