/*
 * Holds one article row for MyBatis-Plus, mapping each plain field to a column of the same name in
 * camel-to-underscore form, while fields marked exist = false are left out of generated SQL and
 * are filled only by custom joined queries or service code. Lombok supplies the accessors, so the
 * class carries no logic of its own and is passed between mapper, service and view layers.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, including the
 * non-column ones; chain = true makes each setter return this, so calls like
 * setName(a).setState(1) can be chained.
 */
@Data
@Accessors(chain = true)
public class ArticleInc implements Serializable {

	/**
	 * The database assigns the key on insert, so a new instance keeps id null until it is saved.
	 */
	@TableId(value = "id", type = IdType.AUTO)
    private Integer id;
	/** 标题*/
    private String name;
    /** 导航id*/
    private Integer fatherId;
    /** seo关键词*/
    private String keyword;
    /** 副信息*/
    private String brief;
    /** 简介 网站简介*/
    private String details;
    /** 图标*/
    private String ico;
    /** 创建时间*/
    private String creatTime;
    /** 更改时间*/
    private String updateTime;
    /** 创建者id*/
    private Integer userId;
    /** 选中*/
    private Integer selected;
    /** 置顶*/
    private Integer isTop;
    /** 热门*/
    private Integer isHot;
    /** 查看*/
    private Integer view;
    /** 收藏*/
    private Integer collection;
    /** 留言*/
    private Integer leaving;
    /** 来源*/
    private String source;
    /** 注明 （进行签名）*/
    private String sign;
    /** 收费标志*/
    private String collectionSign;
    /** 收藏*/
    private Integer isColl;
    /** 是否重定向*/
    private Integer isTaget;
    /** 重定向地址*/
    private String tagetUrl;
    /** 是否软件*/
    private Integer isSoft;
    /** 文件路径*/
    private String softFilePath;
    /** 文件大小*/
    private String softFileSize;
    /** 备用下载链接*/
    private String spareSoftFilePath;
    /** 运行平台类型（移动端，PC端，都支持）*/
    private String softRunType;
    /** 推送百度*/
    private Integer baiduPush;
    /** 推送熊掌号*/
    private Integer bearPawPush;
    /** 推送*/
    private Integer isSys;
    /** 加入轮播*/
    private Integer isSlide;
    /** 轮播id*/
    private Integer slideId;
    /** 展示*/
    private Integer state;
    /** 删除标志*/
    private Integer delFlag;
	/**导航名称*/
	@TableField(exist = false)
	private String navname;
	/**用户名*/
	@TableField(exist = false)
	private String usercname;
	/**导航ID*/
	@TableField(exist = false)
	private String navId;
	/**头像*/
	@TableField(exist = false)
	private String headImg;
	/**性别*/
	@TableField(exist = false)
	private String userSex;
	/**用户名*/
	@TableField(exist = false)
	private String userName;
	/**作者粉丝数*/
	@TableField(exist = false)
	private String userFans;
	/**父级名称*/
	@TableField(exist = false)
	private String fatherName;
	/**今日发布*/
	@TableField(exist = false)
	private Boolean isToday;
	/**
	 * MyBatis builds results through this no-argument constructor and then sets properties one by
	 * one.
	 */
	public ArticleInc() {

	}
}
