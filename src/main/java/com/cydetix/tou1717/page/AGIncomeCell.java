/*
 * Draws the income summary row in one of two looks, chosen by whether a user id is stored.
 * resetCell binds the views and shows lin for a visitor or lin2 for a user; setModel then fills
 * labels from the income list, giving a visitor all_aver and all_income with a red currency sign,
 * and a user my_income and my_percent with a comparison word and a yesterday-earnings caption.
 * Both methods read the user id from the shared preference helper on every call, so signing in or
 * out changes the look on the next rebind.
 */
package com.cydetix.tou1717.page;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGIncomeCell extends VKListViewCell {
	public AGIncomeMode agIncomeMode;
	public TextView mMonegLabel;
	public TextView mMonegLabel2;
	public TextView mMonegLabel3;
	public TextView mUnitLabel;
	public TextView mUnitLabel2;
	public TextView mIconLabel;
	public TextView mIconLabel2;
    public SharePreferenceUtil preferenceUtil = SharePreferenceUtil.getSharePreferenceUtil();
	LinearLayout mShowLinear;
	LinearLayout mLinear;
	LinearLayout mLinear2;
	public AGIncomeCell(Context context) {
		super(context);
	}

	@Override
	public void resetCell() {
		mMonegLabel=(TextView) findViewById(R.id.qian_monger);
		mMonegLabel2=(TextView) findViewById(R.id.qian_monger2);
		mIconLabel=(TextView) findViewById(R.id.mong_tubiao);
		mIconLabel2=(TextView) findViewById(R.id.mong_tubiao2);
		mUnitLabel=  (TextView) findViewById(R.id.shangbiao);
		mUnitLabel2=(TextView) findViewById(R.id.shangbiao2);
		mShowLinear=(LinearLayout) findViewById(R.id.activity_xianshi);
		mMonegLabel3=(TextView) findViewById(R.id.qian_monger3);
		mLinear2=(LinearLayout) findViewById(R.id.lin2);
		mLinear=(LinearLayout) findViewById(R.id.lin);
		// lin and lin2 are exclusive: one is shown and the other removed from layout.
		if(preferenceUtil.getUserId().equals("")||preferenceUtil.getUserId()==null){
			mLinear.setVisibility(View.VISIBLE);
			mLinear2.setVisibility(View.GONE);
			
		}else{
			mLinear.setVisibility(View.GONE);
			mLinear2.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void layoutSubviews() {

	}

	@Override
	public void setModel(VKListViewCellModel model) {
		agIncomeMode = (AGIncomeMode) model;
		if(preferenceUtil.getUserId().equals("")||preferenceUtil.getUserId()==null||preferenceUtil.getUserId()==""){
		mShowLinear.setVisibility(View.VISIBLE);
		mUnitLabel2.setText("¥");
		mUnitLabel2.setTextColor(getResources().getColor(R.color.red));
		// Each pass overwrites the same two labels, so only the last income entry stays visible;
		// an empty list leaves the labels as they were.
		for (int i = 0; i < agIncomeMode.income.size(); i++) {
			mMonegLabel.setText(agIncomeMode.income.get(i).all_aver);
			mMonegLabel2.setText(agIncomeMode.income.get(i).all_income);
		}
		}
		
		else{
			mUnitLabel2.setText("超越");
			mUnitLabel2.setTextColor(getResources().getColor(R.color.heise));
			mShowLinear.setVisibility(View.GONE);
			// Here mMonegLabel2 and mMonegLabel3 both receive my_percent, and again only the last
			// entry remains.
			for (int i = 0; i < agIncomeMode.income.size(); i++) {
				mMonegLabel.setText(agIncomeMode.income.get(i).my_income);
				mMonegLabel2.setText(agIncomeMode.income.get(i).my_percent);
				mIconLabel.setText("昨日收益");
				mMonegLabel3.setText(agIncomeMode.income.get(i).my_percent);
			}
		}
		
	}


}
