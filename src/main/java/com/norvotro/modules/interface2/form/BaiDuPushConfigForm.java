/*
 * Holds the site, the push token and the push address used for Baidu active link submission.
 */
package com.norvotro.modules.interface2.form;

import lombok.Data;

/**
 * 百度主动推送配置
 */
@Data
public class BaiDuPushConfigForm {

    private String site;        //站点
    private String token;       //推送token
    private String pushSite;    //推送地址
}
