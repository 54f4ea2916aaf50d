/*
 * Plain holder of the income-range text that AGTabulationCell puts in its label.
 */
package com.cydetix.tou1717.page;

/**
 * 未登录首页的收益表格内容
 */
public class AGTabulationEntit {
	public String mIncomeLabel;
}
