/*
 * Loads the activity list. onRequestSuccess parses the JSON response into responseData, and
 * onLoadModel then rebuilds the rows from it, one AGhuodong_mode per entity, each bound to
 * activity_huodong_item. getCellClass pairs those models with AGhuodong_cell.
 */
package com.cydetix.tou1717.investment;

import com.alibaba.fastjson.JSON;
import com.cydetix.tou1717.R;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

public class AGhuodong_datasour extends VKListDatasource {
	public AGhuodong_Entit aGhuodong_Entit;
	AGhuodong_list responseData;
	public AGhuodong_datasour(VKListActivity context) {
		super(context);
	}

	@Override
	public void getException(Exception e) {
		
	}

	@Override
	public void onRequestSuccess(int code, String response) {
		
		responseData=JSON.parseObject(response, AGhuodong_list.class);
	}

	@Override
	public void onRequestFaild(int errcode, String errMsg) {
		
		
	}

	@Override
	public void onLoadModel(ArrayList<VKListViewCellModel> list) {
		// Clearing first makes a reload replace the rows instead of adding to them; with no parsed
		// response the list stays empty.
		removeAllItems();
		if (responseData!=null) {
			// Assumes data is present once a response has parsed; a null data list throws here.
			for(AGhuodong_Entit entit:responseData.data){
				AGhuodong_mode mode=new AGhuodong_mode();
				mode.layout=R.layout.activity_huodong_item;
				mode.aGhuodong_Entit=entit;
				
				addItem(mode);
			}
		}
		
	}
	@Override
	public Class<? extends VKListViewCell> getCellClass(Object model) {
		if (model.getClass().isAssignableFrom(AGhuodong_mode.class)) {
			return AGhuodong_cell.class;
		}
		return super.getCellClass(model);
	}
}
