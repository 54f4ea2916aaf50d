/*
 * Carries one server-side exchange good and the listener its cell calls when its button is tapped.
 */
package com.cydetix.tou1717.recommend;

import com.cydetix.httpresponse.AGExchangeGoodResponse;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGExchangeGoodsModel extends VKListViewCellModel
{
	public AGExchangeGoodResponse.ExchangeGood entity;
	/**
	 * Package-private. The datasource sets it for each model in onLoadModel.
	 */
	AGCellButtonClickListener buttonClickListener;
	
}
