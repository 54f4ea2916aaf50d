/*
 * Binds one income-table row: resetCell looks up the label view, and setModel casts the model to
 * AGTabulationMode and copies its entity's mIncomeLabel text into that label.
 */
package com.cydetix.tou1717.page;

import android.content.Context;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

/**
 * Logged-out income table row. It shows the income range that the datasource sets.
 */
public class AGTabulationCell extends VKListViewCell {
	TextView mIncomeLabel;
	AGTabulationMode tabulationMode;

	public AGTabulationCell(Context context) {
		super(context);
	}

	@Override
	public void resetCell() {
		mIncomeLabel = (TextView) findViewById(R.id.android_Percent);
	}

	@Override
	public void layoutSubviews() {
	}

	@Override
	public void setModel(VKListViewCellModel model) {
		tabulationMode = (AGTabulationMode) model;
		// This needs resetCell to have run first, since mIncomeLabel is only assigned there; a
		// model of any other type fails at the cast.
		mIncomeLabel.setText(tabulationMode.tabulationEntit.mIncomeLabel);
	}
}
