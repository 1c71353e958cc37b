/*
 * Declares the service contract for SysMenu records with search by example and ArticlePage paging
 * only. It has no findById or delGroup of its own.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.entity.SysMenu;

import java.util.List;
import java.util.Map;

public interface ISysMenuService extends IService<SysMenu>,IBaseService<SysMenu> {
	public List<SysMenu> search(SysMenu sysMenu);
	public Map<String, Object> PageCounts(SysMenu sysMenu, ArticlePage pages);
	public List<SysMenu> PageList(SysMenu sysMenu, ArticlePage pages);
}
