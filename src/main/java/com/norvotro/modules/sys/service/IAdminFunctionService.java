/*
 * Declares the service contract for AdminFunction records. MyBatis-Plus IService supplies generic
 * CRUD, and the added methods look records up by id, filter by an example entity and page results
 * through an ArticlePage.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.sys.entity.AdminFunction;
import com.norvotro.modules.sys.entity.ArticlePage;

import java.util.List;
import java.util.Map;

public interface IAdminFunctionService extends IService<AdminFunction>,IBaseService<AdminFunction> {
	public AdminFunction findById(Object val);
	public List<AdminFunction> search(AdminFunction adminFunction);
	/**
	 * Takes the same filter and ArticlePage as PageList but returns a String-keyed map instead of
	 * entities.
	 */
	public Map<String, Object> PageCounts(AdminFunction adminFunction, ArticlePage pages);
	public List<AdminFunction> PageList(AdminFunction adminFunction, ArticlePage pages);
	
	public boolean delGroup(String id);
	/**
	 * Unlike search and the paging methods, this query is keyed by an Integer id rather than an
	 * example entity.
	 */
	public List<AdminFunction> VueMenuChildren(Integer id);
}
