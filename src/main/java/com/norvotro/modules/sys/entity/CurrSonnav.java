/*
 * A child navigation row kept in its own table and tied to its parent navigation row by fatherId.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 前台子导航表
 */
@Data
@Accessors(chain = true)
public class CurrSonnav implements Serializable {

    /**
     * The database assigns the id on insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    private String name;        //名称
    private Integer fatherId;   //所属导航id
    private String openUrl;     //打开地址
    private String icon;        //图标
    private Integer sort;       //排序
    private Integer state;      //状态
    private Integer delFlag;    //删除标记
}
