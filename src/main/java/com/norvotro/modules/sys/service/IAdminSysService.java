/*
 * Reads and writes AdminSys configuration entries by a String key, and also declares SQL import
 * from an IpmortSqlForm and a duplicate-parameter check. It extends only MyBatis-Plus IService,
 * not IBaseService.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.modules.sys.entity.AdminSys;
import com.norvotro.modules.sys.form.IpmortSqlForm;

public interface IAdminSysService extends IService<AdminSys> {
	
	/**
	 * T is bound by the clazz argument, so a call such as getConfigObject(key, Foo.class) is typed
	 * as Foo at the call site.
	 */
	public <T> T getConfigObject(String key, Class<T> clazz);
	
	
	public String getValue(String key);
	
	/**
	 * 根据key，更新value
	 */
	public void updateValueByKey(String key, String value);
	
	
	/**
	 * 根据key，获取配置
	 * @param key  字
	 * @return   值
	 */
	public AdminSys getConfigSys(String key);
	
	
	/**
	 * sql导入 工具
	 * @param sql
	 */
	public void sqlImport(IpmortSqlForm sql);
	
	/**
	 * 验证参数是否重复
	 */
	public void verifyDuplicateParameters();
}
