/*
 * Declares the service contract for WebProtect records with search by example and ArticlePage
 * paging only. It has no findById or delGroup of its own.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.entity.WebProtect;

import java.util.List;
import java.util.Map;

public interface IWebProtectService extends IService<WebProtect>,IBaseService<WebProtect> {
	public List<WebProtect> search(WebProtect webProtect);
	public Map<String, Object> PageCounts(WebProtect webProtect, ArticlePage pages);
	public List<WebProtect> PageList(WebProtect webProtect, ArticlePage pages);
	
}
