/*
 * Carries a template record with its name, image, path, description, tag link, edit bounds, string
 * timestamps, type, author details, owning user, prices and state. Lombok generates the accessors,
 * and the setters return this so they can be chained. Equality ignores BaseEntity fields.
 * MyBatis-Plus maps id to an auto-increment key.
 */
package com.norvotro.modules.sys.vo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.norvotro.common.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class AppsCmsTemplateVo extends BaseEntity implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    private String tempName;

    private String tempImg;

    private String tempPath;

    private String tempDesc;

    private String tagLink;

    private Integer editMax;

    private Integer editMin;

    private String creatTime;

    private String updateTime;

    private Integer tempType;

    private String tempAuthor;

    private String tempAuthorLinks;

    private Integer userId;
    private BigDecimal price;
    private BigDecimal discountPrice;
    private Integer state;
}
