/*
 * Plain holder of the title that AGTabulationHomeCell shows in its name label.
 */
package com.cydetix.tou1717.page;

/**
 * 未登录首页的国有企业部分内容
 */
public class AGTabulationHomeEntit {
	public String title;
}
