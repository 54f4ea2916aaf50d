/*
 * Shows the friends' reward list. onRequestSuccess closes the progress view and parses the reply
 * into mRecommend, or sets it to null on an error code. On a first load with sumablehqlbro set,
 * onLoadModel adds a money header and a title row. It then adds one AGExchangeRecordListCellModel
 * per entry in mRecommend.data. sumablehqlbro is public and must be set by the caller before
 * loading for the header to appear.
 */
package com.cydetix.tou1717.recommend_cl;

import com.alibaba.fastjson.JSON;
import com.cydetix.httpresponse.AGHttpResponse;
import com.cydetix.httpresponse.AGMyRecomandCashResponse;
import com.cydetix.httpresponse.AGMyRecomandCashResponse2;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.view.AGECTitleCell;
import com.cydetix.tou1717.view.AGECTitleModel;
import com.cydetix.tou1717.view.AGExchangeRecordListCell;
import com.cydetix.tou1717.view.AGExchangeRecordListCellModel;
import com.cydetix.tou1717.view.AGGrayCell;
import com.cydetix.tou1717.view.AGGrayModel;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.customview.VKProgressView;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

public class AGRecommendFriendDatasource  extends VKListDatasource{

	public AGRecommendFriendDatasource(VKListActivity activity) {
		super(activity);
	}

	@Override
	public void getException(Exception ex) {

	}

	@Override
	public void onLoadModel(ArrayList<VKListViewCellModel> modelArray) {
		if(mRecommend!=null)
		{
			// The header and title are added only to an empty list and only when sumablehqlbro was
			// given, so appended loads never repeat them.
			if(this.getAllItems().size()==0 && this.sumablehqlbro!=null)
			{
				// The summary response type is used here only to carry sumablehqlbro, so
				// getCellClass renders it with AGCellAllMoney.
				AGMyRecomandCashResponse model = new AGMyRecomandCashResponse();
				model.data.sumablehqlbro = this.sumablehqlbro;
				model.layout = R.layout.cell_allrecommend_money;
				model.vkObj = false;
				addItem(model);
				AGECTitleModel titleModel = new AGECTitleModel();
				titleModel.layout = R.layout.cell_exchangerecord_title_layout;
				addItem(titleModel);
			}
			// One row per entry, in reply order, each holding its entry as cashResponse.
			for(int i=0;i<mRecommend.data.size();i++)
			{
				AGExchangeRecordListCellModel model = new AGExchangeRecordListCellModel();
				model.layout = R.layout.cell_exchangerecord_layout;
				model.cashResponse = mRecommend.data.get(i);
				this.addItem(model);
			}
			
		}
	}
	AGMyRecomandCashResponse2 mRecommend;
	public String sumablehqlbro;

	@Override
	public void onRequestSuccess(int code, String responseString) {
		// Dismissed before parsing, so the progress view closes even when the errcode is not "0"
		// or parsing throws.
		VKProgressView.dissmiss();
		try {
			AGHttpResponse responseData = JSON.parseObject(responseString,AGHttpResponse.class);
			if("0".equals(responseData.errcode))
			{
				mRecommend = JSON.parseObject(responseString,AGMyRecomandCashResponse2.class);
				
			}else{
				// A null value makes onLoadModel add nothing; a parse exception instead keeps the
				// previous value.
				mRecommend = null;
			}
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onRequestFaild(int errcode, String errMsg) {

	}

	@Override
	public Class<? extends VKListViewCell> getCellClass(Object listItem) {
		if(listItem.getClass().isAssignableFrom(AGMyRecomandCashResponse.class))
		{
			return AGCellAllMoney.class;
		}else if(listItem.getClass().isAssignableFrom(AGExchangeRecordListCellModel.class))
		{
			return AGExchangeRecordListCell.class;
		}else if(listItem.getClass().isAssignableFrom(AGECTitleModel.class))
		{
			return AGECTitleCell.class;
		}
		else if(listItem.getClass().isAssignableFrom(AGGrayModel.class))
		{
			return AGGrayCell.class;
		}
		else
			return super.getCellClass(listItem);
	}

}
