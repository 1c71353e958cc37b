/*
 * One front-end navigation row. The rows form a tree through fatherId, where 0 marks a top-level
 * item.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

/**
 * 前台导航表
 */
@Data
@Accessors(chain = true)
public class CurrNav implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    private String name;        //导航名称
    private String alias;       //别名
    private String icon;        //图标
    private String openUrl;     //打开地址
    private Integer fatherId;   //上级id 0为顶级
    private Integer sort;       //排序
    private Integer state;      //状态
    private Integer delFlag;    //删除标记
    /**
     * This is not a column. Children are filled in by code, as CurrNav objects rather than
     * CurrSonnav.
     */
    @TableField(exist = false)
    private List<CurrNav> currSonnavs;  //子导航
}
