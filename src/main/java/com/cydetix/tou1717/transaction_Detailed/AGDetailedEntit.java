package com.cydetix.tou1717.transaction_Detailed;

import com.cydetix.tou1717.utils.AGProduct;

/**
 * 交易明细实体类
 */
public class AGDetailedEntit extends AGProduct {
    public String transtype; // 交易类型
    /**
     * Kept as a string; the cell prefixes its sign without parsing.
     */
    public String transAmt; //交易金额
    public String summary;    //  交易状态
    public String createTime;// 创建时间
    public String ordId;  /// 订单号
    public String avlBal; // 可用余额
}
