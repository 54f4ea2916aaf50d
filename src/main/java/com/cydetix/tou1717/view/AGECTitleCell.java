/*
 * Placeholder list cell whose reset, layout and model-binding hooks are all empty, so any model
 * passed to setModel is ignored.
 */
package com.cydetix.tou1717.view;

import android.content.Context;

import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGECTitleCell extends VKListViewCell {

	public AGECTitleCell(Context context) {
		super(context);
	}

	@Override
	public void resetCell() {
	}

	@Override
	public void layoutSubviews() {
	}

	@Override
	public void setModel(VKListViewCellModel _model) {
	}
}
