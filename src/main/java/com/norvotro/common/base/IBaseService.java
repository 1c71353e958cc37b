package com.norvotro.common.base;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.common.utils.PageUtils;

import java.util.List;

/**
 * @Description 通用方法接口类
 **/
public interface IBaseService<T> {
	/**
	 * 通用查询方法
	 * @param t
	 * @return
	 */
	List<T> query(T t);

	/**
	 * 分页通用查询方法
	 * @param t
	 * @param page
	 * @return
	 */
	PageUtils<T> queryPage(T t, Page<Object> page);

    /**
     * 根据指定字段降序分页查询
     * @param t
     * @param page
     * @param sortColumn
     * @param desc 是否降序
     * @return
     */
	PageUtils<T> queryPage(T t, Page<Object> page, String sortColumn, boolean desc);

    /**
     * 根据指定字段组合降序分页查询
     * @param t
     * @param page
     * @param sortColumn
     * @param desc 是否降序
     * @return
     */
	PageUtils<T> queryPage(T t, Page<Object> page, List<String> sortColumn, boolean desc);

	/**
	 * 模糊查询方法
	 * @param t
     * @param page
     * @return
	 */
	PageUtils<T> likeQueryPage(T t, Page<Object> page);

    /**
     * 根据指定字段降序模糊查询
     * @param t
     * @param page
     * @param sortColumn 排序字段
     * @param desc 是否降序
     * @return
     */
	PageUtils<T> likeQueryPage(T t, Page<Object> page, String sortColumn, boolean desc);

    /**
     * 根据指定多字段组合降序模糊查询
     * @param t
     * @param page
     * @param sortColumn
     * @param desc 是否降序
     * @return
     */
	PageUtils<T> likeQueryPage(T t, Page<Object> page, List<String> sortColumn, boolean desc);

}
