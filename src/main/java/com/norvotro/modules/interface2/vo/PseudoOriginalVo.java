/*
 * Holds the pseudo-original rewrite switch and the image localisation switch; in each, 1 means on.
 */
package com.norvotro.modules.interface2.vo;

import lombok.Data;

/**
 * 伪原创设置
 */
@Data
public class PseudoOriginalVo {

    private Integer state;          //1开启
    private Integer imgLocalhost;   //1图片本地化
}
