/*
 * Holds one investment listing with every field kept as a string, amounts, rates and times
 * included, so callers parse numbers themselves; field names match AGHomeNewer.
 */
package com.cydetix.tou1717.page;

public class AGHomeOlder {
	public String highest_money;
	public String lowest_money;
	public String total_money;
	public String now_money;
	public String time_limit;
	public String rate;
	public String delay_time_limit;
	public String hongbaorate;
	public String delay_time_unit;
    public String comname;
    public String summary;
    public String repay_type;
    public String db_name;
    public String end_time;
    public String name;
    public String type;
	public String server_time;
	public String state;
    public String pid;
    public String newer;
    public String self_highest_money;
}
