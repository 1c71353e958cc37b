package com.norvotro.common.constant;

/**
 * 支付状态常量
 */
public interface PayStatus {

    /**
     * 待平台审核
     */
    Integer WAIT_AUDIT = 1;

    /**
     * 平台审核不通过
     */
    Integer AUDIT_NO_PASS = 2;

    /**
     * 支付中
     */
    Integer PAYING = 3;

    /**
     * 总平台付款成功
     */
    Integer SUCCESS = 4;

    /**
     * 交易取消
     */
    Integer CANCEL = 5;

    /**
     * 总平台付款失败
     */
    Integer FAIL = 6;

}
