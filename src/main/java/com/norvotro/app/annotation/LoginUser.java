package com.norvotro.app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标识当前请求的登录用户
 */
@Target(ElementType.PARAMETER) // 允许注解在方法参数中
@Retention(RetentionPolicy.RUNTIME) // 将注解保留至运行时
public @interface LoginUser {

}
