/*
 * Loads reward records. onRequestSuccess parses the response into responseData. onLoadModel
 * adjusts each record's display fields, wraps it in an AGExchangeRecordModel with the
 * activity_info_item layout and adds it. getCellClass maps those models to AGCellRecommendInfo.
 */
package com.cydetix.tou1717.recommend;

import com.alibaba.fastjson.JSON;
import com.cydetix.httpresponse.AGExchangeRecordResponse;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.recommend_cl.AGCellRecommendInfo;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

public class AGExchangeRecordDatasource extends VKListDatasource
{

	private AGExchangeRecordResponse responseData;

	public AGExchangeRecordDatasource(VKListActivity context)
	{
		super(context);
	}

	@Override
	public void onRequestSuccess(int code, String response)
	{
		try
		{
			// On a parse error, responseData keeps its previous value, and onLoadModel rebuilds
			// from that.
			responseData = JSON.parseObject(response, AGExchangeRecordResponse.class);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestFaild(int errcode, String errMsg)
	{

	}

	@Override
	public void onLoadModel(ArrayList<VKListViewCellModel> list)
	{
		if (responseData != null)
		{
			
			for (AGExchangeRecordResponse.AGRecommandRecord record : responseData.data)
			{
				AGExchangeRecordModel model = new AGExchangeRecordModel();
				model.entity = record;
				// model.entity is the same object as record, so this rewrites the parsed record in
				// responseData itself, putting the amount in red HTML.
				model.entity.brokerage = "奖励金额:<font color=red>" + record.brokerage + "</font>" ;
				// A createTime that is null or shorter than 10 characters, for example "" or "5",
				// is replaced by the in-progress label.
				if (record.createTime == null || record.createTime.length() < 10) {
					model.entity.createTime = "正在进行中";
				}
				model.layout = R.layout.activity_info_item;

				addItem(model);
				
			}
			
		}
	}

	@Override
	public void getException(Exception e)
	{

	}

	@Override
	public Class< ? extends VKListViewCell> getCellClass(Object model)
	{

		// An AGExchangeRecordModel is drawn by AGCellRecommendInfo. Other models fall back to the
		// base class.
		boolean isSame = model.getClass().isAssignableFrom(AGExchangeRecordModel.class);
		if (isSame)
		{
			// 根据当前Model返回显示的Cell的类型
			return AGCellRecommendInfo.class;
		}
		else
		{
			return super.getCellClass(model);
		}
	}

}
