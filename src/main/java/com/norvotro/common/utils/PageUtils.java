/*
 * Copies a MyBatis-Plus page result into plain int fields and the record list, ready to send to
 * clients.
 */
package com.norvotro.common.utils;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @Description: 分页结果
 */
@Data
public class PageUtils<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 总记录数 */
    private int totalCount;
    /** 每页记录数 */
    private int pageSize;
    /** 总页数 */
    private int totalPage;
    /** 当前页数 */
    private int currPage;
    /** 列表数据 */
    private List<T> list;

    public PageUtils(IPage<T> page) {
        this.list = page.getRecords();
        this.totalCount = (int) page.getTotal();
        this.pageSize = (int) page.getSize();
        this.currPage = (int) page.getCurrent();
        // getPages is worked out from total and size, so it is only meaningful after the page
        // query has filled the total.
        this.totalPage = (int) page.getPages();
    }
}
