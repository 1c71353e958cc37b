/*
 * Declares the service contract for AdminUpFiles records, adding lookup by id, search by example,
 * ArticlePage paging and group deletion by a String id to MyBatis-Plus IService CRUD.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.sys.entity.AdminUpFiles;
import com.norvotro.modules.sys.entity.ArticlePage;

import java.util.List;
import java.util.Map;

public interface IAdminUpFilesService extends IService<AdminUpFiles>,IBaseService<AdminUpFiles> {
	public AdminUpFiles findById(Object val);
	public List<AdminUpFiles> search(AdminUpFiles adminUpFiles);
	public Map<String, Object> PageCounts(AdminUpFiles adminUpFiles, ArticlePage pages);
	public List<AdminUpFiles> PageList(AdminUpFiles adminUpFiles, ArticlePage pages);
	
	public boolean delGroup(String id);
}
