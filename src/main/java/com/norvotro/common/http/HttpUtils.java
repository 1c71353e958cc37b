/*
 * Wraps GET and form POST so callers always get a string: the response body on success, or the
 * fixed FAIL JSON after logging. GET delegates to HttpThrowUtils and catches its IOException; POST
 * goes through body, which returns FAIL for a non-2xx status.
 */
package com.norvotro.common.http;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: HTTP 请求，失败时返回 {"code":500,"msg":"请求失败"}
 */
public class HttpUtils {

    private static final Logger log = LoggerFactory.getLogger(HttpUtils.class);

    /**
     * Shaped like Result.error, so a caller reading code and msg sees 500 on failure.
     */
    private static final String FAIL = "{\"code\":500,\"msg\":\"请求失败\"}";

    private static final int TIMEOUT = 10000;

    /** GET，参数拼接到 url */
    public static String get(String url, Map<String, String> params) {
        try {
            return HttpThrowUtils.get(url, params);
        } catch (IOException e) {
            log.error("GET {} 失败: {}", url, e.getLocalizedMessage());
            return FAIL;
        }
    }

    /** POST 表单 */
    public static String post(String url, Map<String, String> params) {
        try {
            // The catch also covers timeouts and connection errors that execute raises as runtime
            // exceptions.
            return body(HttpRequest.post(url).form(new HashMap<>(params)));
        } catch (Exception e) {
            log.error("POST {} 失败: {}", url, e.getLocalizedMessage());
            return FAIL;
        }
    }

    private static String body(HttpRequest request) {
        try (HttpResponse response = request.timeout(TIMEOUT).execute()) {
            if (!response.isOk()) {
                log.error("{} 返回状态 {}", request.getUrl(), response.getStatus());
                return FAIL;
            }
            return response.body();
        }
    }
}
