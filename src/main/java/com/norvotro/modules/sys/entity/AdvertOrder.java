/*
 * One paid advert order. It records what to show (image or text advert with a link and colour),
 * which duration package was bought through safeId, and the payment result. Times are kept as
 * strings and amounts as BigDecimal.
 */
package com.norvotro.modules.sys.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 广告订单表
 */
@Data
@Accessors(chain = true)
public class AdvertOrder implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    private Integer adId;               //广告位序号
    private Integer type;               //广告类型
    private String icon;                //图片地址
    private String url;                 //跳转地址
    private String webname;             //文字广告名称
    private String color;               //文字颜色
    private String createTime;          //创建时间 yyyy-MM-dd HH:mm:ss
    /**
     * outTradeNo is this site's own order number. tradeNo is the payment side's serial number.
     */
    private String outTradeNo;          //商户订单号
    private Integer safeId;             //广告时长套餐id（web_protect）
    private String subject;             //订单标题
    /**
     * BigDecimal keeps the amounts exact. price is the listed cost, while payAmount and
     * receiptAmount record what was paid and received.
     */
    private BigDecimal price;           //价格
    private BigDecimal payAmount;       //付款金额
    private BigDecimal receiptAmount;   //实收金额
    private String payTime;             //付款时间
    private String tradeNo;             //支付流水号
    private String tradeStatus;         //交易状态
    private Integer status;             //订单状态 1待付款 2已付款 5已关闭
}
