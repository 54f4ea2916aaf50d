/*
 * Response holding a list of addresses, each with place id, user name and phone.
 */
package com.cydetix.httpresponse;

import java.util.List;

public class AGAddressHttpResponse extends AGHttpResponse {
	public List<AGAddress> data;

	public class AGAddress {
		public String address;
		public String placeid;
		public String username;
		public String phone;
	}
}
