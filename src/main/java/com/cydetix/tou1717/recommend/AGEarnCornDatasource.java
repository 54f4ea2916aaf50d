/*
 * A datasource for the earn-coins list. A successful response is parsed into an
 * AGMyProductResponse, and a non-null result lets onLoadModel add five fixed task rows: daily
 * sign-in, two product purchases, sharing and red-packet exchange. Their texts are hard-coded, and
 * the response's content is not read. Each row gets this datasource's button listener and the
 * earn-coins cell layout. Only the sign-in row takes the isSigned flag that the activity sets.
 * getCellClass maps these models to AGEarnCornCell.
 */
package com.cydetix.tou1717.recommend;

import com.alibaba.fastjson.JSON;
import com.cydetix.httpresponse.AGMyProductResponse;
import com.cydetix.tou1717.R;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

public class AGEarnCornDatasource extends VKListDatasource
{

	private AGMyProductResponse responseData;
	AGCellButtonClickListener agCellButtonClickListener;
	/**
	 * Set by the activity, before loading or after a sign-in response, and copied into the sign-in
	 * row at the next load.
	 */
	boolean isSigned = false;

	public AGEarnCornDatasource(VKListActivity context)
	{
		super(context);
	}

	@Override
	public void onRequestSuccess(int code, String response)
	{
		try
		{
			// When parsing throws, responseData keeps its previous value, so before any successful
			// parse the list stays empty.
			responseData = JSON.parseObject(response,
					AGMyProductResponse.class);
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
		// The rows depend only on a parsed response existing, not on anything inside it.
		if (responseData != null)
		{
			AGEarnCornModel model = new AGEarnCornModel();
			model.btnText = "签到";
			model.titleText = "每日签到";
			model.subtitleText = "可获得屌丝币";
			model.countText = "10枚";
			model.isSigned = isSigned;
			model.cellListener = agCellButtonClickListener;
			model.layout = R.layout.cell_earncorn_layout;
			addItem(model);

			AGEarnCornModel model1 = new AGEarnCornModel();
			model1.btnText = "立即购买";
			model1.titleText = "购买金多宝产品";
			model1.subtitleText = "100元可获得屌丝币";
			model1.countText = "3枚";
			// The purchase rows are always unsigned. The share and exchange rows leave isSigned at
			// the model's default.
			model1.isSigned = false;
			model1.cellListener = agCellButtonClickListener;
			model1.layout = R.layout.cell_earncorn_layout;
			addItem(model1);
			
			
			AGEarnCornModel model2 = new AGEarnCornModel();
			model2.btnText = "立即购买";
			model2.titleText = "购买屌丝宝产品";
			model2.subtitleText = "100元可获得屌丝币";
			model2.countText = "2枚";
			model2.isSigned = false;
			model2.cellListener = agCellButtonClickListener;
			model2.layout = R.layout.cell_earncorn_layout;
			addItem(model2);
			
			

			AGEarnCornModel model3 = new AGEarnCornModel();
			model3.btnText = "立即分享";
			model3.titleText = "分享好友一起玩";
			model3.subtitleText = "每增加一位可获得屌丝币";
			model3.countText = "500枚";
			model3.cellListener = agCellButtonClickListener;
			model3.layout = R.layout.cell_earncorn_layout;
			addItem(model3);
			
			AGEarnCornModel model4 = new AGEarnCornModel();
			model4.btnText = "立即兑换";
			model4.titleText = "红包兑换";
			model4.subtitleText = "每一元红包可兑换";
			model4.countText = "1枚";
			model4.cellListener = agCellButtonClickListener;
			model4.layout = R.layout.cell_earncorn_layout;
			addItem(model4);


		}

	}

	@Override
	public void getException(Exception e)
	{
	}

	@Override
	public Class<? extends VKListViewCell> getCellClass(Object model)
	{
		// AGEarnCornModel, and any superclass of it, gets AGEarnCornCell; other models fall back
		// to the base mapping.
		if (model.getClass().isAssignableFrom(AGEarnCornModel.class))
		{
			return AGEarnCornCell.class;
		}
		return super.getCellClass(model);
	}

}
