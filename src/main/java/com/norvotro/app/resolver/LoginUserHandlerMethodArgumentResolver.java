/*
 * Injects the current user into controller parameters that are marked with the LoginUser
 * annotation. Spring calls supportsParameter first, and calls resolveArgument only for parameters
 * it accepted. The user id is read from a request-scope attribute named "userId", so whatever
 * stores it must run before argument resolution. The user is then loaded by that id through
 * webUserService.
 */
package com.norvotro.app.resolver;

import com.norvotro.app.annotation.LoginUser;
import com.norvotro.modules.sys.entity.WebUser;
import com.norvotro.modules.sys.service.IWebUserService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.MethodParameter;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * @Description: 有@LoginUser注解的方法参数，注入当前登录用户
 * @ClassName: LoginUserHandlerMethodArgumentResolver
 */
@Component
public class LoginUserHandlerMethodArgumentResolver implements HandlerMethodArgumentResolver {

    @Autowired
    protected IWebUserService webUserService;

    /**
     * Both checks must pass. isAssignableFrom accepts a parameter declared as WebUser or as one of
     * its supertypes, but not as a subclass of WebUser.
     */
    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        //如果参数类型是WebUser并且有LoginUser注解，则支持
        return parameter.getParameterType().isAssignableFrom(WebUser.class) && parameter.hasParameterAnnotation(LoginUser.class);
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {

        //获取用户ID
        Object object = webRequest.getAttribute("userId", RequestAttributes.SCOPE_REQUEST);
        // If the attribute is missing, the handler receives null instead of an error, so it must
        // cope with null.
        if(object == null){
            // A non-null attribute must be an Integer, because the cast below throws for a Long or
            // a String.
            return null;
        }
        //获取用户信息
        return webUserService.getById((Integer)object);
    }
}
