/*
 * A list datasource for the plan screen whose model loading, request success, request failure and
 * exception hooks are all empty overrides. It therefore adds no items to the list and ignores
 * every response and error it is handed.
 */
package com.cydetix.tou1717.plan;

import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

public class AGPlanDatasour extends VKListDatasource {

	public AGPlanDatasour(VKListActivity context) {
		super(context);
	}

	@Override
	public void onLoadModel(ArrayList<VKListViewCellModel> list) {

	}

	@Override
	public void onRequestSuccess(int code, String response) {

	}

	@Override
	public void onRequestFaild(int errcode, String errMsg) {

	}


	@Override
	public void getException(Exception e) {

	}



}
