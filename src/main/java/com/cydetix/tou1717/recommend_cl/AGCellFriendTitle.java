/*
 * Title row for a list whose hooks are all empty, so setModel ignores its model and resetCell
 * looks up no views at all.
 */
package com.cydetix.tou1717.recommend_cl;

import android.content.Context;

import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGCellFriendTitle extends VKListViewCell {
	public AGCellFriendTitle(Context context) {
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
