/*
 * Holds the Qiniu credentials, bucket and public domain that IQiNiuServiceImpl uses to sign
 * uploads and build file URLs.
 */
package com.norvotro.modules.oss.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 七牛云配置
 */
@Data
public class QiNiuEntity implements Serializable {

    /**
     * Jackson maps the upper-case JSON key to this field explicitly.
     */
    @JsonProperty("QINIU_IMAGE_DOMAIN")
    private String QINIU_IMAGE_DOMAIN;  //访问域名（json 键保持大写）
    private String accessKey;
    private String secretKey;
    private String bucket;              //存储空间
}
