package com.norvotro.modules.auth.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 授权服务配置
 */
@Data
public class WCATOEntity implements Serializable {

    /**
     * Loaded from the ATOEntity setting; authKey and secretKey feed callback signatures.
     */
    private String path;        //授权服务地址
    private String authKey;     //授权key
    private String secretKey;   //授权密钥
    private Integer state;      //授权状态 0未授权 1已授权
}
