/*
 * Recommended search keyword row with a sort order and a state, mapped with an auto-increment id.
 */
package com.norvotro.modules.app.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * APP推荐搜索词
 */
@Data
@Accessors(chain = true)
public class AppRecommendKey implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    private String name;        //关键词
    private Integer sort;       //排序
    private Integer state;      //状态
}
