/*
 * Record extending AGProduct with every field a string: pid and pname, money bounds and totals,
 * rate and hongbaorate, time limits with delay and unit, state flags, and end, pend, server and
 * rate times.
 */
package com.cydetix.models;

import com.cydetix.tou1717.utils.AGProduct;

public class AGMyProduct extends AGProduct {
	public String end_time;
	public String istender;
	public String repayMoney;
	public String pid;
	public String pendTime;
	public String hongbaorate;
	public String state;
	public String lowest_money;
	public String highest_money;
	public String time_limit;
	public String delay_time_limit;
	public String total_money;
	public String delay_time_unit;
	public String self_highest_money;
	public String rate;
	public String pname;
	public String transAmt;
	public String type;
	public String now_money;
	public String server_time;
	public String rateTime;
}
