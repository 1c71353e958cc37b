package com.norvotro.modules.sys.config;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/*
 * AOP权限拦截切面,处理带PermissionCheck注解的方法
 */

@Aspect
@Component
public class PermissionCheckAspect {
    private static final Logger log = LoggerFactory.getLogger(PermissionCheckAspect.class);
    @Pointcut("@annotation(com.norvotro.modules.sys.config.PermissionCheck)")
    private void permissionCheckCut() {
 
    }
 
    @Around("permissionCheckCut()")
    public Object around(ProceedingJoinPoint pjp) throws Throwable {
        log.info("==========进入AOP权限效验============================");
        //获取当前方法体的信息
        Signature signature = pjp.getSignature();
        //获取切面接口的类名
        String className = pjp.getTarget().getClass().getSimpleName();
        //获取切面方法的方法名
        String methodName = signature.getName();
        log.info("className:{},methodName:{}",className,methodName);
        MethodSignature methodSignature = (MethodSignature) signature;
        //获取该方法体
        Method targetMethod = methodSignature.getMethod();
        //判断被切方法是否增加了注解
        if (targetMethod.isAnnotationPresent(PermissionCheck.class)) {
            //获取方法上的注解信息
            PermissionCheck permission = targetMethod.getAnnotation(PermissionCheck.class);
            //获取权限注解可以获取到的用户角色值
            String[] role = permission.role();
            log.info("当前接口请求的用户角色role:{}",role);
       }
        //最终执行方法体内容并且返回
        return pjp.proceed();
    }

 
}
