/*
 * Lists reward records. onRequestSuccess parses the reply into responseData, or sets it to null
 * when errcode is not "0". onLoadModel copies each record into a new AGExchangeRecordModel with
 * display-formatted fields, and getCellClass renders those models with AGCellRecommendInfo.
 */
package com.cydetix.tou1717.recommend_cl;

import com.alibaba.fastjson.JSON;
import com.cydetix.httpresponse.AGExchangeRecordResponse;
import com.cydetix.httpresponse.AGHttpResponse;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.recommend.AGExchangeRecordModel;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

public class AGRecommendDetailDatasource extends VKListDatasource{

	public AGRecommendDetailDatasource(VKListActivity activity) {
		super(activity);
	}

	@Override
	public void getException(Exception ex) {

	}

	@Override
	public void onLoadModel(ArrayList<VKListViewCellModel> modelArray) {
		// Nothing is added without a successful reply; the loop below also needs responseData.data
		// to be non-null.
		if(responseData==null)
			return;
		for(AGExchangeRecordResponse.AGRecommandRecord record : responseData.data)
		{
			AGExchangeRecordModel model = new AGExchangeRecordModel();
			// A fresh record receives the formatted text, so the parsed record itself is not
			// modified.
			model.entity = new AGExchangeRecordResponse().new AGRecommandRecord();
			model.entity.realName = record.realName;
			model.entity.name = record.name;
			// The amount is wrapped in an HTML font tag so the cell can show it in red.
			model.entity.brokerage = "奖励金额:<font color=red>"+record.brokerage+"</font>";
			// The date keeps its first 10 characters; a missing or shorter value shows an
			// in-progress label instead.
			if(record.createTime!=null && record.createTime.length()>=10)
			{
				model.entity.createTime = record.createTime.substring(0,10);

			}else{
				model.entity.createTime = "正在进行中";
			}
			model.layout = R.layout.activity_info_item;
			this.addItem(model);
		}
	}
	private AGExchangeRecordResponse responseData;
	@Override
	public void onRequestSuccess(int code, String responseString) {
		try {
			AGHttpResponse status = JSON.parseObject(responseString,AGHttpResponse.class);
			if("0".equals(status.errcode))
			{
				this.responseData = JSON.parseObject(responseString,AGExchangeRecordResponse.class);
				
			}else {
				// On an error code the reply is dropped; a parse exception is swallowed and leaves
				// the previous reply.
				this.responseData = null;
			}
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onRequestFaild(int errcode, String errMsg) {

	}

	@Override
	public Class<? extends VKListViewCell> getCellClass(Object listItem) {
		if(listItem.getClass().isAssignableFrom(AGExchangeRecordModel.class))
		{
			return AGCellRecommendInfo.class;
		}else
			return super.getCellClass(listItem);
	}

}
