/*
 * Draws one product row from a recommendation group. setModel picks a single listing: the first
 * older entry with the badge image hidden when the stored isTrue flag is "0", otherwise the first
 * newer entry with the badge shown. It then fills the name, lowest_money, db_name, rate and
 * progress labels, and builds the term text and unit from time_limit, delay_time_limit and
 * delay_time_unit. If the chosen list is null or empty, only the badge visibility changes and the
 * labels keep what they showed before.
 */
package com.cydetix.tou1717.page;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetix.tou1717.AGInvestmentEntit;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGProductCell extends VKListViewCell {
	public AGProductMode agProductMode;
	TextView mTypeLabel;
	TextView mDayLabel;
	TextView mUnitLabel;
	TextView mMoneyLabel;
	TextView mTrustLabel;
	TextView mProgressLabel;
	TextView text_year;
	ImageView mImageView;
	public SharePreferenceUtil preferenceUtil = SharePreferenceUtil.getSharePreferenceUtil();
	int baifen;
	public AGProductCell(Context context) {
		super(context);
	}

	@Override
	public void resetCell() {
		mTypeLabel = (TextView) findViewById(R.id.text_leixing);
		mDayLabel = (TextView) findViewById(R.id.text_day);
		mUnitLabel = (TextView) findViewById(R.id.text_danwei);
		mMoneyLabel = (TextView) findViewById(R.id.text_zuidi);
		mTrustLabel = (TextView) findViewById(R.id.text_danbao);
		mProgressLabel = (TextView) findViewById(R.id.text_jindu);
		mImageView = (ImageView) findViewById(R.id.image_xinshou);
		text_year = (TextView) findViewById(R.id.text_year);
		mImageView = (ImageView) findViewById(R.id.image_xinshou);
	}

	@Override
	public void layoutSubviews() {
	}

	@Override
	public void setModel(VKListViewCellModel model) {
		agProductMode = (AGProductMode) model;
		AGInvestmentEntit entity = null;
		if (preferenceUtil.getisTrue().equals("0")
				|| preferenceUtil.getisTrue() == "0") {
			if (agProductMode.older != null && agProductMode.older.size() > 0) {
				entity = agProductMode.older.get(0);
			}
			// INVISIBLE keeps the badge's space in the layout, so rows line up whether or not it
			// shows.
			mImageView.setVisibility(View.INVISIBLE);
		} else {
			if (agProductMode.newer != null && agProductMode.newer.size() > 0) {
				entity = agProductMode.newer.get(0);
			}
			mImageView.setVisibility(View.VISIBLE);
		}
		
		if (entity != null) {
			Float money = Float.parseFloat(entity.now_money);
			Float fmoney = Float.parseFloat(entity.total_money);
			// Progress is the float ratio times 100, cut toward zero: now_money "3333" over
			// total_money "10000" gives 33.33, shown as 33%.
			baifen = (int) (money / fmoney * 100);
			mDayLabel.setText(entity.time_limit);
			mTypeLabel.setText(entity.name);
			mMoneyLabel.setText(entity.lowest_money);
			mTrustLabel.setText(entity.db_name);
			mProgressLabel.setText("已完成" + baifen + "%");
			text_year.setText(entity.rate);
			String text;
			String textDanwei;
				// With time_limit null, empty or "0" the delay value and unit are used as they
				// are; else with no delay it is time_limit with the month unit; else both join, so
				// "6" and "2" with unit U give "6+2" and "个U".
				if (entity.time_limit == null || entity.time_limit.equals("")|| entity.time_limit.equals("0")) {
					text = entity.delay_time_limit;
					textDanwei = entity.delay_time_unit;
				} else {
					if (entity.delay_time_limit == null|| entity.delay_time_limit.equals("")|| entity.delay_time_limit.equals("0")) {
						text = entity.time_limit;
						textDanwei = "个月";
					} else {
						text = entity.time_limit + "+"
								+ entity.delay_time_limit;
						textDanwei = "个" + entity.delay_time_unit;
					}
				}

				// This replaces the plain time_limit set above with the combined term text.
				mDayLabel.setText(text);
				mUnitLabel.setText(textDanwei);
		}
	}
}
