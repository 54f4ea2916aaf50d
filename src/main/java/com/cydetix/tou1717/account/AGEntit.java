/*
 * Response wrapper whose data field holds the parsed account details.
 */
package com.cydetix.tou1717.account;

import com.cydetix.httpresponse.AGHttpResponse;

public class AGEntit extends AGHttpResponse{
	public AGAccountEntit data;
}
