/*
 * Builds the referral summary menu. onRequestSuccess keeps the parsed AGMyRecomandCashResponse in
 * mRecommend when errcode is "0". onLoadModel then adds that response as a money header, followed
 * by a gray spacer row and simple menu rows. The rows carry vkId 0, 1 and 2 so a click handler can
 * tell them apart, and the row with vkId 1 appears only when the stored user type is "2".
 * getCellClass maps each model class to its cell.
 */
package com.cydetix.tou1717.recommend_cl;

import com.alibaba.fastjson.JSON;
import com.cydetix.httpresponse.AGHttpResponse;
import com.cydetix.httpresponse.AGMyRecomandCashResponse;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.tou1717.view.AGGrayCell;
import com.cydetix.tou1717.view.AGGrayModel;
import com.cydetix.tou1717.view.AGSimpleListCell;
import com.cydetix.tou1717.view.AGSimpleListCellModel;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

public class AGRecommendDatasource extends VKListDatasource{

	public AGRecommendDatasource(VKListActivity activity) {
		super(activity);
	}

	@Override
	public void getException(Exception ex) {

	}

	@Override
	public void onLoadModel(ArrayList<VKListViewCellModel> modelArray) {
		// Nothing is added until a successful reply has set mRecommend.
		if(mRecommend!=null)
		{
			mRecommend.layout = R.layout.cell_allrecommend_money;
			this.addItem(mRecommend);
			AGGrayModel grayModel = new AGGrayModel();
			grayModel.itemText = "";
			// A spacer row with empty text, whose background colour comes from resources.
			grayModel.bgColor =this.mContext.getResources().getColor(R.color.long_rubai);
			grayModel.layout = R.layout.cell_gray_layout;
			this.addItem(grayModel);
			AGSimpleListCellModel friendsItem = new AGSimpleListCellModel();
			friendsItem.layout = R.layout.simple_cell_layout;
			friendsItem.title = "我的好友";
			// vkId identifies a row independently of its position. For a user whose type is not
			// "2", the details row is the next row after friends but still has vkId 2.
			friendsItem.vkId = 0L;
			addItem(friendsItem);
			SharePreferenceUtil sp = SharePreferenceUtil.getSharePreferenceUtil();
			// equals is called on getType() directly, so the stored type must be non-null.
			if(sp.getType().equals("2"))
			{
				AGSimpleListCellModel customersItem = new AGSimpleListCellModel();
				customersItem.layout = R.layout.simple_cell_layout;
				customersItem.title = "我的客户";
				customersItem.vkId = 1L;
				addItem(customersItem);
			}
			
			AGSimpleListCellModel detailsItem = new AGSimpleListCellModel();
			detailsItem.layout = R.layout.simple_cell_layout;
			detailsItem.title = "奖励明细";
			detailsItem.vkId = 2L;
			addItem(detailsItem);

		}
	}

	@Override
	public void onRequestSuccess(int code, String responseString) {
		try {
			AGHttpResponse responseData = JSON.parseObject(responseString,AGHttpResponse.class);
			if("0".equals(responseData.errcode))
			{
				// Parsed a second time into the full summary type once the status check passes; on
				// another errcode or a parse exception, mRecommend keeps its previous value.
				mRecommend = JSON.parseObject(responseString,AGMyRecomandCashResponse.class);
				
			}
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onRequestFaild(int errcode, String errMsg) {

	}

	/**
	 * Set only by a successful reply and read by onLoadModel to decide whether to build the menu.
	 */
	public AGMyRecomandCashResponse mRecommend;
	@Override
	public Class<? extends VKListViewCell> getCellClass(Object listItem) {
		// An item matches a branch when its class is the named model class or a superclass of it;
		// other items go to the base datasource.
		if(listItem.getClass().isAssignableFrom(AGMyRecomandCashResponse.class))
		{
			return AGCellAllMoney.class;
		}else if(listItem.getClass().isAssignableFrom(AGSimpleListCellModel.class))
		{
			return AGSimpleListCell.class;
		}
		else if(listItem.getClass().isAssignableFrom(AGGrayModel.class))
		{
			return AGGrayCell.class;
		}
		else
			return super.getCellClass(listItem);
	}

}
