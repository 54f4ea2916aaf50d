package com.cydetix.tou1717.loser;

import com.alibaba.fastjson.JSON;
import com.cydetix.tou1717.R;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

public class AGLoser_Datasout extends VKListDatasource {
	AGLoser_zijinliushui agLoser_Entit;
	AGLoserbi responseData;

	public AGLoser_Datasout(VKListActivity activity) {
		super(activity);
	}

	@Override
	public void onRequestSuccess(int code, String response) {

		// Only keeps the parsed response here. onLoadModel turns it into rows later.
		responseData = JSON.parseObject(response, AGLoserbi.class);

	}

	@Override
	public void onRequestFaild(int errcode, String errMsg) {
	}

	@Override
	public void onLoadModel(ArrayList<VKListViewCellModel> list) {
		// A missing response or data list adds no rows. Each entry becomes one row using
		// activity_lost_item. Page 1 replaces the rows, as the list's first draw may load it again
		// after a reload.
		if (REQUEST_PAGE_NORMAL.equals(getRequestValue(REQUEST_PAGE_KEY))) {
			removeAllItems();
		}
		if (responseData != null && responseData.data != null) {

			for (AGLoser_zijinliushui entry : responseData.data) {
				AGLoser_mode model = new AGLoser_mode();
				model.layout = R.layout.activity_lost_item;
				model.entit = entry;
				addItem(model);
			}
		}

	}

	@Override
	public Class<? extends VKListViewCell> getCellClass(Object model) {
		// True when the model's class is AGLoser_mode or one of its superclasses. Any other model
		// falls back to the base class choice.
		if (model.getClass().isAssignableFrom(AGLoser_mode.class)) {
			return AGLoser_Cell.class;
		}
		return super.getCellClass(model);
	}

	@Override
	public void getException(Exception e) {
		e.printStackTrace();
	}

}
