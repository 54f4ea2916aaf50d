/*
 * Holds the account fields of the mybaseinfor reply. fastjson can create it through the
 * no-argument constructor and fill the public fields by name. The field-by-field constructor sets
 * every field except isnew and phone_num.
 */
package com.cydetix.tou1717.account;

import com.cydetix.tou1717.utils.AGProduct;

public class AGAccountEntit extends AGProduct{
	public String isnew;
	public String phone_num;
	public String username;//用户名
	public String realNameAuthent;//是否实名认证
	public String phone;//手机号
	public String question;//是否设置密保问题
	public String ulevel;//汇付等级
	public String huifuAccount;//汇付天下帐号
	public String hbnum;//红包个数
	public String score;//积分
	public String totalAmt;//现金
	public String AvlBal;//账户余额
	public String pbd;//已获交易收益
	public String procount;//投资次数
	
	public String zizhangprocount;//自涨标
	public String xmprocount;//稀缺
	public String jdprocount;//锁定标
	public String dsprocount;//定时标
	
	public String pureplan;//已投项目
	public String type;//类型
	public String realname;//真实姓名
	
	public AGAccountEntit(){
		
	}
	
	
	public AGAccountEntit(String username, String realNameAuthent,
			String phone, String question, String ulevel, String huifuAccount,
			String hbnum, String score, String totalAmt, String avlBal,
			String pbd, String procount, String zizhangprocount,
			String xmprocount, String jdprocount, String dsprocount,
			String pureplan, String type, String realname) {
		super();
		this.username = username;
		this.realNameAuthent = realNameAuthent;
		this.phone = phone;
		this.question = question;
		this.ulevel = ulevel;
		this.huifuAccount = huifuAccount;
		this.hbnum = hbnum;
		this.score = score;
		this.totalAmt = totalAmt;
		// No this. is needed here because the field AvlBal and the parameter avlBal differ in
		// case.
		AvlBal = avlBal;
		this.pbd = pbd;
		this.procount = procount;
		this.zizhangprocount = zizhangprocount;
		this.xmprocount = xmprocount;
		this.jdprocount = jdprocount;
		this.dsprocount = dsprocount;
		this.pureplan = pureplan;
		this.type = type;
		this.realname = realname;
	}
	
}
