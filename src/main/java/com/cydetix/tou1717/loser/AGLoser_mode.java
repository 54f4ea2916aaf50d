/*
 * Row model carrying one parsed fund-flow entry for its list cell.
 */
package com.cydetix.tou1717.loser;

import com.quarira.framework.listview.VKListViewCellModel;

public class AGLoser_mode extends VKListViewCellModel{
	public AGLoser_zijinliushui entit;
}
