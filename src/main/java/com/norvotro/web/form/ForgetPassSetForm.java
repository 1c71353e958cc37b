package com.norvotro.web.form;

import lombok.Data;

/**
 * 找回密码 设置新密码
 */
@Data
public class ForgetPassSetForm {

    private Integer id;         //用户id
    private String uuid;
    private String password;    //新密码
    private String checkPass;   //确认密码
}
