/*
 * List cell that renders an investment entry from AGInvestmentModel.entit. resetCell binds the
 * child views and must run before setModel, which fills them. setModel shows rate and name, builds
 * the term text from time_limit and delay_time_limit, shows total_money in units of ten thousand,
 * picks background, percent color and progress drawable by type, and sets the funded percentage
 * from now_money over total_money.
 */
package com.cydetix.tou1717;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.text.DecimalFormat;

public class AGInvestmentCell extends VKListViewCell {
	/**
	 * Model from the most recent setModel call.
	 */
	private AGInvestmentModel modelAgInvestmentModel;
	private RelativeLayout mMainLayout;
	private TextView android_name, android_rate, android_money, android_limit,
			android_pecent;
	private ProgressBar imageview_hundred;

	public AGInvestmentCell(Context context) {
		super(context);
	}

	@Override
	public void resetCell() {
		mMainLayout = (RelativeLayout) this.findViewById(R.id.main_layout);
		android_name = (TextView) this.findViewById(R.id.tv_proj_name);
		android_rate = (TextView) this.findViewById(R.id.tv_part1_value);
		android_money = (TextView) this.findViewById(R.id.tv_part3_value);
		android_limit = (TextView) this.findViewById(R.id.tv_part2_value);
		android_pecent = (TextView) this.findViewById(R.id.tv_progress_value);
		imageview_hundred = (ProgressBar) this
				.findViewById(R.id.pb_progress_value);
	}

	@Override
	public void layoutSubviews() {

	}

	@Override
	public void setModel(VKListViewCellModel model) {
		modelAgInvestmentModel = (AGInvestmentModel) model;
		android_rate.setText(modelAgInvestmentModel.entit.rate);
		android_name.setText(modelAgInvestmentModel.entit.name);
		// An empty or "0" time_limit shows the delay instead.
		if (modelAgInvestmentModel.entit.time_limit == null
				|| modelAgInvestmentModel.entit.time_limit.equals("")
				|| modelAgInvestmentModel.entit.time_limit.equals("0")) {
			// For example, delay_time_limit "15" with unit "天" shows "15天".
			android_limit.setText(modelAgInvestmentModel.entit.delay_time_limit
					+ modelAgInvestmentModel.entit.delay_time_unit);
		} else {
			// A term with no delay shows months only: "3" gives "3个月".
			if (modelAgInvestmentModel.entit.delay_time_limit == null
					|| modelAgInvestmentModel.entit.delay_time_limit.equals("")
					|| modelAgInvestmentModel.entit.delay_time_limit
							.equals("0")) {
				android_limit.setText(modelAgInvestmentModel.entit.time_limit
						+ "个月");
			} else {
				// A term of exactly "7天" is shown as is, without the delay.
				if ("7天".equals(modelAgInvestmentModel.entit.time_limit)) {
					android_limit
							.setText(modelAgInvestmentModel.entit.time_limit);
				} else {
					// Otherwise term plus delay in months: "3" and "1" give "3+1个月".
					android_limit
							.setText(modelAgInvestmentModel.entit.time_limit
									+ "+"
									+ modelAgInvestmentModel.entit.delay_time_limit
									+ "个月");
				}
			}
		}
		try {
			// 金额以万为单位显示
			double totalMoneyDouble = Double
					.valueOf(modelAgInvestmentModel.entit.total_money)
					/ 10000.0;
			if (totalMoneyDouble < 1.0) {
				DecimalFormat format = new DecimalFormat("0.000");
				android_money.setText("" + format.format(totalMoneyDouble));
			} else {
				// At 1.0 and above the decimals are dropped: 123456 becomes 12.3456 and shows
				// "12".
				DecimalFormat format = new DecimalFormat("0");
				android_money.setText("" + format.format(totalMoneyDouble));
			}

		} catch (Exception e) {
			// A null or non-numeric total_money throws in Double.valueOf and lands here.
			android_money.setText("0");
		}
		// Types "1", "2" and "3" each get their own background, percent color and progress
		// drawable; any other value, null included, gets the fourth set, since equals is called on
		// the literal.
		if ("1".equals(modelAgInvestmentModel.entit.type)) {
			mMainLayout.setBackgroundResource(R.drawable.icon_renwu_zizhangtongbg);
			android_pecent.setTextColor(getContext().getResources().getColor(
					R.color.long_sky));
			imageview_hundred.setProgressDrawable(getContext().getResources()
					.getDrawable(R.drawable.custom_progress_03));
		} else if ("2".equals(modelAgInvestmentModel.entit.type)) {
			mMainLayout.setBackgroundResource(R.drawable.icon_renwu_jinduobaobg);
			android_pecent.setTextColor(getContext().getResources().getColor(
					R.color.long_orange));
			imageview_hundred.setProgressDrawable(getContext().getResources()
					.getDrawable(R.drawable.custom_progress_02));
		} else if ("3".equals(modelAgInvestmentModel.entit.type)) {
			mMainLayout.setBackgroundResource(R.drawable.icon_renwu_diaosibaobg);
			android_pecent.setTextColor(getContext().getResources().getColor(
					R.color.long_yellow));
			imageview_hundred.setProgressDrawable(getContext().getResources()
					.getDrawable(R.drawable.custom_progress_04));
		} else {
			mMainLayout.setBackgroundResource(R.drawable.icon_renwu_xinmanyingbg);
			android_pecent.setTextColor(getContext().getResources().getColor(
					R.color.long_hong));
			imageview_hundred.setProgressDrawable(getContext().getResources()
					.getDrawable(R.drawable.custom_progress_01));
		}

		try {
			Float money = Float.parseFloat(modelAgInvestmentModel.entit.now_money);
			Float fmoney = Float.parseFloat(modelAgInvestmentModel.entit.total_money);
			// Funded share in percent: 3000 of 10000 gives 30.0 and shows "30%"; the int cast
			// drops fractions, so 33.9 shows 33.
			float baifen = (money / fmoney) * 100;
			android_pecent.setText((int) baifen + "%");
			imageview_hundred.setProgress((int) baifen);
		} catch (Exception e) {
			// A null or non-numeric amount shows 0%, as the amount above shows "0".
			android_pecent.setText("0%");
			imageview_hundred.setProgress(0);
		}
	}
}
