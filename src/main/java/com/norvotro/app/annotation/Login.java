package com.norvotro.app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 判断是否需要登录的注解类
 */
@Target(ElementType.METHOD) // 允许注解在方法声明中
@Retention(RetentionPolicy.RUNTIME) // 将注解保留至运行时
@Documented
public @interface Login {

}
