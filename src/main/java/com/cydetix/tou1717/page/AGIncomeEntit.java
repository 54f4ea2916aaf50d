/*
 * Income figures as text, picked by AGIncomeCell according to whether a user id is stored.
 */
package com.cydetix.tou1717.page;

public class AGIncomeEntit {
		public String all_aver;
		public String all_income;
		public String my_income;
		public String my_percent;
}
