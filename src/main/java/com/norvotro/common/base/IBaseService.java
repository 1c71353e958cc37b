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
     * 根据指定字段排序分页查询
     * @param t
     * @param page
     * @param sortColumn
     * @param isAsc 是否升序
     * @return
     */
	PageUtils<T> queryPage(T t, Page<Object> page, String sortColumn, boolean isAsc);

    /**
     * 根据指定字段组合排序分页查询
     * @param t
     * @param page
     * @param sortColumn
     * @param isAsc 是否升序
     * @return
     */
	PageUtils<T> queryPage(T t, Page<Object> page, List<String> sortColumn, boolean isAsc);

	/**
	 * 模糊查询方法
	 * @param t
     * @param page
     * @return
	 */
	PageUtils<T> likeQueryPage(T t, Page<Object> page);

    /**
     * 根据指定字段排序模糊查询
     * @param t
     * @param page
     * @param sortColumn 排序字段
     * @param isAsc 是否升序
     * @return
     */
	PageUtils<T> likeQueryPage(T t, Page<Object> page, String sortColumn, boolean isAsc);

    /**
     * 根据指定多字段组合排序模糊查询
     * @param t
     * @param page
     * @param sortColumn
     * @param isAsc 是否升序
     * @return
     */
	PageUtils<T> likeQueryPage(T t, Page<Object> page, List<String> sortColumn, boolean isAsc);

}
