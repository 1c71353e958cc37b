/*
 * Holds a password change request with old, new and confirmation fields; Lombok setters return the
 * object, so calls can be chained.
 */
package com.norvotro.modules.sys.entity;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 设置密码数据接受对象
 *
 */
@Data
@Accessors(chain = true)
public class AdminSetPass implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Current password value.
     */
    private String oldPassword;
    //新密码
    private String newPassword;
    //确认密码
    private String changPassword;
}
