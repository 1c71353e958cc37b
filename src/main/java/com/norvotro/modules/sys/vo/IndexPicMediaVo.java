package com.norvotro.modules.sys.vo;

import lombok.Data;

/**
 * 首页图片广告位
 */
@Data
public class IndexPicMediaVo {

    private Integer id;
    private String href;            //跳转地址
    private String src;             //图片地址
    private String updateTime = ""; //更新时间（默认空串，json 中必须有该键）
    private String startTime;       //开始时间
    private String lastTime;        //到期时间
}
