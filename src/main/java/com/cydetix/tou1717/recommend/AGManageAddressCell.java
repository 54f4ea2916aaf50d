/*
 * A list cell whose click handler passes itself, its model and the clicked view to the listener
 * held on its AGManageAddressModel, doing nothing when that listener is null; the layout and model
 * hooks are empty.
 */
package com.cydetix.tou1717.recommend;

import android.content.Context;
import android.view.View;

import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGManageAddressCell extends VKListViewCell implements View.OnClickListener {
	public AGManageAddressCell(Context context) {
		super(context);
	}

	@Override
	public void resetCell() {}

	@Override
	public void setModel(VKListViewCellModel model) {}

	@Override
	public void layoutSubviews() {}

	@Override
	public void onClick(View v) {
		AGManageAddressModel m = (AGManageAddressModel) mModel;
		if (m.mListener!=null) {
			m.mListener.agCellButtonClickListener(this, m, v);
		}
		
	}

}
