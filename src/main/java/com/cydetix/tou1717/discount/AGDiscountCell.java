/*
 * Renders one coupon row from an AGDiscountModel. resetCell looks up the row's child views and
 * must run before setModel, which writes into them. setModel fills sample rows that carry only an
 * entit straight from it. For other rows it parses the discount's amount, threshold and state
 * strings and styles the row by state. It then calls initTypes to rebuild a row of small badge
 * views from the comma-separated type codes. The badges are tracked in a list so that each rebuild
 * removes the previous ones first.
 */
package com.cydetix.tou1717.discount;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetix.models.AGMyDiscount;
import com.cydetix.tou1717.R;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;
import com.quarira.framework.viewmanager.VKViewManager;

import java.util.ArrayList;

public class AGDiscountCell extends VKListViewCell {

	private TextView android_name;
	private TextView android_limit;
	private TextView android_value;
	private TextView android_value_tag;
	private TextView android_end;
	private RelativeLayout mMainlayout;
	public AGDiscountCell(Context context) {
		super(context);
	}
	private AGDiscountModel agDiscountModel;
	@Override
	public void resetCell() {
		this.android_name = (TextView) this.findViewById(R.id.tv_proj_name);
		this.android_limit = (TextView) this.findViewById(R.id.tv_proj_limit);
		this.android_value = (TextView) this.findViewById(R.id.tv_hongbao_value);
		this.android_value_tag = (TextView) this.findViewById(R.id.tv_hongbao_tag);
		this.android_end = (TextView) this.findViewById(R.id.tv_timeend_value);
		mTypesLayout =  (RelativeLayout) this.findViewById(R.id.rl_limit_layout);
		mMainlayout =  (RelativeLayout) this.findViewById(R.id.main_layout);
	}

	@Override
	public void setModel(VKListViewCellModel model) {
		this.agDiscountModel = (AGDiscountModel) model;
		AGMyDiscount discount = this.agDiscountModel.discount;
		AGDiscountEntit entit = this.agDiscountModel.entit;
		// The early return keeps the parsing below away from the null discount; the limit text and
		// badges keep whatever they showed before.
		if (discount == null && entit != null) {// AGDiscount 的样例行只带 entit
			this.android_name.setText(entit.android_year);
			this.android_value.setText(entit.android_baifengbi);
			this.android_value_tag.setText(entit.android_type);
			android_end.setText(entit.android_textview + ":" + entit.android_time);
			return;
		}
		// The amount stays "0" when parsing fails; a parsed value is printed back as a float, so
		// "50" shows as "50.0".
		String money = "0";
		try{
		float fmoney = Float.valueOf(discount.money).floatValue();
		money = "" + fmoney;
		} catch(Exception e) {
		}
		String investLimit = "0";
		// flimit stays 0 on any parse failure, which picks the no-threshold text further down.
		float flimit = 0;
		try{
			 flimit = Float.valueOf(discount.investLimit).floatValue();
			 investLimit = "" + flimit;
			} catch(Exception e) {
		}
		// State 0, state 1, states 3 and 5, and state 4 each pick a background and a matching
		// color for the amount views. Any other code, or one that fails to parse, leaves the
		// previous background and colors in place.
		try{
			int mstate = Integer.valueOf(discount.state).intValue();
			switch(mstate){
			case 0: {
				mMainlayout.setBackgroundResource(R.drawable.icon_renwu_hongbao_weishiyong);
				android_value_tag.setTextColor(getContext().getResources().getColor(R.color.long_green));
				android_value.setTextColor(getContext().getResources().getColor(R.color.long_green));
				break;
			}
			case 1: {
				mMainlayout.setBackgroundResource(R.drawable.icon_renwu_hongbao_dongjie);
				android_value_tag.setTextColor(getContext().getResources().getColor(R.color.long_sky));
				android_value.setTextColor(getContext().getResources().getColor(R.color.long_sky));
				break;
			}
			case 3:
			case 5: {
				mMainlayout.setBackgroundResource(R.drawable.icon_renwu_hongbao_yishiyong);
				android_value_tag.setTextColor(getContext().getResources().getColor(R.color.long_orange));
				android_value.setTextColor(getContext().getResources().getColor(R.color.long_orange));
				break;
			}
			//过期的金额
			case 4: {
				mMainlayout.setBackgroundResource(R.drawable.icon_renwu_hongbao_guoqi);
				android_value_tag.setTextColor(getContext().getResources().getColor(R.color.long_whiel));
				android_value.setTextColor(getContext().getResources().getColor(R.color.long_whiel));
				break;
			}
			}
		} catch(Exception e) {
		}
		
		// With money "50.0" the name reads 50.0元红包 (a 50.0 yuan red packet) and the amount view
		// shows 50.0.
		this.android_name.setText(money + "元红包");
		this.android_value.setText(money);
		android_end.setText("有效时间:"+this.agDiscountModel.discount.end_time);
		initTypes(discount.type);
		// A positive threshold such as 100.0 shows 使用门槛:100.0元; a zero or unparsable threshold
		// shows 无使用门槛 (no threshold).
		if(flimit > 0) {
			this.android_limit.setText("使用门槛:" + investLimit + "元");
		} else { 
			this.android_limit.setText("无使用门槛");
		}
	}
	
