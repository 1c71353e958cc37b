/*
 * Holds one page record as a MyBatis-Plus entity whose id is assigned by the database on insert,
 * with its yes/no flags kept as nullable Integer fields, so callers must null-check before
 * unboxing them.
 */
package com.norvotro.modules.interface2.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.norvotro.common.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * Lombok generates accessors, and chained setters return this; equals and hashCode ignore
 * BaseEntity fields, so records differing only there compare equal.
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class AppsCmsCollecCategoryWebsitePageIncEntity extends BaseEntity implements Serializable {
    // 页面编号
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    // (栏目)页面名称
    private String name;

    // (栏目)上级编号
    private Integer fatherId;

    // (栏目)SEO关键字
    private String keyword;

    // (栏目)简介
    private String brief;

    // (栏目)描述
    private String details;

    private String ico;

    // (栏目)添加时间、更新时间
    private String creatTime;
    /**
     * Times are plain Strings, so this class does no date parsing and any ordering on them is
     * textual.
     */
    private String updateTime;

    // (栏目)用户编号
    private Integer userId;

    // (栏目)是否审核
    private Integer selected;

    // 是否顶置
    private Integer isTop;
    // 是否热门
    private Integer isHot;
    // 访问量
    private Integer view;
    // 人气收藏
    private Integer collection;
    // 点评量
    private Integer leaving;
    // 来源
    private String source;
    // 标签
    private String sign;
    // 收录标签
    private String collectionSign;
    // 是否收录
    private Integer isColl;
    // 是否外链
    private Integer isTaget;
    // 外链地址
    private String tagetUrl;
    // 是否下载
    private Integer isSoft;
    // 下载地址
    private String softFilePath;
    // 文件大小
    private String softFileSize;
    // 备用下载路径
    private String spareSoftFilePath;
    // 软件运行系统标签
    private String softRunType;
    // 幻灯编号
    private Integer slideId;
    // 是否幻灯
    private Integer isSlide;
    // 百度推送
    private Integer baiduPush;
    // 熊掌推送
    private Integer bearPawPush;
    // 是否系统发布
    private Integer isSys;
    // 页面状态
    private Integer state;
    // 删除标记
    private Integer delFlag;
    /**
     * signDate is a String like the other times.
     */
    private String signDate;


    /**
     * The no-arg constructor leaves every field null, including id, until set or loaded.
     */
    public AppsCmsCollecCategoryWebsitePageIncEntity() {

    }

}
