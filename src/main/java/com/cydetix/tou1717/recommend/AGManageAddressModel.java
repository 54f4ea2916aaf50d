/*
 * Holds text and the listener that AGManageAddressCell's clicks go to.
 */
package com.cydetix.tou1717.recommend;

import com.quarira.framework.listview.VKListViewCellModel;

public class AGManageAddressModel extends VKListViewCellModel{

	public String text="";
	public AGCellButtonClickListener mListener;
}
