/*
 * Response whose data Account holds AvlBal, AlltransAmt, txfffy, txfy and yjdzrq strings.
 */
package com.cydetix.httpresponse;

public class AGTixianConfigResponse extends AGHttpResponse {

	public Account data;

	public class Account {
		public String AvlBal;
		public String AlltransAmt;
		public String txfffy;
		public String txfy;
		public String yjdzrq;
	}
}
