/*
 * Shows the bottom button row of the settings list with the model's btnText, or "确定" when that
 * text is null or empty; taps reach the activity's onListItemClick, since this cell's own onClick
 * is empty and never registered.
 */
package com.cydetix.tou1717.set;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.cydetix.tou1717.view.AGButtonModel;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGSettingButtonCell extends VKListViewCell implements View.OnClickListener{

	public AGSettingButtonCell(Context context) {
		super(context);
	}
	
	
	TextView btn;
	
	@Override
	public void onClick(View v) {
	}

	@Override
	public void layoutSubviews() {
	}

	@Override
	public void resetCell() {
		// btn is only looked up here, so setModel must run after resetCell.
		btn = (TextView) findViewById(R.id.tv_setting_login);

	
	}

	
	@Override
	public void setModel(VKListViewCellModel model) {

		AGButtonModel buttonModel = (AGButtonModel) model;
		if (buttonModel.btnText!=null&&buttonModel.btnText.length()>0) {
			
			btn.setText(buttonModel.btnText);
		} else {
			
			btn.setText("确定");
		}
	
	
	}

}
