package com.norvotro.modules.interface2.vo;

import com.norvotro.modules.interface2.form.MailConfigForm;

import lombok.Data;

/**
 * 邮箱设置参数
 */
@Data
public class MailConfigVo extends MailConfigForm {
}
