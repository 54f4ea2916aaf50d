/*
 * A list cell for an earn-coins task that shows the title, subtitle and count texts, an action
 * button and an optional image. resetCell looks up the child views and attaches the button's click
 * handler, so it must run before setModel, which writes into those views. setModel greys out and
 * disables the button for a row that is already signed. A button press is forwarded through the
 * model's cellListener, together with this cell and the pressed view.
 */
package com.cydetix.tou1717.recommend;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.cydetix.view.AGImageButton;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGEarnCornCell extends VKListViewCell implements View.OnClickListener
{
	private RelativeLayout mMainLayout;

	private TextView android_name, android_remain, android_expend;

	Button btnOk;
	AGImageButton image_button;

	public AGEarnCornCell(Context context)
	{
		super(context);
	}

	@Override
	public void resetCell()
	{
		mMainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		android_name = (TextView) findViewById(R.id.tv_name);

		android_remain = (TextView) findViewById(R.id.tv_remain);

		android_expend = (TextView) findViewById(R.id.tv_expend);

		btnOk = (Button) findViewById(R.id.btn_ok);
		image_button=(AGImageButton)findViewById(R.id.image_button);

		btnOk.setOnClickListener(this);

	}

	@Override
	public void setModel(VKListViewCellModel model)
	{
		AGEarnCornModel agEarnCornModel = (AGEarnCornModel) model;
		android_expend.setText(agEarnCornModel.subtitleText);
		android_name.setText(agEarnCornModel.titleText);
		android_remain.setText(agEarnCornModel.countText);
		
		btnOk.setText(agEarnCornModel.btnText);
		// A signed row replaces the model's button text with "已签到" and stops accepting clicks. An
		// unsigned row restores clickability and the orange background.
		if (agEarnCornModel.isSigned){
			btnOk.setClickable(false);
			btnOk.setBackgroundColor(Color.GRAY);
			btnOk.setText("已签到");
		}
		else{
			btnOk.setClickable(true);
			btnOk.setBackgroundColor(getContext().getResources().getColor(R.color.long_orange));
		}
		
		// An ivRes of 0 means no image, and the image button is left as it is.
		if (agEarnCornModel.ivRes != 0)
		{
			image_button.setImageResource(agEarnCornModel.ivRes);
		}
	}

	@Override
	public void layoutSubviews()
	{

	}

	@Override
	public void onClick(View v)
	{
		// This reads the model the base cell currently holds, so the listener receives whichever
		// row the cell is showing now.
		AGEarnCornModel model = (AGEarnCornModel) mModel;
		if (model.cellListener != null)
		{
			model.cellListener.agCellButtonClickListener(this, model, v);
		}
	}
}
