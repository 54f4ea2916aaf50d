/*
 * List cell for AGDiscountItemModel rows; its model binding, reset and layout hooks are all empty,
 * so a row shows only its inflated layout.
 */
package com.cydetix.tou1717.discount.item;

import android.content.Context;

import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGDiscountItemCell extends VKListViewCell{

	public AGDiscountItemCell(Context context) {
		super(context);
	}

	@Override
	public void setModel(VKListViewCellModel model) {
		
	}

	@Override
	public void resetCell() {
		
	}

	@Override
	public void layoutSubviews() {
		
	}

}
