/*
 * Shows a referred customer's progress through three steps toward investing (phone, real name, a
 * positive investment) as three round buttons and a notice line. resetCell looks up the views, and
 * setModel colours each button from the AGCustomer in an AGCellProgressModel and writes how many
 * steps remain. The bottom line is shown only when the model's vkObj is Boolean true.
 */
package com.cydetix.tou1717.recommend_cl;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetix.models.AGCustomer;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.AGUtils;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGCellProgress extends VKListViewCell {
	//UI
	Button btnPhone, btnRealName, btnInvest;
	TextView mNoticeTv;
	LinearLayout mBottomLinea;
	public AGCellProgress(Context context) {
		super(context);
	}

	@Override
	public void layoutSubviews() {

	}

	@Override
	public void resetCell() {
		this.btnPhone = (Button) findViewById(R.id.recommend_todophone);
		this.btnRealName = (Button) findViewById(R.id.recommend_todorealname);
		this.btnInvest = (Button) findViewById(R.id.recommend_invest);
		this.mNoticeTv = (TextView) findViewById(R.id.tv_progress_notice);
		this.mBottomLinea=(LinearLayout)findViewById(R.id.ll_bottom_line);
	}

	@Override
	public void setModel(VKListViewCellModel model) {
		// stepsLeft counts open steps out of 3: phone, real name and a positive investment. E.g. phone
		// and name filled but transAmt "0" leaves stepsLeft at 1, so the notice says one step remains.
		// Finished steps get icon_renwu_hongquan with white text and open ones icon_renwu_huiquan.
		AGCellProgressModel m = (AGCellProgressModel) model;
		int stepsLeft = 3;
		// Phone
		if (!AGUtils.isEmptyOrWhitespace(m.customer.phone)) {
			this.btnPhone.setBackgroundResource(R.drawable.icon_renwu_hongquan);
			this.btnPhone.setTextColor(getResources().getColor(R.color.white));
			stepsLeft--;
		}

		else {
			this.btnPhone.setBackgroundResource(R.drawable.icon_renwu_huiquan);
			this.btnPhone.setTextColor(getResources().getColor(R.color.heise));
		}

		if (!AGUtils.isEmptyOrWhitespace(m.customer.realName)) {
			this.btnRealName
					.setBackgroundResource(R.drawable.icon_renwu_hongquan);
			this.btnRealName
					.setTextColor(getResources().getColor(R.color.white));
			stepsLeft--;
		} else {
			this.btnRealName
					.setBackgroundResource(R.drawable.icon_renwu_huiquan);
			this.btnRealName.setTextColor(getResources().getColor(R.color.heise));
		}

		// The emptiness check comes first so that Double.valueOf never gets a blank string; a
		// non-numeric transAmt still throws NumberFormatException out of setModel.
		if (!AGUtils.isEmptyOrWhitespace(m.customer.transAmt)
				&& Double.valueOf(m.customer.transAmt) > 0) {
			this.btnInvest.setBackgroundResource(R.drawable.icon_renwu_hongquan);
			this.btnInvest.setTextColor(getResources().getColor(R.color.white));
			stepsLeft--;
		} else {
			this.btnInvest.setBackgroundResource(R.drawable.icon_renwu_huiquan);
			this.btnInvest.setTextColor(getResources().getColor(R.color.heise));
		}

		// At 0 all three steps are done, and the green congratulation replaces the red count.
		if (stepsLeft > 0) {
			this.mNoticeTv.setText("投资完成只剩" + stepsLeft + "步了!");
			this.mNoticeTv.setTextColor(getResources().getColor(R.color.red));
		} else {
			this.mNoticeTv.setText("恭喜!您的客户已经参与投资了!!");
			this.mNoticeTv.setTextColor(getResources().getColor(R.color.green));
		}
		
		// Hidden first on every bind so that a row which showed the line before does not keep it;
		// a null vkObj leaves it hidden, and a non-Boolean vkObj throws ClassCastException.
		this.mBottomLinea.setVisibility(View.GONE);
		
		if(m.vkObj!=null&&(Boolean)m.vkObj){
			this.mBottomLinea.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Carries the customer whose phone, realName and transAmt setModel reads; customer must be
	 * non-null.
	 */
	class AGCellProgressModel extends VKListViewCellModel {

		AGCustomer customer;

	}

}
