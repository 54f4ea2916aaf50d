/*
 * Fills a discount list with four references to one fixed entry created in code, with value
 * "08.0%" and type "返利". Each reference is wrapped in an AGDiscountModel that uses the
 * activity_discount_item3 layout, and getCellClass routes those models to AGDiscountCell. The
 * network and exception callbacks are empty, so the list comes only from the entry built here.
 */
package com.cydetix.tou1717.discount;

import com.cydetix.tou1717.R;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;
import java.util.List;

public class AGDiscountUseDatasut extends VKListDatasource {

	private List<AGDiscountEntit> entits = new ArrayList<AGDiscountEntit>();
	private AGDiscountEntit agDiscountEntit;

	public AGDiscountUseDatasut(VKListActivity context) {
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
				"有效时间", "2014-9-7 14:03:55", "08.0%", "返利");
		// entits is kept between loads, so it is cleared here to stop the row count growing by
		// four on each load.
		entits.clear();
		entits.add(agDiscountEntit);
		entits.add(agDiscountEntit);
		entits.add(agDiscountEntit);
		entits.add(agDiscountEntit);
		for (int i = 0; i < entits.size(); i++) {
			AGDiscountModel agDiscountModel = new AGDiscountModel();
			agDiscountModel.entit = entits.get(i);
			agDiscountModel.layout = R.layout.activity_discount_item3;
			addItem(agDiscountModel);
		}
	}

	@Override
	public void getException(Exception e) {

	}

	@Override
	public Class<? extends VKListViewCell> getCellClass(Object model) {
		// This is true only when the model's runtime class is AGDiscountModel or a supertype of
		// it, so only those models get AGDiscountCell.
		return model.getClass().isAssignableFrom(AGDiscountModel.class) ? AGDiscountCell.class
				: super.getCellClass(model);
	}
}
