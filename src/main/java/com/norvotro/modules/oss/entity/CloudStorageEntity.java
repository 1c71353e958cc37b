/*
 * Holds the cloud storage setting: a backend type code, one nested config per provider, and the
 * flat Qiniu fields as a form posts them.
 */
package com.norvotro.modules.oss.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 云存储配置
 */
@Data
public class CloudStorageEntity implements Serializable {

    private String type;            //1本地 2七牛 3阿里
    private QiNiuEntity qiniuyun;   //七牛云
    private AliOSSEntity aliyun;    //阿里云
    //表单提交的七牛参数
    private String domain;
    private String accessKey;
    private String bucket;
    private String secretKey;
}
