/*
 * Keeps the ApplicationContext in a static field once Spring creates this bean, so code that is
 * not injected can still look up beans.
 */
package com.norvotro.common;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * @Description: 静态持有 ApplicationContext
 */
@Component
public class SpringContextHolder implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        SpringContextHolder.applicationContext = context;
    }

    public static ApplicationContext getApplicationContext() {
        // Returns null until Spring has called setApplicationContext on this bean.
        return applicationContext;
    }
}
