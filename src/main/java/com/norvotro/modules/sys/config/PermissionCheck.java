/*
 * Defines a method annotation that lists the role names allowed to call the method. Runtime
 * retention lets PermissionCheckAspect read it by reflection, and the default empty list lets
 * every caller through.
 */
package com.norvotro.modules.sys.config;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*
 * 自定义一个注解,AOP权限拦截
 */
@Target(ElementType.METHOD) //注解可用于方法
@Retention(RetentionPolicy.RUNTIME)//注解存在时间
@Documented
public @interface PermissionCheck {
    String[] role() default {};
}
