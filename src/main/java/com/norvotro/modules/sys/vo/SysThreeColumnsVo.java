package com.norvotro.modules.sys.vo;

import lombok.Data;

/**
 * 首页三栏
 */
@Data
public class SysThreeColumnsVo {

    private String id;          //序号 0 1 2
    private String name;        //名称
    private String href;        //跳转地址
    private String img;         //图片
    private String introduce;   //介绍
    private String updateTime;  //更新时间
}
