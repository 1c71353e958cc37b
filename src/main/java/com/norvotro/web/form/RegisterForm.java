/*
 * Registration input: mail and password, sent along with the captcha uuid and code.
 */
package com.norvotro.web.form;

import lombok.Data;

/**
 * 前台注册
 */
@Data
public class RegisterForm {

    private String uuid;
    private String code;        //验证码
    private String mail;        //邮箱
    private String password;    //密码
}
