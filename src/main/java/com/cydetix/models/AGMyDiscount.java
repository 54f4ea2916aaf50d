/*
 * Plain record of strings: id, money, type, investLimit, start and end times, state and flag.
 */
package com.cydetix.models;

public class AGMyDiscount {
	public String end_time;
	public String money;
	public String id;
	public String type;
	public String investLimit;
	public String start_time;
	public String state;
	public String flag;

}
