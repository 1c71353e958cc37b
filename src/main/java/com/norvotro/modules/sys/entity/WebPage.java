/*
 * One single content page row with an SEO keyword, summary, full body, sort order and state.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 单页表
 */
@Data
@Accessors(chain = true)
public class WebPage implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    private String name;        //页面名称
    private String ico;         //图标
    private String keyword;     //seo关键词
    private String brief;       //简介
    /**
     * details holds the full page body, while brief is only a summary.
     */
    private String details;     //页面内容
    private Integer sort;       //排序
    private Integer state;      //状态
    private String creatTime;   //创建时间
    private String updateTime;  //更新时间
    private Integer delFlag;    //删除标记
}
