/*
 * Carries the username and password submitted for app login.
 */
package com.norvotro.app.form;

import lombok.Data;

/**
 * APP登录
 */
@Data
public class AppLoginForm {

    private String username;    //手机号或邮箱
    private String password;    //密码
}
