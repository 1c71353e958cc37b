/*
 * A request to email a captcha, keyed by uuid, to the given mail address.
 */
package com.norvotro.web.form;

import lombok.Data;

/**
 * 发送邮箱验证码
 */
@Data
public class MailSendCaptchaForm {

    private String uuid;
    private String mail;    //邮箱
}
