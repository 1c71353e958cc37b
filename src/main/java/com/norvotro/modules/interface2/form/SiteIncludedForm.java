/*
 * Carries one site inclusion request: the site's name and address, a uuid and a verification code.
 */
package com.norvotro.modules.interface2.form;

import lombok.Data;

/**
 * 站点收录申请
 */
@Data
public class SiteIncludedForm {

    private String uuid;
    private String code;    //验证码
    private String name;    //站点名称
    private String webUrl;  //站点地址
}
