/*
 * Calls QQ Connect URLs built by the caller and pulls the access token, openid or user-info JSON
 * out of responses that differ in shape.
 */
package com.norvotro.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.hutool.http.HttpUtil;

/**
 * @Description: QQ 互联接口请求
 */
public class QQHttpClient {

    /** 返回 access_token=xx&expires_in=xx 或 json */
    public static String getAccessToken(String url) {
        String body = HttpUtil.get(url).trim();
        // A JSON body is read by field; otherwise the body is split as a query string, so
        // 'access_token=abc&expires_in=7776000' gives abc. If the key is absent the result is
        // null.
        if (body.startsWith("{")) {
            return JSON.parseObject(body).getString("access_token");
        }
        for (String item : body.split("&")) {
            if (item.startsWith("access_token=")) {
                return item.substring("access_token=".length());
            }
        }
        return null;
    }

    /** 返回 callback( {"client_id":"xx","openid":"xx"} ); */
    public static String getOpenID(String url) {
        String body = HttpUtil.get(url);
        // Keeps only the text from the first { to the last }, which strips the callback( ... );
        // wrapper.
        String json = body.substring(body.indexOf("{"), body.lastIndexOf("}") + 1);
        return JSON.parseObject(json).getString("openid");
    }

    public static JSONObject getUserInfo(String url) {
        return JSON.parseObject(HttpUtil.get(url));
    }
}
