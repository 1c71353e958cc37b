/*
 * Declares the service contract for AdminUserRole records, adding lookup by id, search by example,
 * ArticlePage paging and group deletion by a String id to MyBatis-Plus IService CRUD.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.sys.entity.AdminUserRole;
import com.norvotro.modules.sys.entity.ArticlePage;

import java.util.List;
import java.util.Map;

public interface IAdminUserRoleService extends IService<AdminUserRole>,IBaseService<AdminUserRole> {
	public AdminUserRole findById(Object val);
	public List<AdminUserRole> search(AdminUserRole adminUserRole);
	public Map<String, Object> PageCounts(AdminUserRole adminUserRole, ArticlePage pages);
	public List<AdminUserRole> PageList(AdminUserRole adminUserRole, ArticlePage pages);
	
	public boolean delGroup(String id);
}
