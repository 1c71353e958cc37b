/*
 * Declares the service contract for AdminWinMenu records, adding lookup by id, search by example,
 * ArticlePage paging and group deletion by a String id to MyBatis-Plus IService CRUD.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.sys.entity.AdminWinMenu;
import com.norvotro.modules.sys.entity.ArticlePage;

import java.util.List;
import java.util.Map;

public interface IAdminWinMenuService extends IService<AdminWinMenu>,IBaseService<AdminWinMenu> {
	public AdminWinMenu findById(Object val);
	public List<AdminWinMenu> search(AdminWinMenu adminWinMenu);
	public Map<String, Object> PageCounts(AdminWinMenu adminWinMenu, ArticlePage pages);
	public List<AdminWinMenu> PageList(AdminWinMenu adminWinMenu, ArticlePage pages);
	
	public boolean delGroup(String id);
}
