/*
 * Server response whose data field carries one AGAccountEntit.
 */
package com.cydetix.httpresponse;

import com.cydetix.tou1717.account.AGAccountEntit;

public class AGAcountResponse extends AGHttpResponse {
	public AGAccountEntit data;
}
