/*
 * Holds the Aliyun OSS connection settings: endpoint, bucket and key pair. It also carries a path
 * prefix for stored objects and the domain used to reach them.
 */
package com.norvotro.modules.oss.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 阿里云OSS配置（json-lib toBean 填充，不能使用链式setter）
 */
@Data
public class AliOSSEntity implements Serializable {

    private String path;            //存储路径前缀
    private String endPoint;        //地域节点
    private String accessKeyId;
    private String accessKeySecret;
    private String bucketName;      //存储空间
    private String aliDomain;       //访问域名
}
