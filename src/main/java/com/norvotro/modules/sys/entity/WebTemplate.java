/*
 * Holds one template record mapped to a table by MyBatis-Plus and extending BaseEntity. Lombok
 * writes its getters and setters. The fields carry the template's files, author, supported version
 * bounds, timestamps, type and install state; newEdition is filled in code only and is never read
 * from or written to the table.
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
 * With chain set, each generated setter returns this, so calls like setTempId(1).setState(0) can
 * be chained.
 */
@Accessors(chain = true)
@Data
public class WebTemplate extends BaseEntity implements Serializable {
    /**
     * The database assigns this key on insert, so it is left null when building new rows.
     */
    @TableId(value = "id",type = IdType.AUTO)
    private Integer id;
    /**
     * 模板id
     */
    private Integer tempId;
    /**
     * 模板文件夹名字
     */
    private String tempName;
    /**
     *模板图片
     */
    private String tempImg;
    /**
     * 模板寻址路径
     */
    private String tempPath;
    /**
     * 模板描述
     */
    private String tempDesc;
    /**
     * 模板作者
     */
    private String tempAuthor;
    /**
     * 模板作者个人主页
     */
    private String tempAuthorLinks;
    /**
     * 适应版本上限
     */
    private Integer editMax;
    /**
     * 适应版本下限
     */
    private Integer editMin;
    /**
     * 模板创建时间
     */
    private String creatTime;
    /**
     * 模板预览地址
     */
    private String tagLink;
    /**
     * 模板更新时间
     */
    private String updateTime;

    /**
     * 模板类型
     */
    private Integer tempType;
    /**
     * 模板状态（即模板的安装状态）
     */
    private Integer state;
    /**
     * 新版本，不映射到数据库
     */
    @TableField(exist = false)
    private String newEdition;

}
