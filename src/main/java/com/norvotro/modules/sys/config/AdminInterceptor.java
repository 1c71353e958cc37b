/*
 * Lets a request through only when its session has an AdminSession attribute. Otherwise it writes
 * a JSON error with code 401 and stops the handler from running.
 */
package com.norvotro.modules.sys.config;

import com.alibaba.fastjson.JSON;
import com.norvotro.common.Result;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 后台登录拦截：session 中无 AdminSession 时返回验证失效
 */
@Component
public class AdminInterceptor implements HandlerInterceptor {

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		// getSession() creates a session when none exists, so a request with no session reaches
		// this check and fails it.
		if (request.getSession().getAttribute("AdminSession") != null) {
			return true;
		}
		// The HTTP status is not set here, so 401 appears only inside the JSON body.
		response.setContentType("application/json;charset=UTF-8");
		response.getWriter().write(JSON.toJSONString(Result.error(401, "验证失效")));
		return false;
	}
}
