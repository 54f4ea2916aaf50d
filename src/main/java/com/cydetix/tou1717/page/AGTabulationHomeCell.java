/*
 * Binds one state-enterprise row: resetCell looks up the name label, and setModel casts the model
 * to AGTabulationHomeMode and copies its entity's title into that label.
 */
package com.cydetix.tou1717.page;

import android.content.Context;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

/**
 * Logged-out state-enterprise row. It shows the title that the datasource sets.
 */
public class AGTabulationHomeCell extends VKListViewCell {
	TextView mTitleLabel;
	AGTabulationHomeMode homeMode;

	public AGTabulationHomeCell(Context context) {
		super(context);
	}

	@Override
	public void resetCell() {
		mTitleLabel = (TextView) findViewById(R.id.android_qiye_name);
	}

	@Override
	public void layoutSubviews() {
	}

	@Override
	public void setModel(VKListViewCellModel model) {
		homeMode = (AGTabulationHomeMode) model;
		// This needs resetCell to have run first, since mTitleLabel is only assigned there; a
		// model of another type fails at the cast.
		mTitleLabel.setText(homeMode.homeEntit.title);
	}
}
