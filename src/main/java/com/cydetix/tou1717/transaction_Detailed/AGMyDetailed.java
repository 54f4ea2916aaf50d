/*
 * Response body shape parsed by fastjson, with the records held in the data list.
 */
package com.cydetix.tou1717.transaction_Detailed;

import com.cydetix.httpresponse.AGHttpResponse;

import java.util.List;

/**
 * 账单明细
 */
public class AGMyDetailed extends AGHttpResponse {

    public List<AGDetailedEntit> data;

}
