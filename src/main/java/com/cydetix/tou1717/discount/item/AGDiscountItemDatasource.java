/*
 * Supplies the discount-detail list without using a server response: onLoadModel builds one fixed
 * entity, wraps it in a model bound to activity_discountitem_item and adds it, and getCellClass
 * maps that model to AGDiscountItemCell.
 */
package com.cydetix.tou1717.discount.item;

import com.cydetix.tou1717.R;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

public class AGDiscountItemDatasource extends VKListDatasource {

	private AGDiscountItemEntit itemEntit;
	public AGDiscountItemDatasource(VKListActivity context) {
		super(context);
	}

	@Override
	public void getException(Exception e) {
		
	}

	@Override
	public void onRequestSuccess(int code, String response) {
		
	}

	@Override
	public void onRequestFaild(int errcode, String errMsg) {
		
	}

	@Override
	public void onLoadModel(ArrayList<VKListViewCellModel> list) {
		itemEntit=new AGDiscountItemEntit();
		itemEntit.name="buus";
		AGDiscountItemModel itemModel=new AGDiscountItemModel();
		itemModel.layout=R.layout.activity_discountitem_item;
		itemModel.itemEntit=itemEntit;
		addItem(itemModel);
	}
	
	@Override
	public Class<? extends VKListViewCell> getCellClass(Object model) {
		// Matches when the model's runtime class is AGDiscountItemModel or one of its supertypes;
		// any other model goes to the base mapping.
		if (model.getClass().isAssignableFrom(AGDiscountItemModel.class)) {
			return AGDiscountItemCell.class;
		}
		return super.getCellClass(model);
	}

}
