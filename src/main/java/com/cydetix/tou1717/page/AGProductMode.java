/*
 * Product row model with one group's older and newer lists; AGProductCell shows one first entry.
 */
package com.cydetix.tou1717.page;

import com.cydetix.tou1717.AGInvestmentEntit;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.List;

public class AGProductMode extends VKListViewCellModel {

	public List<AGInvestmentEntit> older;
	public List<AGInvestmentEntit> newer;

	public AGProductMode() {
		super();
	}
}
