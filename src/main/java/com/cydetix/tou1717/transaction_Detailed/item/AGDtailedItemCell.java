/*
 * Row view class that AGDtailedItemDatasout picks for AGDtailedItemModel rows; its reset, model
 * binding and layout hooks do nothing beyond the superclass setup.
 */
package com.cydetix.tou1717.transaction_Detailed.item;

import android.content.Context;

import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGDtailedItemCell extends VKListViewCell {
	
	public AGDtailedItemCell(Context context) {
		super(context);
	}

	@Override
	public void resetCell() {
		

	}

	@Override
	public void setModel(VKListViewCellModel model) {
	}

	@Override
	public void layoutSubviews() {

	}
	
}
