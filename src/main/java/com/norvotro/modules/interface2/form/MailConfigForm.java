package com.norvotro.modules.interface2.form;

import lombok.Data;

/**
 * 邮箱配置（发件地址即 username，password 为空时不认证）
 */
@Data
public class MailConfigForm {

    private String host;        //SMTP服务器
    private Integer port;       //端口
    private String username;    //账号（发件地址）
    private String password;    //密码
}