	/**
	 * Badges added by the last initTypes call, kept so that the next call can remove exactly those
	 * from mTypesLayout.
	 */
	private ArrayList<TextView>mTypesList = new ArrayList<TextView>();
	private RelativeLayout mTypesLayout;
	/**
	 * A null type string leaves the current badges as they are. Otherwise each recognized code
	 * becomes a badge, scaled by the window density: codes 0 to 3 are 25 by 25, and codes 9 and x
	 * are 43 by 22. Unknown codes are skipped.
	 */
	private void initTypes(String data){
		if(data!=null){
		for(TextView tv:mTypesList){
			mTypesLayout.removeView(tv);
		}
		mTypesList.clear();
	   	String[] types =data.split(",");
	   	if(types!=null && types.length>0){
		     // Ids start at 1000 and advance only when a badge is added, so indexId - 1 is the
		     // previous badge, and each new badge is placed to its right with a left margin of 5
		     // times the density. For "0,7,x" the 0 badge gets id 1000, 7 is skipped, and the x
		     // badge gets 1001 and sits right of 1000.
		     int indexId = 1000;
	         for(int i=0;i<types.length;i++){
	        	 String type = types[i];
	        	 int resId = 0;
	        	 int width = 25;
	        	 int height = 25;
	        	 if("0".equals(type))resId = R.drawable.xin;
	        	 else if("1".equals(type))resId = R.drawable.zi;
	        	 else if("2".equals(type))resId = R.drawable.jin;
	        	 else if("3".equals(type))resId = R.drawable.diao;
	        	 else if("9".equals(type)) { resId = R.drawable.xianjin; width = 43; height = 22;}
	        	 else if("x".equals(type)){ resId = R.drawable.chaoji; width = 43; height = 22;}
	        	 if(resId!=0){
		        	 float density = VKViewManager.getWindowDpi();
		        	 TextView badge  = new TextView(getContext());
		        	 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(width*density), (int)(height*density));
		        	 badge.setGravity(Gravity.CENTER);
		 			 badge.setBackgroundResource(resId);
		 			 // The first badge has no anchor, so it sits at the start of the layout.
		 			 if(indexId==1000) params.setMargins(0, 0, 0, 0);
		 			 else {
		 				 params.addRule(RelativeLayout.RIGHT_OF,indexId-1);
		 				 params.addRule(RelativeLayout.ALIGN_TOP, indexId-1);
		 				 params.addRule(RelativeLayout.ALIGN_BOTTOM, indexId-1);
		 				 params.setMargins((int)(5*density), 0, 0, 0);
		 			 }
		 			 badge.setId(indexId);
		 			 indexId += 1;
		 			 mTypesLayout.addView(badge,params);
		 			 mTypesList.add(badge);
	        	 } 
	        }
	   	}
		}
	}

	/**
	 * No work is done in the layout pass; badge placement relies on the RelativeLayout rules set
	 * in initTypes.
	 */
	@Override
	public void layoutSubviews() {}

}
