/*
 * Forgot-password request: the captcha uuid and code together with the account mail.
 */
package com.norvotro.web.form;

import lombok.Data;

/**
 * 找回密码
 */
@Data
public class ForgetPassForm {

    private String uuid;
    private String code;    //验证码
    private String mail;    //邮箱
}
