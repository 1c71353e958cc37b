/*
 * Declares the service contract for CurrNav records, adding lookup by id, search by example,
 * ArticlePage paging, group deletion by a String id and two parameterless list queries to
 * MyBatis-Plus IService CRUD.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.entity.CurrNav;

import java.util.List;
import java.util.Map;

public interface ICurrNavService extends IService<CurrNav>,IBaseService<CurrNav> {
	public CurrNav findById(Object val);
	public List<CurrNav> search(CurrNav currNav);
	public Map<String, Object> PageCounts(CurrNav currNav, ArticlePage pages);
	public List<CurrNav> PageList(CurrNav currNav, ArticlePage pages);
	
	public boolean delGroup(String id);
	public List<CurrNav> webAll();
	public List<CurrNav> VueJson();
}
