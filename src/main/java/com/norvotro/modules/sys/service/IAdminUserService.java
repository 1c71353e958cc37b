/*
 * Declares the service contract for AdminUser records: lookup by id, search by example,
 * ArticlePage paging and a login method. Unlike most sibling services it has no delGroup.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.sys.entity.AdminUser;
import com.norvotro.modules.sys.entity.ArticlePage;

import java.util.List;
import java.util.Map;

public interface IAdminUserService extends IService<AdminUser>,IBaseService<AdminUser> {
	public AdminUser findById(Object val);
	public List<AdminUser> search(AdminUser adminUser);
	public Map<String, Object> PageCounts(AdminUser adminUser, ArticlePage pages);
	public List<AdminUser> PageList(AdminUser adminUser, ArticlePage pages);
	/**
	 * The parameter has the same name as its type, so inside an implementation the bare name
	 * AdminUser used as an expression refers to the argument.
	 */
	public AdminUser login(AdminUser AdminUser);
}
