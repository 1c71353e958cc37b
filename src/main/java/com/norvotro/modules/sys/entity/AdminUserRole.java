/*
 * A join row linking one admin user to one role, so a user with several roles has several rows.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 用户角色关联表
 */
@Data
@Accessors(chain = true)
public class AdminUserRole implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    private Integer userId;     //后台用户id
    private Integer roleId;     //角色id
}
