/*
 * Response listing AGRecommandRecord entries; each keeps user identity (user name, real name,
 * phone, head picture), amounts such as transAmt, commission, brokerage and invest, creation times
 * and a status, all as strings.
 */
package com.cydetix.httpresponse;

import java.util.List;

public class AGExchangeRecordResponse extends AGHttpResponse {

	public List<AGRecommandRecord> data;

	public class AGRecommandRecord {
		public String username;
		public String transAmt;
		public String commission;
		public String brokerage;
		public String headpic;
		public String createTime;
		public String ucreateTime;
		public String status;
		public String name;
		public String phone;
		public String invest;
		public String realName;
	}
}
