package com.cydetix.tou1717.loser;

import android.content.Context;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGLoser_Cell extends VKListViewCell {
	private TextView tuzi, time_tuzi, tuzi_mong;
	public AGLoser_mode loser_mode;

	public AGLoser_Cell(Context context) {
		super(context);
	}

	@Override
	public void resetCell() {
		// Views are looked up here, not in the constructor, so setModel only works after resetCell
		// has run.
		tuzi = (TextView) findViewById(R.id.tuzi);
		time_tuzi = (TextView) findViewById(R.id.time_tuzi);
		tuzi_mong = (TextView) findViewById(R.id.tuzi_mong);
	}

	@Override
	public void setModel(VKListViewCellModel model) {
		this.loser_mode = (AGLoser_mode) model;
		tuzi.setText(loser_mode.entit.summary);
		time_tuzi.setText(loser_mode.entit.updateTime);
		// Type "1" shows money with a leading plus in green and "0" shows it as sent. Any other
		// value, empty included, shows "0". All but type "1" keep the layout's colour. Type must
		// be non-null.
		tuzi_mong.setTextColor(getResources().getColor(R.color.heise));
		if (this.loser_mode.entit.type.equals("1")) {
			tuzi_mong.setTextColor(getResources().getColor(R.color.long_green));
			tuzi_mong.setText("+" + this.loser_mode.entit.money);
		} else if (this.loser_mode.entit.type.equals("0")) {
			tuzi_mong.setText(this.loser_mode.entit.money);
		} else if (this.loser_mode.entit.type.equals("")) {
			tuzi_mong.setText("0");
		} else {
			tuzi_mong.setText("0");
		}

	}
	@Override
	public void layoutSubviews() {
		
	}

}
