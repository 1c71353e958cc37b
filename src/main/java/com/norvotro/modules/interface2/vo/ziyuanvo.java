/*
 * Holds one resource entry: its id, title, link and date as text.
 */
package com.norvotro.modules.interface2.vo;

import lombok.Data;

/**
 * 资源条目
 */
@Data
public class ziyuanvo {

    private Integer id;
    private String name;    //标题
    private String url;     //链接
    private String date;    //日期
}
