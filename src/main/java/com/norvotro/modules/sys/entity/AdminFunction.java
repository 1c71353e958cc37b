/*
 * One admin function row, a linked entry that belongs to a module through mid.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 后台功能表
 */
@Data
@Accessors(chain = true)
public class AdminFunction implements Serializable {

    /**
     * The database assigns fid as an auto-increment key when the row is inserted.
     */
    @TableId(value = "fid", type = IdType.AUTO)
    private Integer fid;        //功能id
    private Integer mid;        //所属模块id
    private String fname;       //功能名称
    private String url;         //功能地址
    private Integer sort;       //排序
    private Integer state;      //状态
    private Integer delFlag;    //删除标记 1正常 2删除
}
