package com.cydetix.tou1717.transaction.item;

import com.cydetix.tou1717.utils.AGProduct;

/**
 * 交易记录实体类
 */
public class AGTransactionEntit extends AGProduct {

}
