/*
 * Creates a new Page from the page number and size of an incoming page, optionally adding ORDER BY
 * items for one or more fields in one direction.
 */
package com.norvotro.common.utils;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.Collections;
import java.util.List;

/**
 * @Description: 由请求的分页参数生成 MyBatis-Plus 分页对象
 */
public class Query<T> {

    public Page<T> getPage(IPage<?> page) {
        return new Page<>(page.getCurrent(), page.getSize());
    }

    /** 按单个字段排序 */
    public Page<T> getPage(IPage<?> page, String sortField, boolean isAsc) {
        return getPage(page, Collections.singletonList(sortField), isAsc);
    }

    /** 按多个字段排序 */
    public Page<T> getPage(IPage<?> page, List<String> orderFields, boolean isAsc) {
        Page<T> p = getPage(page);
        for (String field : orderFields) {
            // All fields share isAsc, and they are added in list order, which sets which field
            // sorts first.
            p.addOrder(isAsc ? OrderItem.asc(field) : OrderItem.desc(field));
        }
        return p;
    }
}
