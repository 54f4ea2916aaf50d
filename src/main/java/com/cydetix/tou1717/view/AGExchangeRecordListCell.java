/*
 * List cell that shows one exchange record taken from a RecomandCash response: the avatar, a
 * masked username, real-name and phone status icons, and the creation time. resetCell looks up the
 * child views and must run before setModel. setModel reads every value from model.cashResponse, so
 * that field must be non-null.
 */
package com.cydetix.tou1717.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.AGUtils;
import com.cydetix.view.AGImageButton;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGExchangeRecordListCell extends VKListViewCell {

	// 头像
	private AGImageButton image_head;
	// 昵称

	private TextView android_name;
	// img实名手机的实名
	private ImageView img_realname;// 实名表示
	private ImageView img_phone;// 手机表示

	// date
	private TextView android_date;

	public AGExchangeRecordListCell(Context context) {
		super(context);
	}

	@Override
	public void resetCell() {
		image_head = (AGImageButton) findViewById(R.id.image_head);
		android_name = (TextView) findViewById(R.id.android_name);
		img_phone = (ImageView) findViewById(R.id.img_phone);
		img_realname = (ImageView) findViewById(R.id.img_realname);
		android_date = (TextView) findViewById(R.id.android_date);

	}

	@Override
	public void layoutSubviews() {
	}

	@Override
	public void setModel(VKListViewCellModel _model) {
		AGExchangeRecordListCellModel model = (AGExchangeRecordListCellModel) _model;
		// 头像设置
		if ((model.cashResponse.headpic != null)
				&& (!AGUtils.isEmptyOrWhitespace(model.cashResponse.headpic))) {

			// A null, empty or whitespace-only headpic takes the else branch, which passes a null
			// URL with diaositu as the fallback drawable.
			image_head.setImageUrl(model.cashResponse.headpic, false,
					R.drawable.diaositu);

		} else {
			image_head.setImageUrl(null, false, R.drawable.diaositu);
		}
		// 用户名 设置第一个和最后一个

		String head = model.cashResponse.username.substring(0, 1);
		// Only the first and last characters are kept: "alice" shows as "a**e", and a
		// one-character name "x" shows as "x**x". username must be non-null and non-empty, or
		// substring throws.
		String last = model.cashResponse.username.substring(
				model.cashResponse.username.length() - 1,
				model.cashResponse.username.length());

		String usename = head + "**" + last;

		android_name.setText(usename);

		// 实名
		if(model.cashResponse.realName!=null&&!model.cashResponse.realName.equals("")){
			// Any non-null, non-empty realName counts as set, including whitespace-only text. The
			// same rule applies to phone below.
			img_realname.setImageResource(R.drawable.success_icon);
		}else{
			img_realname.setImageResource(R.drawable.faild_icon);
		}
		
		// 手机
		if(model.cashResponse.phone!=null&&!model.cashResponse.phone.equals("")){
			img_phone.setImageResource(R.drawable.success_icon);
		}else{
			img_phone.setImageResource(R.drawable.faild_icon);
		}
		// createTime is shown exactly as received, with no formatting.
		android_date.setText(model.cashResponse.createTime);
		
		
	}
}
