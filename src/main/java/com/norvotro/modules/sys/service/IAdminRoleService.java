/*
 * Declares the service contract for AdminRole records, adding lookup by id, search by example,
 * ArticlePage paging and group deletion by a String id to MyBatis-Plus IService CRUD.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.sys.entity.AdminRole;
import com.norvotro.modules.sys.entity.ArticlePage;

import java.util.List;
import java.util.Map;

public interface IAdminRoleService extends IService<AdminRole>,IBaseService<AdminRole> {
	public AdminRole findById(Object val);
	public List<AdminRole> search(AdminRole adminRole);
	public Map<String, Object> PageCounts(AdminRole adminRole, ArticlePage pages);
	public List<AdminRole> PageList(AdminRole adminRole, ArticlePage pages);
	
	public boolean delGroup(String id);
}
