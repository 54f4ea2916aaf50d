package com.cydetix.tou1717.page;

/**
 * One investment item parsed from JSON. Every field is a String, so amounts and periods must be
 * parsed before any arithmetic.
 */
public class AGHomeNewer {
	public String highest_money;//标的最高投资总金额
	public String lowest_money;//标的最小投资金额
	public String total_money;//标的总金额
	public String now_money; //当前标的进度
	public String time_limit;//标的期限
	public String rate;	//标的利率
	public String delay_time_limit;//标的延长期限
	public String hongbaorate;//标的奖励利率
	public String delay_time_unit;//标的期限单位
    public String comname;//标的项目的公司名称
    public String summary;//标的项目描述
    public String repay_type;//还款方式
    public String db_name;//标的担保名称
    public String end_time;//标的结束日
    public String name;//标的名称
    public String type;//标的投资类型
	public String server_time;//系统时间
	public String state;//状态
    public String pid;//标的ID
    public String newer;//是否是新手标
    public String self_highest_money;//单人最大投资金额
}
