/*
 * Binds one investment product to a list row. The constructor loads shared colors once, resetCell
 * looks up the row's child views, and setModel fills them from an AGInvestmentModel. Guarantee
 * text, rate text, progress percent and product type are derived on the first bind and cached on
 * the model, so a recycled row skips the parsing when the same model is bound again; the term text
 * is rebuilt on every bind.
 */
package com.cydetix.tou1717;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.view.AGRoundProgressView;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

/**
 * 理财列表Cell
 *
 */
public class AGInvestmentCell20 extends VKListViewCell {

	/**
	 * Static guard, so only the first cell constructed in the process reads the four colors, and
	 * every later instance reuses them.
	 */
	private static boolean isNotInited = true;

	private AGRoundProgressView mProgress;
	private TextView tv_title;
	private TextView tv_title_blow;
	private TextView tv_limit;
	private TextView tv_guarantee;
	private TextView tv_rate;
	private TextView tv_limit_time;
	private ImageView android_novice;
	private SharePreferenceUtil preferenceUtil;

	private static int iSkyClr;
	private static int iOrangeClr;
	private static int iYellowClr;
	private static int iHongClr;

	private AGInvestmentModel modelAgInvestmentModel;

	public AGInvestmentCell20(Context context) {

		super(context);
		if (isNotInited) {

			isNotInited = false;

			iSkyClr = context.getResources().getColor(
					R.color.long_sky);
			iOrangeClr = context.getResources().getColor(
					R.color.long_orange);
			iYellowClr = context.getResources().getColor(
					R.color.long_yellow);
			iHongClr = context.getResources().getColor(R.color.long_hong);
		}
		this.preferenceUtil = SharePreferenceUtil.getSharePreferenceUtil();
	}

	@Override
	public void resetCell() {
		// setModel writes to each of these views without null checks, so this lookup must run
		// first; findViewById returns null when the inflated layout has no view with that id.
		mProgress = (AGRoundProgressView) this.findViewById(R.id.pb_progress_value);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_title_blow = (TextView) this.findViewById(R.id.tv_title_blow);
		tv_limit = (TextView) this.findViewById(R.id.tv_limit);
		tv_guarantee = (TextView) this.findViewById(R.id.tv_guarantee);
		tv_rate = (TextView) this.findViewById(R.id.tv_rate);
		tv_limit_time = (TextView) this.findViewById(R.id.tv_limit_time);
		android_novice = (ImageView) this.findViewById(R.id.android_novice);
	}

	@Override
	public void setModel(VKListViewCellModel model) {
		modelAgInvestmentModel = (AGInvestmentModel) model;
		tv_title.setText(modelAgInvestmentModel.entit.name);
		tv_limit.setText(modelAgInvestmentModel.entit.lowest_money);

		int baifen;
		int type;
		// 格式化结果缓存在model中，只计算一次
		if (!modelAgInvestmentModel.isReformat) {
			// Adds the guarantee suffix only when it is missing, so a name that already ends with
			// it is not doubled.
			if (modelAgInvestmentModel.entit.db_name.endsWith("担保")) {
				modelAgInvestmentModel.db_name = modelAgInvestmentModel.entit.db_name;
			} else {
				modelAgInvestmentModel.db_name = modelAgInvestmentModel.entit.db_name + "担保";
			}

			modelAgInvestmentModel.rate = modelAgInvestmentModel.entit.rate + "%";

			Float money = Float.parseFloat(modelAgInvestmentModel.entit.now_money);
			Float fmoney = Float.parseFloat(modelAgInvestmentModel.entit.total_money);

			// Truncated integer percentage raised: now_money "2500" of total_money "10000" gives
			// 0.25 * 100 = 25. Both strings must parse as floats, or parseFloat throws
			// NumberFormatException before isReformat is set.
			baifen = (int) ((money / fmoney) * 100);
			type = Integer.parseInt(modelAgInvestmentModel.entit.type);

			modelAgInvestmentModel.baifen = baifen;
			modelAgInvestmentModel.type = type;
			modelAgInvestmentModel.isReformat = true;
		} else {
			baifen = modelAgInvestmentModel.baifen;
			type = modelAgInvestmentModel.type;
		}


		// A null, empty or "0" base term falls back to the delay value joined directly to its
		// unit. Otherwise the base term is shown in months when there is no delay, e.g. time_limit
		// "6" gives "6个月", and the delay is appended after a plus sign when one is present.
		if (modelAgInvestmentModel.entit.time_limit == null || modelAgInvestmentModel.entit.time_limit.equals("") || modelAgInvestmentModel.entit.time_limit.equals("0")) {
			modelAgInvestmentModel.time_limit = modelAgInvestmentModel.entit.delay_time_limit + modelAgInvestmentModel.entit.delay_time_unit;
		} else {
			if (modelAgInvestmentModel.entit.delay_time_limit == null || modelAgInvestmentModel.entit.delay_time_limit.equals("") || modelAgInvestmentModel.entit.delay_time_limit.equals("0")) {
				modelAgInvestmentModel.time_limit = modelAgInvestmentModel.entit.time_limit + "个月";
			} else {
				modelAgInvestmentModel.time_limit = modelAgInvestmentModel.entit.time_limit + "+" + modelAgInvestmentModel.entit.delay_time_limit + "个" + modelAgInvestmentModel.entit.delay_time_unit;
			}
		}
		tv_limit_time.setText(modelAgInvestmentModel.time_limit);


		if ("1".equals(modelAgInvestmentModel.entit.newer)) {
			android_novice.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
			// between novice and regular products.
			android_novice.setVisibility(View.INVISIBLE);
		}
		tv_rate.setText(modelAgInvestmentModel.rate);
		tv_guarantee.setText(modelAgInvestmentModel.db_name);

		int icolor;
		// type comes from the cached parse. Each branch picks the subtitle text, and all four
		// branches assign iHongClr.
		if (1 == type) {
			icolor = iHongClr;
			tv_title_blow
					.setText("全国证券、基金公司优质资产管理项目");
		} else if (2 == type) {
			icolor = iHongClr;
			tv_title_blow
					.setText("大型央国企基金公司发行固定收益类产品");
		} else if (3 == type) {
			icolor = iHongClr;
			tv_title_blow
					.setText("预计年化收益8%-11%,开放赎回,安全放心,限量发行");
		} else {
			icolor = iHongClr;
			tv_title_blow
					.setText("全国68家优质信托公司的信托项目");
		}


		// The ring gets the percentage worked out above, e.g. 25, together with the chosen color,
		// and the limit and guarantee texts are tinted to match.
		mProgress.setValue(baifen, icolor);
		tv_limit.setTextColor(icolor);
		tv_guarantee.setTextColor(icolor);
	}

	@Override
	public void layoutSubviews() {

	}
}
