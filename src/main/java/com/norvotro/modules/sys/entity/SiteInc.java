package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * Lombok generates the accessors; chained setters return this, so calls can be strung together.
 */
@Data
@Accessors(chain = true)
public class SiteInc implements Serializable{

    /**
     * The database auto-increment assigns the id, so it stays null before insert.
     */
    @TableId(value="id",type = IdType.AUTO)
    private Integer id;	//数据id
    private String name;	//名称
    private Integer fatherId;	//父id
    private Integer userId;	//用户id
    private String color;	//颜色值
    private String siteHttp;	//域名
    private String url;	//链接
    private String keyword;	//关键词
    private String brief;	//简介
    private String details;	//详情
    private Integer language;	//语言
    private Integer baidu;	//百度权重
    private Integer sougou;	//搜狗权重
    private Integer google;	//谷歌权重
    private String qq;	//qq群
    private Integer isIco;	//图标标记
    private String creatTime;	//创建时间
    private String lastTime;	//更新时间
    private String ico;	//小图标
    private String logo;	//宣传logo
    private String cover;	//封面
    private Integer view;	//浏览量
    private Integer collection;	//收藏数
    private Integer leaving;	//留言数
    private Integer sort;	//排序
    private Integer isSys;	//是否置顶
    private Integer state;	//状态
    private Integer delFlag;	//删除标记
    /**
     * Not a table column: MyBatis-Plus neither reads nor writes this field or the two below, so
     * they hold only what code sets.
     */
    @TableField(exist = false)
    private Integer counts;	//数量
    @TableField(exist = false)
    private String mathCode;	//首页页面内的排序码
    @TableField(exist = false)
    private String fatherName;	//父名称
}
