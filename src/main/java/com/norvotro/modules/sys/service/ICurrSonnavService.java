/*
 * Declares the service contract for CurrSonnav records, adding lookup by id, search by example,
 * ArticlePage paging and group deletion by a String id to MyBatis-Plus IService CRUD.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.entity.CurrSonnav;

import java.util.List;
import java.util.Map;

public interface ICurrSonnavService extends IService<CurrSonnav>,IBaseService<CurrSonnav> {
	public CurrSonnav findById(Object val);
	public List<CurrSonnav> search(CurrSonnav currSonnav);
	public Map<String, Object> PageCounts(CurrSonnav currSonnav, ArticlePage pages);
	public List<CurrSonnav> PageList(CurrSonnav currSonnav, ArticlePage pages);
	
	public boolean delGroup(String id);
	/**
	 * Takes an Integer id rather than an example entity, so the argument may be null.
	 */
	public List<CurrSonnav> webCurr(Integer id);
}
