/*
 * Turns the "luckmoney" response into list rows. onRequestSuccess parses the JSON into an
 * AGMyDiscountResponse and keeps it. onLoadModel then wraps each record of its data list in an
 * AGDiscountModel, using cell_discount_layout and the discount field. getCellClass sends those
 * models to AGDiscountCell. The failure and exception callbacks are empty.
 */
package com.cydetix.tou1717.discount;

import com.alibaba.fastjson.JSON;
import com.cydetix.httpresponse.AGMyDiscountResponse;
import com.cydetix.tou1717.R;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

public class AGMyDiscountDatasource extends VKListDatasource {
	private AGMyDiscountResponse responseData;

	public AGMyDiscountDatasource(VKListActivity context) {
		super(context);
	}

	@Override
	public void onRequestSuccess(int code, String response) {
		try {
			responseData = JSON.parseObject(response,
					AGMyDiscountResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure leaves responseData null, so onLoadModel adds no rows rather than
			// throwing.
			responseData = null;
		}
	}

	@Override
	public void onRequestFaild(int errcode, String errMsg) {
	}

	@Override
	public void onLoadModel(ArrayList<VKListViewCellModel> list) {
		if (responseData != null) {
			// Adds one row per record, in the same order as the server returns them. For example,
			// three records in data give three rows.
			for (int i = 0; i < responseData.data.size(); i++) {
				AGDiscountModel agDiscountModel = new AGDiscountModel();
				// Fills discount and leaves entit null, because AGMyDiscountActivity reads
				// model.discount.type and model.discount.id on click.
				agDiscountModel.discount = responseData.data.get(i);
				agDiscountModel.layout = R.layout.cell_discount_layout;
				addItem(agDiscountModel);
			}
		}
	}

	@Override
	public void getException(Exception e) {
	}

	@Override
	public Class<? extends VKListViewCell> getCellClass(Object model) {
		// Only models whose runtime class is AGDiscountModel or a supertype of it get
		// AGDiscountCell. All other models are handled by the superclass.
		return model.getClass().isAssignableFrom(AGDiscountModel.class) ? AGDiscountCell.class
				: super.getCellClass(model);
	}
}
