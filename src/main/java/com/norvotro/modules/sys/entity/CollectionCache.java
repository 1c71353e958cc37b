/*
 * A cached response body from an external interface, tagged by collection, content and interface
 * type and by a sign string.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 采集缓存表
 */
@Data
@Accessors(chain = true)
public class CollectionCache implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    /**
     * The content is stored as text, exactly as the interface returned it.
     */
    private String content;             //接口返回内容
    private Integer collectionType;     //采集类型
    private Integer contentType;        //内容类型
    private Integer interfaceType;      //接口类型 1聚合数据
    private String sign;                //缓存标识
    private String creatTime;           //创建时间
}
