package com.norvotro.modules.interface2.form;

import lombok.Data;

/**
 * 邮件模板配置
 */
@Data
public class MailTempConfigForm {

    /**
     * Each template has its own placeholders; forgetTemp takes {link}, not {code}.
     */
    private String registerTemp;    //注册验证码模板 {code} {mail} {siteTitle}
    private String forgetTemp;      //找回密码模板 {link} {mail} {siteTitle}
}
