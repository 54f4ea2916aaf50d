/*
 * Supplies rows for the transaction detail list: each load adds one AGDtailedItemModel that
 * carries the row layout and a new, empty AGDtailedItemEntit, and getCellClass tells the list to
 * draw that model with AGDtailedItemCell.
 */
package com.cydetix.tou1717.transaction_Detailed.item;

import com.cydetix.tou1717.R;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

public class AGDtailedItemDatasout extends VKListDatasource {

	private AGDtailedItemEntit itemEntit;
	public AGDtailedItemDatasout(VKListActivity context) {
		super(context);
	}

	@Override
	public void onRequestSuccess(int code, String response) {

	}

	@Override
	public void onRequestFaild(int errcode, String errMsg) {

	}

	@Override
	public void onLoadModel(ArrayList<VKListViewCellModel> list) {
		// A fresh entity replaces the previous one on every load, so this field refers to the
		// entity attached to the latest row.
		itemEntit = new AGDtailedItemEntit();
		
			AGDtailedItemModel itemModel = new AGDtailedItemModel();
			itemModel.layout = R.layout.activity_agdtaileditem_item;
			itemModel.itemEntit = itemEntit;
			addItem(itemModel);

	}

	@Override
	public Class<? extends VKListViewCell> getCellClass(Object model) {
		// AGDtailedItemModel rows get AGDtailedItemCell; any other model falls back to the
		// superclass choice.
		if (model.getClass().isAssignableFrom(AGDtailedItemModel.class)) {
			return AGDtailedItemCell.class;
		}
		return super.getCellClass(model);
	}

	@Override
	public void getException(Exception e) {

	}
}
