/*
 * One admin desktop menu entry: a named and titled link with an icon, a sort order, and flags for
 * access control and desktop display.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 后台桌面菜单表
 */
@Data
@Accessors(chain = true)
public class AdminWinMenu implements Serializable {

    /**
     * The database assigns the id on insert, and it is null on a new object.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    private String name;            //名称
    private String title;           //标题
    private String url;             //打开地址
    private String icon;            //图标
    private Integer sort;           //排序
    private Integer isControl;      //是否控制
    private Integer isDesktopmenu;  //是否桌面菜单
    private Integer state;          //状态
    private Integer delFlag;        //删除标记
}
