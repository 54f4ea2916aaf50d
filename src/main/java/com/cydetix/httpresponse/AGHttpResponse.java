/*
 * Base fields the response classes share: error code and message, count and page, as strings.
 */
package com.cydetix.httpresponse;

import com.cydetix.tou1717.utils.AGProduct;

public class AGHttpResponse extends AGProduct {
	public String errcode;
	public String errmsg;
	public String count;
	public String page;
}
