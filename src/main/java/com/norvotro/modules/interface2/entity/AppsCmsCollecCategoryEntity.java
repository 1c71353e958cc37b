/*
 * Collection category with parent id, icon, sort, state and creation time, as returned by the
 * authorization service.
 */
package com.norvotro.modules.interface2.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 采集分类（授权服务返回）
 */
@Data
public class AppsCmsCollecCategoryEntity implements Serializable {

    private Integer id;
    private Integer parentId;   //父级id
    private String name;        //分类名
    private String ico;         //图标
    private Integer sort;       //排序
    private Integer state;      //状态
    private String creatTime;   //创建时间
}
