package com.norvotro.app.constans;

/**
 * 1付款    2为未发货  3为已发货 4为所有评论 5为已完成
 */
public enum OrderStatus {

    unPay(12),// 待支付
    payed(1),// 已支付
    unshipped(2),// 未发货
    shipped(3),// 已发货
    evaluate(4),// 评价
    completed(5),// 完成
    refund(13),// 退货中
    refunded(14),// 已退货
    canceled(15),// 已取消
    refuseed(16),//拒收
    unkown(17)// 未知异常
    ;

    private Integer value;

    OrderStatus(Integer value) {
        this.value = value;
    }

    /**
     * Codes do not follow declaration order (unPay is 12 but declared first), so use getValue,
     * never ordinal().
     */
    public int getValue() {
        return value;
    }

}
