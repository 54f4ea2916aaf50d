/*
 * A callback through which a list cell reports a button press, passing the cell, its model and the
 * sender object.
 */
package com.cydetix.tou1717.recommend;

import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public interface AGCellButtonClickListener
{
	public void agCellButtonClickListener(VKListViewCell cell, VKListViewCellModel model, Object sender);
}
