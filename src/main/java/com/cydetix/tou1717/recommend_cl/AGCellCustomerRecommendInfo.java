/*
 * Shows one exchange record in a list row. resetCell looks up the row's text views and avatar
 * button, and setModel then fills them from the record's entity, so resetCell must have run first:
 * setModel writes to those fields without null checks. The money view and the second time view are
 * blanked on each bind instead of being filled.
 */
package com.cydetix.tou1717.recommend_cl;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.cydetix.tou1717.recommend.AGExchangeRecordModel;
import com.cydetix.tou1717.utils.AGUtils;
import com.cydetix.view.AGImageButton;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGCellCustomerRecommendInfo extends VKListViewCell {

	private TextView nameText;
	private TextView timeText;
	private TextView moneyText,timeText2;
	private AGImageButton avatarView;
	private AGExchangeRecordModel exchangeRecord;

	private TextView centerTimeText;

	public AGCellCustomerRecommendInfo(Context context) {
		super(context);
	}

	@Override
	public void layoutSubviews() {

	}

	@Override
	public void resetCell() {
		this.nameText = (TextView) findViewById(R.id.android_type);
		this.timeText = (TextView) findViewById(R.id.android_time);
		this.timeText2 = (TextView) findViewById(R.id.android_time2);
		this.moneyText = (TextView) findViewById(R.id.android_money);
		this.centerTimeText = (TextView) findViewById(R.id.android_center_time);
		this.avatarView = (AGImageButton) findViewById(R.id.android_imageview_zhi);
	}

	/**
	 * The model must be an AGExchangeRecordModel or the cast throws. timeText shows
	 * createTime and centerTimeText shows brokerage, both through Html.fromHtml so markup renders.
	 */
	@Override
	public void setModel(VKListViewCellModel model) {
		this.exchangeRecord = (AGExchangeRecordModel) model;
		this.avatarView.setImageUrl(
				AGUtils.getIconString(this.exchangeRecord.entity.headpic),
				true, R.drawable.touxiang, true);
		this.nameText.setText(this.exchangeRecord.entity.realName);
		// Set to empty so these two views show nothing for this row type, whatever text they held
		// before this bind.
		this.moneyText.setText("");
		this.timeText2.setText("");
		this.timeText.setText(Html
				.fromHtml(this.exchangeRecord.entity.createTime));
		this.centerTimeText.setText(Html
				.fromHtml(this.exchangeRecord.entity.brokerage));
	}

}
