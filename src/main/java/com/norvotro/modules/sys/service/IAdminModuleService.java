/*
 * Declares the service contract for AdminModule records on top of MyBatis-Plus IService CRUD. It
 * adds lookup by id, search by example, ArticlePage paging, group deletion by a String id and a
 * repeat query that takes an example entity.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.sys.entity.AdminModule;
import com.norvotro.modules.sys.entity.ArticlePage;

import java.util.List;
import java.util.Map;

public interface IAdminModuleService extends IService<AdminModule>,IBaseService<AdminModule> {
	public AdminModule findById(Object val);
	public List<AdminModule> search(AdminModule adminModule);
	public Map<String, Object> PageCounts(AdminModule adminModule, ArticlePage pages);
	public List<AdminModule> PageList(AdminModule adminModule, ArticlePage pages);
	
	public boolean delGroup(String id);
	public List<AdminModule> repeat(AdminModule adminModule);
	/**
	 * findByAll and VueMenu take no parameters, so any filter or ordering they apply is fixed
	 * inside the implementation.
	 */
	public List<AdminModule> findByAll();
	public List<AdminModule> VueMenu();
}
