/*
 * A plain list-cell model with public fields for the title, subtitle and count texts, the int
 * ivRes, an isSigned flag that starts false, the button text and a button listener.
 */
package com.cydetix.tou1717.recommend;

import com.quarira.framework.listview.VKListViewCellModel;

public class AGEarnCornModel extends VKListViewCellModel
{
	public String titleText;
	public String subtitleText;
	public String countText;
	public int ivRes;
	public boolean isSigned = false;
	public String btnText;
	public AGCellButtonClickListener cellListener;

}
