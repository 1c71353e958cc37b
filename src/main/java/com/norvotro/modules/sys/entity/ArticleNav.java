/*
 * Maps an article module row, which can point to a parent module through currId and carries
 * display flags, icon, style and sort order.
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
 * <p>
 * 文章模块表
 * </p>
 *
 */
@Data
@Accessors(chain = true)
public class ArticleNav implements Serializable {

    /**
     * Auto-increment id assigned by the database on insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    //模块名称
    private String name;
    //模块别名
    private String alias;
    //是否是图标
    private Integer isIco;
    //模块图标
    private String ico;
    //排序号
    private Integer sort;
    //模块状态
    private Integer state;
    //上级模块
    private Integer currId;
    //是否为顶层 是否是父节点
    private Integer isCurr;
    //是否是板块
    private Integer isPlate;
    //版块样式
    private Integer isPlateType;
    //是否是APP专用
    private Integer isApp;

    private Integer delFlag;
    private Integer isInterest;
    private String style;
    /**
     * Not a table column, so MyBatis-Plus skips it when reading and writing rows; the ArticleInc
     * list must be set separately.
     */
    @TableField(exist = false)
    private List<ArticleInc> incs;

}
