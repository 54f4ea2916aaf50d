/*
 * List cell that shows one line of text on a background color, both taken from an AGGrayModel.
 * resetCell binds the views that setModel then fills.
 */
package com.cydetix.tou1717.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGGrayCell extends VKListViewCell implements View.OnClickListener
{
	TextView tv;
	RelativeLayout relativeLayout;
	public AGGrayCell(Context context) {
		super(context);
	}

	@Override
	public void resetCell() {
		tv=(TextView)findViewById(R.id.tv_setting_text);
		relativeLayout=(RelativeLayout)findViewById(R.id.cell_gray_relativelayout_id);
	}

	@Override
	public void layoutSubviews() {
	}

	@Override
	public void setModel(VKListViewCellModel _model) {
		AGGrayModel model=(AGGrayModel)_model;
		// Null or empty text is set to "" explicitly rather than leaving the label untouched, so a
		// recycled cell shows no earlier text.
		if(model.itemText!=null&&model.itemText.length()>0){
			tv.setText(model.itemText);
		}else{
			tv.setText("");
		}
		// Color.TRANSPARENT is the int 0, so both branches apply bgColor itself. The else branch
		// still resets the background of a recycled cell.
		if(model.bgColor!=0){
			relativeLayout.setBackgroundColor(model.bgColor);
		}else{
			relativeLayout.setBackgroundColor(Color.TRANSPARENT);
		}

	}

	/**
	 * Click handling is empty, and this class never registers itself as a listener.
	 */
	@Override
	public void onClick(View v) {
	}

}
