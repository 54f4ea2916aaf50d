/*
 * Renders the account header row: a greeting based on the time of day, plus the huifu account, the
 * amounts and the project count taken from AGAccountModel. resetCell looks up the text views and
 * records the current hour, and setModel then fills them, so setModel relies on resetCell having
 * run first.
 */
package com.cydetix.tou1717.account;

import android.content.Context;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.Calendar;

/**
 * 我的 底图
 */
public class AGAccountCell extends VKListViewCell{
	public AGAccountModel accountModel;
	public TextView view_name;
	public TextView trpy_name;
	public TextView type_thrid;
	public TextView anfroid_zeor;
	public TextView anfroid_z;
	public TextView android_leiji_mong;
	public TextView android_touzi_mong;
	public TextView android_recharge;
	public TextView android_tixian;
	/**
	 * Hour of day, 0 to 23, taken when resetCell runs rather than at each setModel.
	 */
	private int hour;
	private SharePreferenceUtil preferenceUtil;

	public AGAccountCell(Context context) {
		super(context);
	}

	@Override
	public void resetCell() {
		preferenceUtil=SharePreferenceUtil.getSharePreferenceUtil();
		view_name=(TextView) findViewById(R.id.view_name);
		trpy_name=(TextView) findViewById(R.id.trpy_name);
		type_thrid=(TextView) findViewById(R.id.type_thrid);
		anfroid_zeor=(TextView) findViewById(R.id.anfroid_zeor);
		anfroid_z=(TextView) findViewById(R.id.anfroid_z);
		android_leiji_mong=(TextView) findViewById(R.id.android_leiji_mong);
		android_touzi_mong=(TextView) findViewById(R.id.android_touzi_mong);
		Calendar calendar = Calendar.getInstance();
		hour = calendar.get(Calendar.HOUR_OF_DAY);
	}

	@Override
	public void layoutSubviews() {
	}

	@Override
	public void setModel(VKListViewCellModel model) {
		accountModel=(AGAccountModel) model;
		String name=preferenceUtil.getUserNickName();
		// Hours 0 to 12 give 中午好 and later hours give 下午好; for example, hour 9 gives 中午好 and hour
		// 13 gives 下午好.
		if (hour <= 12) {
			// Without account data the greeting falls back to the stored nickname, and the return
			// leaves the amount fields untouched.
			if (accountModel.entit== null || accountModel.equals("")) {
				view_name.setText("中午好，"+name+"!");
				return;
			}
			// Real name wins, with username used when it is null or empty. Without data only the
			// nickname greeting above is shown.
			if (accountModel.entit.realname==null||accountModel.entit.realname.equals("")) {
				view_name.setText("中午好，"+accountModel.entit.username+"!");
			}else {
				view_name.setText("中午好，"+accountModel.entit.realname+"!");
			}
		} else if(hour > 12) {
			if (accountModel.entit== null || accountModel.equals("")) {
				view_name.setText("下午好，"+name+"!");
				return;
			}
			if (accountModel.entit.realname==null||accountModel.entit.realname.equals("")) {
				view_name.setText("下午好，"+accountModel.entit.username+"!");
			}else {
				view_name.setText("下午好，"+accountModel.entit.realname+"!");
			}
		}
		// The five value views show huifuAccount, totalAmt, AvlBal, pbd and pureplan, in that
		// order.
		type_thrid.setText(accountModel.entit.huifuAccount);
		anfroid_zeor.setText(accountModel.entit.totalAmt);
		anfroid_z.setText(accountModel.entit.AvlBal);
		android_leiji_mong.setText(accountModel.entit.pbd);
		android_touzi_mong.setText(accountModel.entit.pureplan);
		trpy_name.setText("汇付帐号:");
	}


}
