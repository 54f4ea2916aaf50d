/*
 * Plain holder for one investment product's fields, all kept as strings exactly as received, plus
 * the type field inherited from AGProduct. Three constructors fill it. The empty one is used when
 * getPropertyFromJson sets the fields afterwards. The positional one sets twelve listing fields.
 * The third copies from an AGMyProduct, mapping pname to name.
 */
package com.cydetix.tou1717;

import com.cydetix.models.AGMyProduct;
import com.cydetix.tou1717.utils.AGProduct;

public class AGInvestmentEntit extends AGProduct {
    public String pid;
    public String name;
    public String repay_type;
    public String summary;
    public String total_money;
    public String now_money;
    public String rate;
    public String time_limit;
    public String state;
    public String db_name;
    public String comname;
    public String lowest_money;
    public String highest_money;
    public String self_highest_money;
    public String hongbaorate;
    public String end_time;
    public String server_time;
    public String delay_time_limit;
    public String delay_time_unit;


    public String transAmt;
    public String repayMoney;
    public String istender;
    public String pendTime;
    public String rateTime;

    public String newer;

    public AGInvestmentEntit() {
    }

    /**
     * comname is assigned first, but order does not matter here since each field is set
     * independently; every field not among the twelve parameters stays null.
     */
    public AGInvestmentEntit(String pid, String name, String repay_type,
                             String summary, String now_money, String total_money,
                             String rate, String time_limit, String state,
                             String comname, String lowest_money, String highest_money) {
        this.comname = comname;
        this.pid = pid;
        this.name = name;
        this.repay_type = repay_type;
        this.summary = summary;
        this.now_money = now_money;
        this.total_money = total_money;
        this.rate = rate;
        this.time_limit = time_limit;
        this.state = state;
        this.lowest_money = lowest_money;
        this.highest_money = highest_money;
    }

    /**
     * Copies the purchase fields such as transAmt, repayMoney, pendTime and rateTime, and fills
     * name from pname. repay_type, summary, db_name, comname and newer are not copied and stay
     * null.
     */
    public AGInvestmentEntit(AGMyProduct myprd) {
        this.pid = myprd.pid;
        this.type = myprd.type;
        this.name = myprd.pname;
        this.rateTime = myprd.rateTime;
        this.pendTime = myprd.pendTime;
        this.transAmt = myprd.transAmt;
        this.repayMoney = myprd.repayMoney;
        this.istender = myprd.istender;
        this.state = myprd.state;
        this.total_money = myprd.total_money;
        this.now_money = myprd.now_money;
        this.rate = myprd.rate;
        this.time_limit = myprd.time_limit;
        this.lowest_money = myprd.lowest_money;
        this.highest_money = myprd.highest_money;
        this.self_highest_money = myprd.self_highest_money;
        this.hongbaorate = myprd.hongbaorate;
        this.end_time = myprd.end_time;
        this.server_time = myprd.server_time;
        this.delay_time_limit = myprd.delay_time_limit;
        this.delay_time_unit = myprd.delay_time_unit;


    }
}
