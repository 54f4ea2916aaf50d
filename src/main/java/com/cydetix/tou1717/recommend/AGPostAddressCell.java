/*
 * Displays one address row, with the recipient name, address and phone taken from an
 * AGPostAddressModel. When the model's tag is 4, it shows a right-hand button whose taps are
 * forwarded to the listener stored in the model. resetCell looks up the views, and setModel fills
 * them.
 */
package com.cydetix.tou1717.recommend;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGPostAddressCell extends VKListViewCell implements
		View.OnClickListener {
	private TextView android_name;
	private TextView android_remain;
	private TextView android_expand;

	private AGPostAddressModel addressModel;

	private Button rightBtn;

	public AGPostAddressCell(Context context) {
		super(context);
	}

	@Override
	public void resetCell() {
		// These lookups are cached in fields; setModel writes to them, so resetCell must run
		// before setModel.
		android_name = (TextView) findViewById(R.id.tv_name);
		android_remain = (TextView) findViewById(R.id.tv_remain);
		android_expand = (TextView) findViewById(R.id.tv_expend);

		rightBtn = (Button) findViewById(R.id.btn_right);
	}

	@Override
	public void setModel(VKListViewCellModel model) {

		addressModel = (AGPostAddressModel) model;
		android_remain.setText(addressModel.entity.username);
		android_name.setText(addressModel.entity.address);
		android_expand.setText(addressModel.entity.phone);
		// Only rows built in mode 4 carry tag 4, so the button appears only in the edit list;
		// other rows keep tag 0 and hide it.
		if (addressModel.tag == 4) {// 编辑状态
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setOnClickListener(this);
		} else {
			rightBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void layoutSubviews() {

	}

	@Override
	public void onClick(View v) {
		// The listener receives the model from the base class field, and the tapped button is
		// passed as the sender.
		AGPostAddressModel m = (AGPostAddressModel) mModel;
		if (m.cellButtonClickListener != null) {
			m.cellButtonClickListener.agCellButtonClickListener(this, m, v);
		}
	}
}
