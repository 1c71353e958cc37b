/*
 * One carousel slide row with an image, click link, position, sort order and state.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 轮播表
 */
@Data
@Accessors(chain = true)
public class WebSlide implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    private String name;        //名称
    /**
     * links is where a click goes, while fileUrl is the image that is shown.
     */
    private String links;       //跳转链接
    private String fileUrl;     //图片地址
    private Integer position;   //位置 1前台首页
    private Integer sort;       //排序
    private Integer state;      //状态
    private String creatTime;   //创建时间
    private Integer delFlag;    //删除标记
}
