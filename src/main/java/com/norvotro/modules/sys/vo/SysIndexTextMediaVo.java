package com.norvotro.modules.sys.vo;

import lombok.Data;

/**
 * 首页文字广告位
 */
@Data
public class SysIndexTextMediaVo {

    private Integer id;
    private String name;        //文字
    private String href;        //跳转地址
    private String color;       //颜色
    private String updateTime;  //更新时间
    private String startTime;   //开始时间
    private String lastTime;    //到期时间
}
