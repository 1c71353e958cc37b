/*
 * Finds the client address of the current request, checking proxy headers in a fixed order and
 * then falling back to the connection's remote address.
 */
package com.norvotro.common;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @Description: 获取当前请求的客户端IP
 */
public class IPUtils {

    public static String getIpAddr() {
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String[] headers = {"X-Forwarded-For", "Proxy-Client-IP", "WL-Proxy-Client-IP", "X-Real-IP"};
        for (String header : headers) {
            String ip = request.getHeader(header);
            // The first header that is non-empty and not 'unknown' wins; for 'a, b' it returns a.
            if (ip != null && !ip.isEmpty() && !"unknown".equalsIgnoreCase(ip)) {
                // 多级代理时取第一个
                return ip.split(",")[0].trim();
            }
        }
        return request.getRemoteAddr();
    }
}
