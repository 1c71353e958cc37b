package com.norvotro.modules.interface2.vo;

import com.norvotro.modules.interface2.form.BaiDuPushConfigForm;

import lombok.Data;

/**
 * 百度主动推送配置参数
 */
@Data
public class BaiDuPushConfigVo extends BaiDuPushConfigForm {
}
