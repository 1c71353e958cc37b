/*
 * One admin menu row. The rows form a tree through parentId, with 0 as the root.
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
 * 后台菜单表（layuimini）
 */
@Data
@Accessors(chain = true)
public class SysMenu implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    private Integer parentId;   //上级id 0为根
    private String title;       //标题
    private String icon;        //图标
    private String href;        //链接
    private String target;      //打开方式
    private Integer sort;       //排序
    private Integer state;      //状态
    /**
     * This is not a column, and it stays null until code builds the tree from rows that share a
     * parentId.
     */
    @TableField(exist = false)
    private List<SysMenu> child;    //子菜单
}
