/*
 * A list cell for one exchange good. resetCell finds the views and hooks the button, then setModel
 * fills in the name, the remaining count and the cost in red HTML. setModel also picks the
 * button's text, color and enabled state from is_begin, leave_count and how far now is past
 * endtime. A button tap is forwarded to the model's listener with this cell and the model.
 */
package com.cydetix.tou1717.recommend;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.cydetix.view.AGImageButton;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AGExchangeGoodsCell extends VKListViewCell implements View.OnClickListener
{

	private AGExchangeGoodsModel goodsModel;

	private TextView android_name;//名称
	private TextView android_remain;//剩余
	private TextView android_expend;//消耗

	AGImageButton mGoodImage;
	
	Button btnOk;

	public AGExchangeGoodsCell(Context context)
	{
		super(context);
	}

	@Override
	public void resetCell()
	{
		// setModel uses every view found here, so resetCell has to run before it.
		android_name = (TextView) findViewById(R.id.tv_name);
		android_remain = (TextView) findViewById(R.id.tv_remain);
		android_expend = (TextView) findViewById(R.id.tv_expend);
		mGoodImage = (AGImageButton) findViewById(R.id.image_button);
		btnOk = (Button) findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(this);
	}

	@Override
	public void setModel(VKListViewCellModel model)
	{
		goodsModel = (AGExchangeGoodsModel) model;
		
		mGoodImage.setImageUrl(goodsModel.entity.image_url , true, R.drawable.ic_launcher );
		// Html.fromHtml renders the font tag, so only the count appears in red.
		android_remain.setText(Html.fromHtml("剩余:<font color=red>" + goodsModel.entity.leave_count + "</font>"));
		android_name.setText(""+goodsModel.entity.image_title);
		android_expend.setText(Html.fromHtml("消耗:<font color=red>" + goodsModel.entity.need_coin + "</font>屌丝币"));
		Date now = new Date();
		// Now is formatted and parsed back with the same pattern, so both times lose their
		// milliseconds and compare whole seconds. For example, now 700 ms before the end second
		// gives exactly -1000.
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String nowText = sdf.format(now);
		String endtime = goodsModel.entity.endtime;
		try
		{
			long endMillis = sdf.parse(endtime).getTime();
			long nowMillis = sdf.parse(nowText).getTime();
			millisPastEnd = (nowMillis - endMillis); 
		}catch (ParseException e) {
			e.printStackTrace();
			millisPastEnd = 0;
		}
		// Any is_begin other than "1", null included, shows the disabled "not yet" state, whatever
		// the stock or end time.
		if ("1".equals(goodsModel.entity.is_begin)) {
			// Ends the exchange when stock is exactly "0" or the end time is now or past. A
			// millisPastEnd of -1000 means one second remains.
			if ("0".equals(goodsModel.entity.leave_count) || millisPastEnd > 0 || millisPastEnd == 0) {
				btnOk.setText("兑换已结束");
				btnOk.setBackgroundColor(getContext().getResources().getColor(R.color.huise));
				btnOk.setEnabled(false);
			}
			else {
				btnOk.setText("立即兑换");
				btnOk.setBackgroundColor(getContext().getResources().getColor(R.color.long_orange));
				btnOk.setEnabled(true);
			}
		}
		else {
			btnOk.setText("敬请期待");
			btnOk.setBackgroundColor(getContext().getResources().getColor(R.color.huise));
			btnOk.setEnabled(false);
		}

		

	}

	@Override
	public void layoutSubviews()
	{

	}

	@Override
	public void onClick(View v)
	{
		// With no listener on the model, a tap does nothing.
		if(goodsModel.buttonClickListener!=null)
		{
			goodsModel.buttonClickListener.agCellButtonClickListener(this, goodsModel, v);
		}
		
	}
	
	/**
	 * Set to 0, i.e. ended, when endtime cannot be parsed.
	 */
	long millisPastEnd;

}
