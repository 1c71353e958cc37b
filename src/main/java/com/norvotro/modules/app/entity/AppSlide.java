/*
 * Carousel slide row with name, image, link, position, sort and state. title is an extra field
 * with no column.
 */
package com.norvotro.modules.app.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * APP轮播
 */
@Data
@Accessors(chain = true)
public class AppSlide implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    private String name;        //名称
    private String img;         //图片地址
    private String url;         //跳转地址
    private Integer position;   //位置 1首页 2搜索
    private Integer sort;       //排序
    private Integer state;      //状态
    /**
     * exist = false keeps title out of generated SQL and out of BaseCommon conditions.
     */
    @TableField(exist = false)
    private String title;       //name 的别名
}
