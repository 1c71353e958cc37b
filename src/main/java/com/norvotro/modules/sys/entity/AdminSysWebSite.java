package com.norvotro.modules.sys.entity;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 网站基本信息（admin_sys id=1）
 */
@Data
@Accessors(chain = true)
public class AdminSysWebSite implements Serializable {

    private String title;       //网站标题
    private String keywords;    //seo关键词
    private String description; //seo描述
    private String ico;         //网站图标
    private String logo;        //网站logo
    private String url;         //网站地址
    private String copyright;   //版权信息
    private String icp;         //备案号
    private String statistics;  //统计代码
}
