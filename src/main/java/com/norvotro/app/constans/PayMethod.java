/*
 * Payment methods, each carrying the integer code that getValue returns: WeChat 1, balance 2,
 * points 3.
 */
package com.norvotro.app.constans;

public enum PayMethod {
    wx(1),// 微信支付
    balance(2),// 余额支付
    integral(3)// 积分支付
    ;

    private Integer value;

    PayMethod(Integer value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
