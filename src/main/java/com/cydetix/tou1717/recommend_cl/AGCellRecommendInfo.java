/*
 * Fills a list row from an AGExchangeRecordModel: the avatar from the entity's headpic, then
 * realName, name, brokerage and createTime in four text views. resetCell must run before setModel,
 * which casts the model and throws on any other type.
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

public class AGCellRecommendInfo extends VKListViewCell {

	private TextView nameText;
	private TextView timeText,brokerageText;
	private TextView moneyText;
	private AGImageButton avatarView;
	private AGExchangeRecordModel exchangeRecord;

	public AGCellRecommendInfo(Context context) {
		super(context);
	}

	@Override
	public void layoutSubviews() {

	}

	@Override
	public void resetCell() {
		this.nameText = (TextView) findViewById(R.id.android_type);
		this.timeText = (TextView) findViewById(R.id.android_time);
		// The view with id android_time2 holds the brokerage here.
		this.brokerageText=(TextView)findViewById(R.id.android_time2);
		this.moneyText = (TextView) findViewById(R.id.android_money);
		this.avatarView = (AGImageButton) findViewById(R.id.android_imageview_zhi);
	}

	@Override
	public void setModel(VKListViewCellModel model) {
		this.exchangeRecord = (AGExchangeRecordModel) model;
		this.avatarView.setImageUrl(
				AGUtils.getIconString(this.exchangeRecord.entity.headpic),
				true, R.drawable.touxiang, true);
		this.nameText.setText(this.exchangeRecord.entity.realName);
		this.moneyText.setText(this.exchangeRecord.entity.name);
		// Only brokerage goes through Html.fromHtml, so markup in it renders, while name and
		// createTime are shown as plain text.
		this.brokerageText.setText(Html.fromHtml(this.exchangeRecord.entity.brokerage));
		this.timeText.setText(this.exchangeRecord.entity.createTime);
	}

}
