/*
 * Declares the service contract for AdminRoleMenu records, adding lookup by id, search by example,
 * ArticlePage paging and group deletion by a String id to MyBatis-Plus IService CRUD.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.sys.entity.AdminRoleMenu;
import com.norvotro.modules.sys.entity.ArticlePage;

import java.util.List;
import java.util.Map;

public interface IAdminRoleMenuService extends IService<AdminRoleMenu>,IBaseService<AdminRoleMenu> {
	public AdminRoleMenu findById(Object val);
	public List<AdminRoleMenu> search(AdminRoleMenu adminRoleMenu);
	public Map<String, Object> PageCounts(AdminRoleMenu adminRoleMenu, ArticlePage pages);
	public List<AdminRoleMenu> PageList(AdminRoleMenu adminRoleMenu, ArticlePage pages);
	
	public boolean delGroup(String id);
}
