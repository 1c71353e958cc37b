/*
 * Wraps each method marked with PermissionCheck. It reads the annotation's role names, takes the
 * logged-in admin from the AdminSession session attribute, loads that admin's role links and
 * resolves each one to a role name, then throws RRException with code 403 when none of them
 * matches. Only when the check passes does the target method run, and its return value is passed
 * back unchanged. The lookup reads the current HTTP request from RequestContextHolder, so it needs
 * a request bound to the calling thread.
 */
package com.norvotro.modules.sys.config;

import com.norvotro.common.exception.RRException;
import com.norvotro.modules.sys.entity.AdminUser;
import com.norvotro.modules.sys.entity.AdminUserRole;
import com.norvotro.modules.sys.service.IAdminRoleService;
import com.norvotro.modules.sys.service.IAdminUserRoleService;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/*
 * AOP权限拦截切面,处理带PermissionCheck注解的方法
 */

@Aspect
@Component
public class PermissionCheckAspect {
    private static final Logger log = LoggerFactory.getLogger(PermissionCheckAspect.class);
    /**
     * Finds the role links of an admin by user id.
     */
    @Autowired
    private IAdminUserRoleService adminUserRoleService;
    /**
     * Resolves each linked role id to the role whose name is compared.
     */
    @Autowired
    private IAdminRoleService adminRoleService;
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
            //已登录管理员的角色名须与注解要求的角色之一相符，否则拒绝
            AdminUser admin = (AdminUser) ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest().getSession().getAttribute("AdminSession");
            // The check runs only when role is non-empty. Example: role {"admin"}, and the admin
            // is linked to roles 1 and 2, where role 1 is named editor and role 2 no longer
            // exists. Role 2 maps to null and is skipped, editor does not match, and the call is
            // refused. A missing session admin is refused at once.
            if (role.length > 0 && (admin == null || adminUserRoleService.query(new AdminUserRole().setUserId(admin.getUid())).stream()
                    .map(r -> adminRoleService.getById(r.getRoleId()))
                    .noneMatch(r -> r != null && Arrays.asList(role).contains(r.getName())))) {
                throw new RRException("没有权限", 403);
            }
       }
        //最终执行方法体内容并且返回
        return pjp.proceed();
    }

 
}
