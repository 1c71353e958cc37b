/*
 * Paging input that defaults to page 1 with 10 rows when a field is not supplied.
 */
package com.norvotro.modules.sys.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 分页参数
 */
@Data
public class ArticlePage implements Serializable {

    private Integer currPage = 1;   //当前页
    private Integer pageSize = 10;  //每页条数
}
