package com.cydetix.tou1717.recommend_cl;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cydetix.httpresponse.AGCustomerResponse;
import com.cydetix.httpresponse.AGMyRecomandCashResponse;
import com.cydetix.tou1717.R;
import com.quarira.entry.VKFramework;
import com.quarira.framework.httpclient.VKHttpConfig;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Header cell that shows the total reward amount, counting up from zero to the target value.
 */
public class AGCellAllMoney extends VKListViewCell {

	private TextView mAllMoneyText;
	private TextView mAllMoneyTextNotice;

	private double mGrowValue;
	private double mTempValue=0.00D;
	private Timer mGrowTimer=new Timer();
	/**
	 * Runs on the Timer's background thread, so it only posts animateNumber to the main thread,
	 * where the TextView can be updated. Null while no count is under way; a task can be scheduled
	 * only once, so setModel makes a new one for each count.
	 */
	private TimerTask mGrowTask;
	
	public AGCellAllMoney(Context context) {
		super(context);
	}

	@Override
	public void layoutSubviews() {
	}

	@Override
	public void resetCell() {
		
		this.mAllMoneyText=(TextView)findViewById(R.id.tv_all_recommend_money);
		this.mAllMoneyTextNotice=(TextView)findViewById(R.id.tv_all_recommend_money_notice);
	}

	@Override
	public void setModel(VKListViewCellModel model) {
		//setting data
		String sumablehqlbro="0";
		// Only these two response types carry the amount. Any other model keeps "0".
		if(model.getClass().isAssignableFrom(AGMyRecomandCashResponse.class)){
			AGMyRecomandCashResponse rsp=(AGMyRecomandCashResponse)model;
			sumablehqlbro=rsp.data.sumablehqlbro;
		}
		else if(model.getClass().isAssignableFrom(AGCustomerResponse.class)){
			AGCustomerResponse rsp=(AGCustomerResponse)model;
			sumablehqlbro=rsp.sumablehqlbro;
		}
		this.mGrowValue=0.00;
		// A null or non-numeric amount leaves the value at 0.00.
		try {
			this.mGrowValue=Double.valueOf(sumablehqlbro);
		} catch (Exception e) {
		}
		if(this.mGrowValue==0.00&&VKHttpConfig.isDebug())this.mGrowValue=13468.79D;
		// Positive amounts count up, with the first tick after 100 ms and then every 15 ms. Zero
		// or negative amounts are printed at once with two decimals. A count under way goes on to the
		// new amount; otherwise a new timer and task start it, as a cancelled timer or a scheduled
		// task cannot be scheduled again.
		if(mGrowTimer!=null&&this.mGrowValue>0.00){
			if(mGrowTask==null){
				mGrowTimer.cancel();
				mGrowTimer=new Timer();
				mGrowTask=new TimerTask() {
					
					@Override
					public void run() {
						
						VKFramework.performMethodOnMainThread(AGCellAllMoney.this, "animateNumber");
					}
				};
				mGrowTimer.schedule(mGrowTask, 100, 15);
			}
		}
		else{
			String number=new DecimalFormat("0.00").format(this.mGrowValue);
			this.mAllMoneyText.setText(Html.fromHtml(number));
		}
		//hide view
		if(model.vkObj!=null&&(Boolean)model.vkObj==false){
			this.mAllMoneyTextNotice.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Each tick adds one hundredth of the target, e.g. 200.00 grows by 2.00 and arrives after
	 * about 100 ticks (about 1.5 s). On reaching or passing the target it clamps and cancels the
	 * timer. It is called by name, so keep it public and named.
	 */
	public void animateNumber(){
		if(this.mTempValue>=this.mGrowValue){
			this.mTempValue=this.mGrowValue;
			this.mGrowTimer.cancel();
			this.mGrowTask=null;
		}
		else this.mTempValue+=this.mGrowValue/100;
		String number=new DecimalFormat("0.00").format(this.mTempValue);
		this.mAllMoneyText.setText(Html.fromHtml(number));
	}
	
	
}
