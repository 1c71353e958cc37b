/*
 * An advert duration package: a price for a number of minutes, valid for image adverts, text
 * adverts, or both.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 广告时长套餐表
 */
@Data
@Accessors(chain = true)
public class WebProtect implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    private String name;        //套餐名称
    private BigDecimal price;   //价格
    /**
     * The duration is in whole minutes, and AdvertOrder points to a package through safeId.
     */
    private Integer minute;     //时长（分钟）
    private Integer type;       //2图片 3文字 4通用
    private String createTime;  //创建时间
    private String updateTime;  //更新时间
}
