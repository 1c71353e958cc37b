/*
 * One admin role row with a name, remark, state, creation time and soft delete flag.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 后台角色表
 */
@Data
@Accessors(chain = true)
public class AdminRole implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    private String name;        //角色名称
    private String remark;      //备注
    private Integer state;      //状态
    /**
     * The time is stored as a string, so sorting and comparing it depend on its text format.
     */
    private String creatTime;   //创建时间
    private Integer delFlag;    //删除标记
}
