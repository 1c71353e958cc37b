/*
 * Attaches the injected AdminInterceptor to a fixed list of admin URL patterns, so Spring MVC runs
 * it around the controllers those patterns reach, such as the insert, delete, search and
 * cellEditing endpoints of the admin controllers. One exclusion keeps the mobile search page
 * outside it.
 */
package com.norvotro.modules.sys.config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

@SpringBootConfiguration
public class InterceptorUrl extends WebMvcConfigurerAdapter{
	
	@Autowired
	private AdminInterceptor  AdminInterceptor;
	
	
	   @Override
	    public void addInterceptors(InterceptorRegistry registry) {
	        /**
	         *拦截路径匹配的地址
	         */
	        registry.addInterceptor(AdminInterceptor).addPathPatterns("/*/list", "/*/insert", "/*/update", "/*/delete", "/*/updateSelective", "/*/load",
	        		"/*/addload","/*/delAllBtn","/*/oneButtonSetection","/polymerization/*","/included/*", "/adminSys/*","/*/cellEditing","/*/PiLiangTong","/*/PiLiangJin","/*/json","/*/delAllBtn","/*/search","/*/AdminLeft",
	        		"/*/deleteAll","/*/delGroup","/*/resetPass","/*/isCurrState","/*/slideState","/*/bear_paw_push","/WebParameter/*","/webTemplate/*","/upload/*",
	        		"/win/api/desktopTypeApi","/win/api/editDesktopApi","/win/api/claerCache","/adminSys/seo/*","/pseudoOriginal/*","/update_api/*")
	        		.excludePathPatterns("/m/search");//移动端搜索页是前台页面
	    }
	
}
