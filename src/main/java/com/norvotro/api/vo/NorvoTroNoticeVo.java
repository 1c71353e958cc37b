package com.norvotro.api.vo;

import lombok.Data;

/**
 * 支付回调通知
 */
@Data
public class NorvoTroNoticeVo {

    private String sign;            //签名
    private String outTradeNo;      //商户订单号
    private String tradeNo;         //支付流水号
    private String tradeStatus;     //TRADE_SUCCESS / TRADE_CLOSED
    private String payAmount;       //付款金额
    private String receiptAmount;   //实收金额
    private String payTime;         //付款时间
}
