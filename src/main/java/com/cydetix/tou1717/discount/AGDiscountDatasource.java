/*
 * Builds a discount list from one fixed entry created in code rather than from request data.
 * onLoadModel clears the list, adds that same entry five times, and wraps each in an
 * AGDiscountModel that uses the activity_discount_item layout. getCellClass then sends those
 * models to AGDiscountCell. The request and exception callbacks are empty, so nothing from a
 * response reaches the list.
 */
package com.cydetix.tou1717.discount;

import com.cydetix.tou1717.R;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;
import java.util.List;

public class AGDiscountDatasource extends VKListDatasource {

	private List<AGDiscountEntit> entits = new ArrayList<AGDiscountEntit>();
	private AGDiscountEntit agDiscountEntit;

	public AGDiscountDatasource(VKListActivity context) {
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
		agDiscountEntit = new AGDiscountEntit("年化0.1%返利红包",
				"有效时间", "2014-9-7 14:03:55",
				"0.10%","返利");
		// entits is a field that outlives each load, so without this clear a second load would
		// hold ten entries and add ten rows.
		entits.clear();
		entits.add(agDiscountEntit);
		entits.add(agDiscountEntit);
		entits.add(agDiscountEntit);
		entits.add(agDiscountEntit);
		entits.add(agDiscountEntit);
		// All five rows share one AGDiscountEntit instance, so changing a field on any one row's
		// entit changes every row.
		for (int i = 0; i < entits.size(); i++) {
			AGDiscountModel agDiscountModel = new AGDiscountModel();
			agDiscountModel.entit = entits.get(i);
			agDiscountModel.layout =R.layout.activity_discount_item;
			addItem(agDiscountModel);
		}
	}

	@Override
	public void getException(Exception e) {

	}

	@Override
	public Class<? extends VKListViewCell> getCellClass(Object model) {
		// Matches when the model's class is AGDiscountModel itself or one of its supertypes. For
		// example, an AGDiscountModel instance gets AGDiscountCell, while a subclass of
		// AGDiscountModel would fall through to the superclass's choice.
		return model.getClass().isAssignableFrom(AGDiscountModel.class) ? AGDiscountCell.class
				: super.getCellClass(model);
	}
}
