/*
 * One admin icon row that pairs a display name with an icon value and carries a soft delete flag.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 后台图标表
 */
@Data
@Accessors(chain = true)
public class AdminIco implements Serializable {

    /**
     * The database assigns the id on insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    private String name;        //图标名称
    private String ico;         //图标
    private Integer delFlag;    //删除标记
}
