package com.norvotro.modules.interface2.vo;

import lombok.Data;

/**
 * 采集列表条目
 */
@Data
public class CollectionLiVo {

    private Integer id;
    private String name;    //标题
    private String date;    //日期
    private String url;     //链接
    private String ico;     //图片
    /**
     * Four codes are defined; any other state value has no stated meaning.
     */
    private Integer state;  //1成功 2已存在 3无分类 4异常
    private String msg;     //信息
}
