/*
 * Row model pairing an entity with display values cached by AGInvestmentCell20 once isReformat is
 * true; time_limit is rewritten on every bind.
 */
package com.cydetix.tou1717;

import com.quarira.framework.listview.VKListViewCellModel;

public class AGInvestmentModel extends VKListViewCellModel {
	public AGInvestmentEntit entit;
	public int baifen;
	public int type;
	public boolean isReformat;
	public String rate;
	public String db_name;
	public String time_limit;
}
