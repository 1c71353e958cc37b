/*
 * Holds a URL push reply: error code, message, remaining daily quota, success count and two lists
 * of rejected URLs.
 */
package com.norvotro.modules.interface2.vo;

import java.util.List;

import lombok.Data;

/**
 * 百度推送接口返回参数
 */
@Data
public class BaiDuPushFeedBackVo {
    private Integer error;//错误码，与状态码相同
    private Integer remain;//当天剩余的可推送url条数
    private Integer success;//成功推送的url条数
    private String message;//推送错误时的描述信息，用于帮助推送开发人员定位问题
    private List<String> not_same_site;//由于不是本站url而未处理的url列表
    private List<String> not_valid;//不合法的url列表
}
