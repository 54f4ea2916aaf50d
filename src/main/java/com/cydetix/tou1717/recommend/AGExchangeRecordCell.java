/*
 * A cell for one reward record. setModel shows the username and then either the record's name,
 * commission and brokerage, or a registration label with two zeros when the name is empty. The
 * background and text colors are reset to defaults, then replaced by the model's colors when they
 * are nonzero.
 */
package com.cydetix.tou1717.recommend;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGExchangeRecordCell extends VKListViewCell
{

	private AGExchangeRecordModel recordModel;

	private TextView android_name;
	private TextView android_rate;
	private TextView android_money;
	private TextView android_limit;

	private RelativeLayout mMainLayout;

	public AGExchangeRecordCell(Context context)
	{
		super(context);
	}

	@Override
	public void resetCell()
	{
		mMainLayout=(RelativeLayout) findViewById(R.id.main_layout);
		// Note the field-to-id order: limit is part2, money is part3 and rate is part4.
		android_name = (TextView) findViewById(R.id.tv_part1_tag);
		android_rate = (TextView) findViewById(R.id.tv_part4_tag);
		android_money = (TextView) findViewById(R.id.tv_part3_tag);
		android_limit = (TextView) findViewById(R.id.tv_part2_tag);
	}

	@Override
	public void setModel(VKListViewCellModel model)
	{
		recordModel = (AGExchangeRecordModel) model;
		android_name.setText(recordModel.entity.username);
		// A null or empty name is shown as a user registration with zero rate and money.
		if(recordModel.entity.name==null|| recordModel.entity.name=="" ||recordModel.entity.name.length() ==0)
		{
			android_limit.setText("用户注册");
			android_rate.setText("0");
			android_money.setText("0");
		}else
		{
			android_limit.setText(recordModel.entity.name);
			android_rate.setText(recordModel.entity.commission);
			android_money.setText(recordModel.entity.brokerage);
		}
		
		
		// The defaults are set first so that, if the cell is bound again, a color from an earlier
		// model does not stay when this model's value is 0.
		mMainLayout.setBackgroundColor(Color.TRANSPARENT);
		// 0 means no override, so a color whose int value is 0 cannot be chosen here.
		if(recordModel.cell_background != 0)
		{
			mMainLayout.setBackgroundColor( recordModel.cell_background);
		}
		
		android_money.setTextColor(Color.BLACK);
		android_rate.setTextColor(Color.BLACK);
		if(recordModel.cell_textColor != 0)
		{
			android_money.setTextColor( recordModel.cell_textColor);
			android_rate.setTextColor( recordModel.cell_textColor);
		}

	}

	@Override
	public void layoutSubviews()
	{

	}

}
