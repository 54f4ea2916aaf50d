/*
 * Builds the list screen of the user's referred customers. initNavigationView sets up the title
 * bar and an explanation dialog on the right navigation text. It then configures an
 * AGRecommendCustomerDatasouce with request values, the sumablehqlbro extra and the base URL
 * "getAllRecommandsPeople" before attaching it to the list view. The activity registers itself as
 * the datasource's button listener, so cell button taps come back to agCellButtonClickListener.
 * There, sort buttons change the "sort" request value and reload, while a customer cell's call and
 * message buttons open a call or an SMS compose screen for that customer's phone.
 */
package com.cydetix.tou1717.recommend_cl;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.cydetix.tou1717.recommend.AGCellButtonClickListener;
import com.cydetix.tou1717.utils.AGDialog;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.view.AGEmptyView;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGRecommendCustomerActivity extends AGNavigationListActivity implements AGCellButtonClickListener{

	@Override
	protected void initNavigationView() {
		setContentView(R.layout.activity_recommand_v2);
		setNormalBackEnable(true);
		setTitle("客户推广奖励");
		TextView rightText = (TextView)findViewById(R.id.vknavigationright);
		rightText.setText("说明");
		rightText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AGDialog.recommendDetail(
						AGRecommendCustomerActivity.this, 
						"推荐奖励获取详情", 
						"1.推荐奖励＝投资金额(好友)*产品对应奖励%;\n2.好友注册时请正确填写推荐人手机号;\n3.如有任何其他方面疑问,请联系客服:400-000-0000.");
			}
		});
		// The datasource is fully configured here (request values, sumablehqlbro, listener) before
		// it is handed to the list view at the end of this block.
		mCurrentDatasource = new AGRecommendCustomerDatasouce(this);
		mCurrentDatasource.addRequestValue("type", "2");
		mCurrentDatasource.addRequestValue("sort", "1");
		// getStringExtra gives null when the extra is absent; the datasource copies this value
		// onto the header item it adds to an empty list.
		mCurrentDatasource.sumablehqlbro = this.getIntent().getStringExtra("sumablehqlbro");
		mCurrentDatasource.setBaseUrl("getAllRecommandsPeople");
		// The "id" request value is the user id stored through SharePreferenceUtil.
		mCurrentDatasource.addRequestValue("id",SharePreferenceUtil.getSharePreferenceUtil().getUserId());
		// The datasource passes this listener on to each tel/message cell model it builds, which
		// is how those cells' button taps reach this activity.
		mCurrentDatasource.agCellButtonClickListener=this;
		this.getListView().setListDatasource(mCurrentDatasource);
		getListView().getRefreshableView().setDividerHeight(0);
		getListView().getRefreshableView().setSelector(R.color.transparent);
		getListView().setEmptyView(AGEmptyView.AGEmptyTextView(this));
	}
	@Override
	public void onListItemClick(VKListView listView,VKListViewCellModel listItem, int index) {
		
	}
	@Override
	public void startLoadModel(boolean reset, boolean animated) {
		
	}
	AGRecommendCustomerDatasouce mCurrentDatasource;
	@Override
	public void agCellButtonClickListener(VKListViewCell caller,VKListViewCellModel model, Object value) {
		// The runtime class of the model tells which cell kind raised the event; for the
		// multi-button model, value is the id of the pressed button.
		if(model.getClass().isAssignableFrom(AGCellMultiButton.AGCellMultiButtonModel.class))
		{
			// sort buttons are numbered from 1000
			int buttonId = (Integer)value;
			// selectIndex is the button id minus 1000, e.g. button 1001 gives index 1 and sort
			// "2". Any other id still sets selectIndex and reloads, but leaves the previous sort
			// value in place.
			mCurrentDatasource.selectIndex = buttonId-1000;
			switch (buttonId) {
			case 1000:
				mCurrentDatasource.addRequestValue("sort", "1");
				break;
			case 1001:
				mCurrentDatasource.addRequestValue("sort", "2");
				break;
			default:
				break;
			}
			mCurrentDatasource.reloadDatasource();
		}else if (model.getClass().isAssignableFrom(AGCellTelAndMessage.AGCellTelAndMessageModel.class))
		{
			// For the tel/message cell, value is the tapped view, and its id decides between
			// calling and messaging.
			View clickView = (View)value;
			AGCellTelAndMessage.AGCellTelAndMessageModel telModel = (AGCellTelAndMessage.AGCellTelAndMessageModel)model;
			String phone = telModel.agCustomer.phone;
			Intent intent;
			if(clickView.getId()==R.id.btn_left)
			{
				// ACTION_CALL places the call directly instead of only showing the dialer; Android
				// requires the CALL_PHONE permission for this.
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel://"+phone));  
				startActivity(intent);
			}else if(clickView.getId()==R.id.btn_right)
			{
				 Uri uri = Uri.parse("smsto:"+phone);

		         intent = new Intent(Intent.ACTION_VIEW, uri);

		         // An empty sms_body opens the compose screen for that number with no prefilled
		         // text.
		         intent.putExtra("sms_body", "");

		         startActivity(intent);
			}
			
		}
		
	}
}
