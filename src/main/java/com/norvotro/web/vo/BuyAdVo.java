package com.norvotro.web.vo;

import lombok.Data;

/**
 * 购买广告位（json 键带下划线）
 */
@Data
public class BuyAdVo {

    private Integer ad_id;      //广告位序号
    private Integer safe_time;  //时长套餐id
    private Integer type;       //广告类型
    private String icon;        //图片地址
    private String url;         //跳转地址
    private String webname;     //文字广告名称
    private String color;       //文字颜色
}
