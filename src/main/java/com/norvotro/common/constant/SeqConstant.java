package com.norvotro.common.constant;

/**
 * 序列常量类
 */
public interface SeqConstant {

    /**
     * 支付序列
     */
    String PAY_SEQ = "PAY_SEQ";
}
