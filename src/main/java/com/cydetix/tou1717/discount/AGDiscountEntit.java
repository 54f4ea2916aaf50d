/*
 * Plain holder of five display strings for one discount entry, filled either field by field or all
 * at once through the constructor.
 */
package com.cydetix.tou1717.discount;

import com.cydetix.tou1717.utils.AGProduct;

/**
 * 优惠劵实体类
 */

public class AGDiscountEntit extends AGProduct {
	public String android_textview;
	public String android_year;
	public String android_time;
	public String android_baifengbi;
	public String android_type;

	public AGDiscountEntit() {

	}

	/**
	 * The parameter order differs from the field order: the first argument goes into android_year
	 * and the second into android_textview, so the datasources' first string lands in
	 * android_year.
	 */
	public AGDiscountEntit(String android_year, String android_textview,
			String android_time, String android_baifengbi,String android_type) {
		this.android_year = android_year;
		this.android_textview = android_textview;
		this.android_time = android_time;
		this.android_baifengbi = android_baifengbi;
		this.android_type=android_type;
	}


}
