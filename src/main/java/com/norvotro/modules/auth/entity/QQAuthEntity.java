/*
 * QQ Connect settings: app id, app key and callback URL.
 */
package com.norvotro.modules.auth.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * QQ互联配置
 */
@Data
public class QQAuthEntity implements Serializable {

    private String appid;   //应用id
    private String appkey;  //应用key
    private String url;     //回调地址
}
