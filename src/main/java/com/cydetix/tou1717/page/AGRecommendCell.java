/*
 * Heading row for the recommendations section: resetCell binds its one text view and setModel
 * shows the model entity's titile, which the datasource sets to a fixed text.
 */
package com.cydetix.tou1717.page;

import android.content.Context;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGRecommendCell extends VKListViewCell {
	TextView mTextview;
	AGRecommendMode recommendMode;

	public AGRecommendCell(Context context) {
		super(context);
	}

	@Override
	public void resetCell() {
		mTextview = (TextView) findViewById(R.id.android_tixian);
	}

	@Override
	public void layoutSubviews() {
	}

	@Override
	public void setModel(VKListViewCellModel model) {
		recommendMode = (AGRecommendMode) model;
		mTextview.setText(recommendMode.recommendEntit.titile);
	}
}
