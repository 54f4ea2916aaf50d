package com.cydetix.tou1717;

import com.quarira.framework.listview.VKListViewCellModel;

/**
 * Row model for the claims list; entit is the product it shows.
 */
public class AGInvestmentClaimsModel extends VKListViewCellModel {
	public AGInvestmentEntit entit;

}
