package com.norvotro.modules.interface2.vo;

import com.norvotro.modules.interface2.form.MailTempConfigForm;

import lombok.Data;

/**
 * 邮箱模板设置参数
 */
@Data
public class MailTempConfigVo extends MailTempConfigForm {
}
