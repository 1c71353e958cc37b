package com.norvotro.modules.sys.vo;

import lombok.Data;

/** 檢索媒體Vo */
@Data
public class SysSearchMediaVo {
    /** 媒體图像地址 */
    private String img;
    /** 媒體跳轉地址 */
    private String herf;
}
