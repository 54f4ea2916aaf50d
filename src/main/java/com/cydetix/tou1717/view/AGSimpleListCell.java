/*
 * Settings-style list cell that shows a title, an optional left image, an icon chosen by title,
 * optional right-hand text and a background color, all taken from an AGSimpleListCellModel.
 * resetCell finds the views and clears the right text before setModel fills them.
 */
package com.cydetix.tou1717.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.quarira.framework.httpclient.VKHttpConfig;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGSimpleListCell extends VKListViewCell implements View.OnClickListener {
	TextView textview;
	ImageView imageview;
	TextView mRightText;
	RelativeLayout mContentView;
	ImageView tujianren;
	Context context;

	public AGSimpleListCell(Context context) {
		super(context);
		this.context = context;
		setMinCellHeight(30);
	}

	@Override
	public void resetCell() {
		textview = (TextView) findViewById(R.id.textView1);
		imageview = (ImageView) findViewById(R.id.imageView1);
		mRightText = (TextView) findViewById(R.id.tv_rightvalue);
		mContentView = (RelativeLayout) findViewById(R.id.rl_main);
		// Cleared on every reset because setModel writes the right text only when vkObj is a
		// String. Without this, other rows would show the previous row's value.
		mRightText.setText("");
		tujianren = (ImageView) findViewById(R.id.tujianren);

	}

	@Override
	public void layoutSubviews() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void setModel(VKListViewCellModel _model) {
		AGSimpleListCellModel model = (AGSimpleListCellModel) _model;
		/**
		 * 处理图片
		 * */
		if(model.title.equals("我的推荐")){
			tujianren.setBackgroundResource(R.drawable.icon_tuijian);
		}
		else if(model.title.equals("我的客户")){
			
		}
		else if(model.title.equals("屌丝币商城")){
			tujianren.setBackgroundResource(R.drawable.icon_leyuan);
		}
		else if(model.title.equals("已投项目")){
			tujianren.setBackgroundResource(R.drawable.icon_renwuyitou);
		}
		else if(model.title.equals("我的红包")){
			tujianren.setBackgroundResource(R.drawable.icon_renwuhongbao);
		}
		else if(model.title.equals("交易明细")){
			tujianren.setBackgroundResource(R.drawable.icon_renwujiaoyi);
		}
		else if(model.title.equals("推广奖励")){
			tujianren.setBackgroundResource(R.drawable.icon_tuijian);
		}
		// backgroundColor is a color resource id, not a color value. The model default of -1
		// selects the white resource.
		if (model.backgroundColor >= 0) {
			mContentView.setBackgroundColor(getResources().getColor(model.backgroundColor));
		} else {
			mContentView.setBackgroundColor(getResources().getColor(R.color.white));
		}

		textview.setText(model.title);
		// When hideImage is false, image must be a valid drawable resource id.
		if (model.hideImage) {
			imageview.setVisibility(View.GONE);
		} else {
			imageview.setBackgroundResource(model.image);

			imageview.setVisibility(View.VISIBLE);
		}

		// For a String vkObj the check passes, and the right text is then written. Any other vkObj
		// type leaves the text cleared by resetCell.
		if (mRightText != null && model.vkObj != null && model.vkObj.getClass().isAssignableFrom(String.class)) {
			// Values containing "tools" show nothing. Other values are shown as is, with " debug"
			// appended when VKHttpConfig.isDebug() is true; for example, "abc" becomes "abc
			// debug". Long text is ellipsized at the end.
			if (!model.vkObj.toString().contains("tools")) {
				mRightText.setText(model.vkObj + (VKHttpConfig.isDebug() ? " debug" : ""));

				mRightText.setEllipsize(TextUtils.TruncateAt.END);
			} else {
				mRightText.setText("");
			}
		} 
	}

}
