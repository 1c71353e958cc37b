package com.norvotro.app.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * APP文章列表
 */
@Data
public class ArticleListVo implements Serializable {

    private Integer id;
    private String name;        //标题
    private String ico;         //图标
    private String brief;       //简介
    private String creatTime;   //创建时间
    private Integer view;       //浏览量
    private Integer state;      //状态
    private Integer fatherId;   //导航id
    private String navName;     //导航名称
}
