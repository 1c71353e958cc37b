/*
 * A join row linking one role to one menu, so a role with many menus has one row per menu.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 角色菜单关联表
 */
@Data
@Accessors(chain = true)
public class AdminRoleMenu implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    private Integer roleId;     //角色id
    private Integer menuId;     //菜单id
}
