package com.norvotro.app.form;

import lombok.Data;

/**
 * APP注册
 */
@Data
public class AppRegisterForm {

    private Integer type;       //1邮箱 2手机
    private String mail;        //邮箱
    private String phone;       //手机号
    private String password;    //密码
}
