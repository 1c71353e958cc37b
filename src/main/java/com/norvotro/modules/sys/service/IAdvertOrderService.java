/*
 * Declares the service contract for AdvertOrder records with only search by example and
 * ArticlePage paging. It has no findById or delGroup of its own.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.sys.entity.AdvertOrder;
import com.norvotro.modules.sys.entity.ArticlePage;

import java.util.List;
import java.util.Map;

public interface IAdvertOrderService extends IService<AdvertOrder>,IBaseService<AdvertOrder> {
	
	public List<AdvertOrder> search(AdvertOrder advertOrder);
	public Map<String, Object> PageCounts(AdvertOrder advertOrder, ArticlePage pages);
	public List<AdvertOrder> PageList(AdvertOrder advertOrder, ArticlePage pages);
}
