/*
 * Maps a favorites link row that ties a module id to a page id, using an auto-increment key.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.norvotro.common.base.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 收藏模块关联表
 * </p>
 *
 */
@Data
@Accessors(chain = true)
public class CollectionBinding extends BaseEntity implements Serializable {

    /**
     * The database assigns the id on insert; navName below is not a column, so it stays null
     * unless set separately.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    //模块id
    private Integer navId;
    //页面id
    private Integer pageId;
    //模块名称
    @TableField(exist = false)
    private String navName;

}
