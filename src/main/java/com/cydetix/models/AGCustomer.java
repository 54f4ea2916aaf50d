/*
 * Entry extending AGProduct with user name, real name, phone, head picture, transAmt, type, sort
 * and creation and update times, as strings.
 */
package com.cydetix.models;

import com.cydetix.tou1717.utils.AGProduct;

public class AGCustomer extends AGProduct {
	public String transAmt;
	public String headpic;
	public String phone;
	public String username;
	public String createTime;
	public String realName;
	public String type;
	public String sort;
	public String updateTime;
}
