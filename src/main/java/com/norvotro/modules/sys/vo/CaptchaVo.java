/*
 * Pairs the captcha text shown to the user with the answer expected back.
 */
package com.norvotro.modules.sys.vo;

import lombok.Data;

/**
 * 验证码
 */
@Data
public class CaptchaVo {

    private String content; //显示内容
    private String answer;  //答案
}
