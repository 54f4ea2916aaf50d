/*
 * List row with two buttons whose clicks are passed, with the clicked view, to the listener in its
 * AGCellTelAndMessageModel. setModel sets the button backgrounds from the model's icon ids and
 * covers the row with a mask unless the customer's phone has exactly 11 characters.
 */
package com.cydetix.tou1717.recommend_cl;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cydetix.models.AGCustomer;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.recommend.AGCellButtonClickListener;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGCellTelAndMessage extends VKListViewCell implements View.OnClickListener{

	Button btnLeft,btnRight;
	RelativeLayout mMaskLayout;
	public AGCellTelAndMessage(Context context) {
		super(context);
	}

	@Override
	public void layoutSubviews() {

	}

	@Override
	public void resetCell() {
	
		this.btnLeft=(Button)findViewById(R.id.btn_left);
		this.btnRight=(Button)findViewById(R.id.btn_right);
		this.mMaskLayout=(RelativeLayout)findViewById(R.id.rl_content_mask);
		
		this.btnLeft.setOnClickListener(this);
		this.btnRight.setOnClickListener(this);
		
	}

	@Override
	public void setModel(VKListViewCellModel model) {
		// Casts this.mModel, not the model argument, so it relies on the base class already
		// holding the current model when setModel is called.
		AGCellTelAndMessageModel m=(AGCellTelAndMessageModel)this.mModel;
		// An icon id of 0, the int default, leaves that button's background unchanged.
		if(m.lefticon!=0)this.btnLeft.setBackgroundResource(m.lefticon);
		if(m.righticon!=0)this.btnRight.setBackgroundResource(m.righticon);

		// A null phone, or one of any other length such as 10 characters, shows the mask.
		if(m.agCustomer.phone!=null&&m.agCustomer.phone.length()==11)
			this.mMaskLayout.setVisibility(View.GONE);
		else this.mMaskLayout.setVisibility(View.VISIBLE);
		
		
	}

	@Override
	public void onClick(View v) {
		AGCellTelAndMessageModel m=(AGCellTelAndMessageModel)this.mModel;
		m.agCellButtonClickListener.agCellButtonClickListener(this, m, v);
	}

	class AGCellTelAndMessageModel extends VKListViewCellModel{
		public AGCustomer agCustomer;
		public AGCellButtonClickListener agCellButtonClickListener;
		int lefticon,righticon;
		
		
	}

}
