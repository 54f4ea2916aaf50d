/*
 * Login response whose data carries a huifuID and an id string.
 */
package com.cydetix.httpresponse;

public class AGLoginResultResponse extends AGHttpResponse {
	public LoginIds data;

	public class LoginIds {
		public String huifuID;
		public String id;
	}
}
