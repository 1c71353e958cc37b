package com.norvotro.common.constant;

/**
 * @Description: 银行调用接口号
 * @ClassName: BankInterfaceCode
 * @Package com.norvotro.common.constant
 */
public interface BankInterfaceCode
{
    /**
     * 账户交易查询
     */
    int ACCOUNT_TRANSACTION_QUERY = 23;

    /**
     * 被冻结付款列表查询接口代码
     */
    int PAY_LIST_QUERY = 33;
    /**
     * 未确认付款接口代码
     */
    int PAY = 36;
    /**
     * 更新已冻结交易状态接口代码 查询结果用的也是这个code
     */
    int PAY_RESULT_QUERY_NUMBER =  311;

    /**
     * GET方式请求结果状态
     */
    int GET_REQUEST_RESULT = -1;

}
