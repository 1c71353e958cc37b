/*
 * Guards controller methods marked with @Login. It reads a token from the header named by
 * JwtUtils, or from a request parameter of the same name, and checks it with getClaimByToken. On
 * success it stores the token subject as an Integer request attribute under USER_KEY; on failure
 * it writes a 401-coded Result and skips the handler.
 */
package com.norvotro.app.interceptor;

import com.alibaba.fastjson.JSON;
import com.norvotro.app.annotation.Login;
import com.norvotro.app.utils.JwtUtils;
import com.norvotro.common.Result;

import io.jsonwebtoken.Claims;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 权限(Token)验证：有@Login注解的接口需带有效token，并写入 userId
 */
@Component
public class AuthorizationInterceptor implements HandlerInterceptor {

    /**
     * Request attribute name for the parsed user id; code that reads the id back must use this
     * same key.
     */
    public static final String USER_KEY = "userId";

    @Autowired
    private JwtUtils jwtUtils;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        Login annotation;
        // Static resources and other non-method handlers have no annotation to check, so they
        // pass.
        if (handler instanceof HandlerMethod) {
            annotation = ((HandlerMethod) handler).getMethodAnnotation(Login.class);
        } else {
            return true;
        }

        if (annotation == null) {
            return true;
        }

        //获取用户凭证
        String token = request.getHeader(jwtUtils.getHeader());
        // The header wins; the parameter is read only when the header is blank.
        if (StringUtils.isBlank(token)) {
            token = request.getParameter(jwtUtils.getHeader());
        }

        //凭证为空
        if (StringUtils.isBlank(token)) {
            return unauthorized(response, jwtUtils.getHeader() + "不能为空");
        }

        Claims claims = jwtUtils.getClaimByToken(token);
        if (claims == null) {
            // A null here covers a bad signature, an expired token and a malformed token alike,
            // because getClaimByToken catches every parse exception.
            return unauthorized(response, jwtUtils.getHeader() + "失效，请重新登录");
        }

        //设置userId到request里，后续根据userId，获取用户信息
        request.setAttribute(USER_KEY, Integer.parseInt(claims.getSubject()));

        return true;
    }

    /**
     * Writes the error JSON but does not set the HTTP status itself; returning false stops the
     * chain, so the controller is not called.
     */
    private boolean unauthorized(HttpServletResponse response, String msg) throws IOException {
        response.setContentType("application/json;charset=UTF-8");
        response.getWriter().write(JSON.toJSONString(Result.error(401, msg)));
        return false;
    }
}
