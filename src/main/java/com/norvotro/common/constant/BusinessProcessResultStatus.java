package com.norvotro.common.constant;

/**
 * @Description: 交易结果状态常量类
 * @ClassName: BusinessProcessResultStatus
 * @Package com.norvotro.common.constant
 */
public interface BusinessProcessResultStatus
{
    /**
     * 付款成功，交易完成
     */
    String PAY_SUCCESS = "S";

    /**
     * 付款失败，交易结束
     */
    String PAY_FAIL = "F";

    /**
     * 付款失败，交易取消
     */
    String PAY_CANCEL= "C";
}
