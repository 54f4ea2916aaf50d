/*
 * Response carrying a list of AGMyDiscount entries in data.
 */
package com.cydetix.httpresponse;

import com.cydetix.models.AGMyDiscount;

import java.util.List;

public class AGMyDiscountResponse extends AGHttpResponse {
	public List<AGMyDiscount> data;
}
