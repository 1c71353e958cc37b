/*
 * A stored captcha code with an expiry time, mapped explicitly to the sys_captcha table.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 验证码
 */
@Data
@Accessors(chain = true)
@TableName("sys_captcha")
public class SysCaptchaEntity implements Serializable {

    /**
     * With IdType.INPUT the caller must set uuid before insert, because the database does not
     * generate it.
     */
    @TableId(value = "uuid", type = IdType.INPUT)
    private String uuid;
    private String code;        //验证码
    private String sign;        //标识（邮箱等）
    private Date expireTime;    //过期时间
}
