package com.norvotro.common.constant;

/**
 * @Description: 交易请求返回状态常量类
 * @ClassName: BusinessRequestStatus
 * @Package com.norvotro.common.constant
 */
public interface BusinessRequestStatus
{

    /**
     * 银行正在处理
     */
    String PROCESSING = "BNK";
    /**
     * 操作完成
     */
    String FINISH = "FIN";

}
