/*
 * Lists exchangeable goods loaded from "diaosiExchangeList" for the current user id. The activity
 * is the datasource's button listener, and the datasource copies that listener into every goods
 * model. When a cell's button is tapped, the user's coin balance from AGGlobalManager's self info
 * is compared with the good's need_coin. The result is either a dialog or AGPostAddressActivity
 * opened with the gift id. The right navigation button opens AGPostAddressActivity with no gift
 * id.
 */
package com.cydetix.tou1717.recommend;

import android.content.Intent;
import android.view.View;

import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.AGDialog;
import com.cydetix.tou1717.utils.AGGlobalManager;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.view.AGEmptyView;
import com.cydetix.view.AGNavigationListActivity;
import com.cydetix.view.PPAlertView;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGExchangeGoodsActivity extends AGNavigationListActivity implements View.OnClickListener, AGCellButtonClickListener{

	/**
	 * Intent extra key that initNavigationView reads.
	 */
	public static String CORN="corn";
	public String corn="";

	@Override
	protected void initNavigationView() {
		setContentView(R.layout.activity_main);
		setNormalBackEnable(true);
		setTitle("兑换商城");
		String corn=getIntent().getStringExtra(CORN);
		if(corn != null && corn.length()==0)
		{
			
		}
		SharePreferenceUtil preferenceUtil=SharePreferenceUtil.getSharePreferenceUtil();
		String  useId=preferenceUtil.getUserId();
		AGExchangeGoodsDatasource mListDatasource = new AGExchangeGoodsDatasource(this);
		mListDatasource.setBaseUrl("diaosiExchangeList");
		mListDatasource.addRequestValue("id", useId);
		// Must be set before models are built, because onLoadModel copies it into each
		// AGExchangeGoodsModel when it creates them.
		mListDatasource.buttonClickListener= this;
		getListView().setListDatasource(mListDatasource);
		getListView().getRefreshableView().setDividerHeight(1);
		getListView().setEmptyView(AGEmptyView.AGEmptyTextView(this));
		getListView().getRefreshableView().setSelector(R.color.transparent);
		getListView().setPullToRefreshEnabled(true);
	}

	@Override
	public void startLoadModel(boolean isFirstLoad,boolean requestResult) {
		
	}

	@Override
	public void onListItemClick(VKListView listview, VKListViewCellModel model, int index) {
		
	}


	@Override
	public void onClick(View v) {
		// Only the right navigation button is handled. Other views do nothing.
		switch(v.getId())
		{
		case R.id.vknavigationright:
			startActivity(new Intent(AGExchangeGoodsActivity.this, AGPostAddressActivity.class));
		}
	}


	@Override
	public void agCellButtonClickListener(VKListViewCell cell,VKListViewCellModel model, Object sender) {
		// The goods cell always passes its own AGExchangeGoodsModel, so this cast holds for taps
		// that come from AGExchangeGoodsCell.
		AGExchangeGoodsModel m = (AGExchangeGoodsModel) model;
		double  have_coin = 0;
		try
		{		
			// If score is null or not numeric, have_coin stays 0 and the user gets the same dialog
			// as a zero balance.
			have_coin=Double.valueOf(AGGlobalManager.getGlobalManager().getSelfInfo().score);
		}catch(Exception e)
		{
		}
		if(have_coin == 0)
		{
			AGDialog.earncorn(this, "亲,屌丝币不足");
		}else
		{
			// -1 marks a need_coin that could not be parsed. For example, "abc" stays -1 and shows
			// the error alert instead of a balance check.
			double  need_coin = -1;
			try
			{		
				need_coin=Double.valueOf(m.entity.need_coin);
			}catch(Exception e)
			{
			}
			if(need_coin==-1)
			{
				PPAlertView.showDialog(AGExchangeGoodsActivity.this, "对不起,此物品存在错误,请稍后重试!");
			}else if(need_coin >have_coin)
			{
				AGDialog.earncorn(this, "亲,屌丝币不足");
			}else
			{
				startActivity(new Intent(AGExchangeGoodsActivity.this, AGPostAddressActivity.class)
				.putExtra(AGPostAddressActivity.GIFTID, m.entity.gift_id));
			}
		}

			
	
	}

}
