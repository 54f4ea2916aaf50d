/*
 * Record with user identity, head picture, transAmt, sumablehqlbro and creation and update times,
 * all strings.
 */
package com.cydetix.httpresponse;

public class RecomandCash {
	public String username;
	public String transAmt;
	public String headpic;
	public String sumablehqlbro;
	public String createTime;
	public String ucreateTime;
	public String phone;
	public String realName;
	public String updateTime;
}
