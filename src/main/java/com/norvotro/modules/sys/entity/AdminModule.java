/*
 * One admin module row that groups functions and carries a name, icon, sort order, state and soft
 * delete flag.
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
 * 后台模块表
 */
@Data
@Accessors(chain = true)
public class AdminModule implements Serializable {

    @TableId(value = "mid", type = IdType.AUTO)
    private Integer mid;        //模块id
    private String mname;       //模块名称
    private String ico;         //模块图标
    private Integer sort;       //排序
    private Integer state;      //状态
    private Integer delFlag;    //删除标记
    /**
     * exist = false keeps this list out of SQL, so it stays null until code fills it with
     * AdminFunction rows.
     */
    @TableField(exist = false)
    private List<AdminFunction> childrens;  //模块下的功能
}
