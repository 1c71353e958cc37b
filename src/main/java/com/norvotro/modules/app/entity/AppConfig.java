/*
 * Key-value row of app parameters, where value holds a JSON string that AppConfigServiceImpl
 * parses into typed objects.
 */
package com.norvotro.modules.app.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * APP参数表
 */
@Data
@Accessors(chain = true)
public class AppConfig implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    private String keyword;     //参数键
    private String value;       //参数值 json
}
