/*
 * Declares the service contract for AdminIco records on top of MyBatis-Plus IService CRUD. It adds
 * lookup by id, search by example, ArticlePage paging, deletion of a group named by one String id,
 * and a repeatIco query that takes a whole AdminIco and returns a list.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.sys.entity.AdminIco;
import com.norvotro.modules.sys.entity.ArticlePage;

import java.util.List;
import java.util.Map;

public interface IAdminIcoService extends IService<AdminIco>,IBaseService<AdminIco> {
	public AdminIco findById(Object val);
	public List<AdminIco> search(AdminIco adminIco);
	public Map<String, Object> PageCounts(AdminIco adminIco, ArticlePage pages);
	public List<AdminIco> PageList(AdminIco adminIco, ArticlePage pages);
	
	public boolean delGroup(String id);
	public List<AdminIco> repeatIco(AdminIco adminIco);
}
