/*
 * List cell for claim rows whose constructor, reset, binding and layout hooks leave the row's
 * inflated content unchanged.
 */
package com.cydetix.tou1717;

import android.content.Context;

import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGInvestmentClaimsCell extends VKListViewCell {

	public AGInvestmentClaimsCell(Context context) {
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
