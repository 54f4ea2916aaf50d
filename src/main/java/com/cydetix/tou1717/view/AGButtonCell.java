/*
 * List cell that shows one button whose label comes from an AGButtonModel. resetCell must bind the
 * button before setModel runs.
 */
package com.cydetix.tou1717.view;

import android.content.Context;
import android.widget.Button;

import com.cydetix.tou1717.R;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGButtonCell extends VKListViewCell {

	Button btn;
	public AGButtonCell(Context context) {
		super(context);
	}

	@Override
	public void resetCell() {
		btn=(Button)findViewById(R.id.btn_ok);
	}

	@Override
	public void layoutSubviews() {
	}

	@Override
	public void setModel(VKListViewCellModel _model) {
		// The cast throws ClassCastException if the list pairs this cell with another model type.
		AGButtonModel model=(AGButtonModel)_model;
		// A null or empty btnText falls back to the label "确定".
		if(model.btnText!=null&&model.btnText.length()>0){
			btn.setText(model.btnText);
		}else{
			btn.setText("确定");
		}
		
	}
}
