/*
 * One visitor feedback row with name, contact, related address and text, plus a read state and a
 * soft delete flag.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 留言反馈表
 */
@Data
@Accessors(chain = true)
public class WebFeedback implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    private String name;        //称呼
    private String contact;     //联系方式
    private String url;         //相关地址
    private String content;     //反馈内容
    /**
     * The codes run against their order: a new submission is 2 and a read one is 1.
     */
    private Integer state;      //2用户提交 1已读
    private String creatTime;   //创建时间
    private String updateTime;  //更新时间
    private Integer delFlag;    //删除标记
}
