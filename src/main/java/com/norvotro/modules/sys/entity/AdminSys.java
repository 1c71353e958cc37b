/*
 * Each row is one setting: a unique keyword and a JSON text value that is parsed into a typed
 * object.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 系统参数表（keyword 唯一，value 为 json）
 */
@Data
@Accessors(chain = true)
public class AdminSys implements Serializable {

    /**
     * The database assigns the id on insert, and lookups go by keyword.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    private String keyword;     //参数键
    private String value;       //参数值 json
}
