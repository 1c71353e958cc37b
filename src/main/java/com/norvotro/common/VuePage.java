package com.norvotro.common;

import lombok.Data;

/**
 * @Description: 前台分页参数
 */
@Data
public class VuePage {

    /** 当前页 */
    private Integer page;
    /** 每页条数 */
    private Integer limit;
}
