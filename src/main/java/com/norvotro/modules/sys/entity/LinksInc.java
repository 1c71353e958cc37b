/*
 * One friend link row, added either by an admin or submitted by a user. Its state marks it as
 * approved or pending.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 友情链接表
 */
@Data
@Accessors(chain = true)
public class LinksInc implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    private String name;        //名称
    private String url;         //链接
    private String logo;        //图标
    private String brief;       //简介
    private Integer view;       //1文字链接
    /**
     * isSys and state are separate codes, so a user-submitted link (2) may be either approved (1)
     * or pending (2).
     */
    private Integer isSys;      //1后台添加 2用户提交
    private Integer sort;       //排序
    private Integer state;      //1已审核 2待审核
    private String creatTime;   //创建时间
    private String updateTime;  //更新时间
    private Integer delFlag;    //删除标记
}
