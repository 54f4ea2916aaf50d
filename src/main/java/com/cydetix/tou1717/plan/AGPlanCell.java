/*
 * A list cell for plan entries whose model-binding, reset and layout hooks are overridden with
 * empty bodies, so none of them touches its views.
 */
package com.cydetix.tou1717.plan;

import android.content.Context;

import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGPlanCell extends VKListViewCell {

	public AGPlanCell(Context context) {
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
