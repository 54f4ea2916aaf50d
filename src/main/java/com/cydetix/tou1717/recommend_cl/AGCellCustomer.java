/*
 * List cell whose layout, reset and model hooks are all empty, so it finds no views and reads
 * nothing from the model it is given.
 */
package com.cydetix.tou1717.recommend_cl;

import android.content.Context;

import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGCellCustomer extends VKListViewCell {

	public AGCellCustomer(Context context) {
		super(context);
	}

	@Override
	public void layoutSubviews() {

	}

	@Override
	public void resetCell() {

	}

	@Override
	public void setModel(VKListViewCellModel model) {

	}

}
