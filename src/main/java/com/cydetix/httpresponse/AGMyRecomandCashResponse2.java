/*
 * Response carrying a list of top-level RecomandCash records in data.
 */
package com.cydetix.httpresponse;

import java.util.List;

public class AGMyRecomandCashResponse2 extends AGHttpResponse {
	public List<RecomandCash> data;
}
