/*
 * Sends a GET with params encoded into the query string and a 10-second timeout. It returns the
 * body and turns a non-2xx status or any runtime failure into a checked IOException.
 */
package com.norvotro.common.http;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;

/**
 * @Description: HTTP 请求，失败时抛出 IOException
 */
public class HttpThrowUtils {

    private static final int TIMEOUT = 10000;

    /** GET，参数拼接到 url */
    public static String get(String url, Map<String, String> params) throws IOException {
        // params is copied into a HashMap because Map<String, String> is not a Map<String,
        // Object>; try-with-resources closes the response.
        try (HttpResponse response = HttpRequest.get(url).form(new HashMap<>(params)).timeout(TIMEOUT).execute()) {
            if (!response.isOk()) {
                throw new IOException("请求失败，状态码 " + response.getStatus());
            }
            return response.body();
        } catch (RuntimeException e) {
            throw new IOException("请求失败：" + e.getLocalizedMessage(), e);
        }
    }
}
