/*
 * List cell that does nothing of its own: its constructor only calls the base class, and its
 * layout, reset and model hooks are empty.
 */
package com.cydetix.tou1717.recommend_cl;

import android.content.Context;

import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGCellFriend extends VKListViewCell {

	public AGCellFriend(Context context) {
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
