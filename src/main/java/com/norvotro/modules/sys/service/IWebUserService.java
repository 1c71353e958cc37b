/*
 * Declares the WebUser service. It pairs admin lookup, search, ArticlePage paging and group
 * deletion with ranking queries paged by MyBatis-Plus Page<Object>, a login that takes and returns
 * a WebUser, a checkUser query and a lookup by an openId string.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.entity.WebUser;

import java.util.List;
import java.util.Map;

public interface IWebUserService extends IService<WebUser>,IBaseService<WebUser> {
	public WebUser findById(Object val);
	public List<WebUser> search(WebUser webUser);
	public Map<String, Object> PageCounts(WebUser webUser, ArticlePage pages);
	public List<WebUser> PageList(WebUser webUser, ArticlePage pages);
	
	public boolean delGroup(String id);
	public List<WebUser> repeat(WebUser webUser);
	public List<WebUser> findByAll();

	/**
	 * integral is a primitive int, so callers must always pass a value, and the page argument
	 * bounds the returned list.
	 */
	public List<WebUser> userFutRank(int integral, Page<Object> page);

    List<WebUser> userMonRanks(Page<Object> offsetPage);

	/**
	 * Takes a WebUser and returns a WebUser.
	 */
	public WebUser userLogin(WebUser webUser);

	public List<WebUser> checkUser(WebUser webUser);

	/**
	 * Keyed by a String openId rather than the numeric id used by findById.
	 */
	public WebUser openid(String openId);

}
