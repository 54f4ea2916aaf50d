/*
 * Plain holder for four public lists: banners, income figures, news lines and recommendation
 * groups.
 */
package com.cydetix.tou1717.page;

import java.util.List;

public class AGHomeEntit {
	public List<AGPictureEntit> banner;
	public List<AGIncomeEntit> income;
	public List<AGNewsEntit> news;
	public List<AGRecommandEntit> recommand;
}
