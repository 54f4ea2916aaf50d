/*
 * Loads the goods list. onRequestSuccess parses the response into responseData. onLoadModel turns
 * each entry into an AGExchangeGoodsModel with the goods layout and the shared button listener.
 * getCellClass maps those models to AGExchangeGoodsCell.
 */
package com.cydetix.tou1717.recommend;

import com.alibaba.fastjson.JSON;
import com.cydetix.httpresponse.AGExchangeGoodResponse;
import com.cydetix.tou1717.R;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

public class AGExchangeGoodsDatasource extends VKListDatasource
{

	private AGExchangeGoodResponse responseData;
	public AGCellButtonClickListener buttonClickListener;

	public AGExchangeGoodsDatasource(VKListActivity context)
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
			responseData = JSON.parseObject(response, AGExchangeGoodResponse.class);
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
			
			for (AGExchangeGoodResponse.ExchangeGood good : responseData.data)
			{
				AGExchangeGoodsModel model = new AGExchangeGoodsModel();
				model.entity = good;
				model.layout = R.layout.cell_exchange_goods_layout;
				// The listener is copied at load time, so changing buttonClickListener later
				// leaves models that were already built unchanged.
				model.buttonClickListener=buttonClickListener;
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

		// An AGExchangeGoodsModel gets the goods cell. For other models, the base class chooses.
		boolean isSame = model.getClass().isAssignableFrom(AGExchangeGoodsModel.class);
		if (isSame)
		{
			// 根据当前Model返回显示的Cell的类型
			return AGExchangeGoodsCell.class;
		}
		else
		{
			return super.getCellClass(model);
		}
	}

}
