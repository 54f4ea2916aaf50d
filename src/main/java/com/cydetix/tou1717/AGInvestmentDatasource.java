/*
 * Loads the investment product list. onRequestSuccess replaces listEntits with one entity per item
 * in the response's data array, filled by getPropertyFromJson. onLoadModel then wraps each entity
 * in an AGInvestmentModel that uses the cell_investment_layout20 layout, and getCellClass sends
 * those models to AGInvestmentCell20 and banner models to AGBannerViewCell.
 */
package com.cydetix.tou1717;

import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AGInvestmentDatasource extends VKListDatasource {
	private List<AGInvestmentEntit> listEntits = new ArrayList<AGInvestmentEntit>();
	private AGInvestmentEntit entit;
	
	private AGInvestmentEntit entit2;

	private List<AGBanner> banners = new ArrayList<AGBanner>();
	private AGBanner agBanner;
	private AGBanner agBanner2;


	public AGInvestmentDatasource(VKListActivity activity) {
		super(activity);
	}

	@Override
	public void onRequestSuccess(int reqId, String data) {
		// Emptied before parsing, so each successful response replaces the previous list. A
		// response whose errcode is not "0" also leaves the list empty.
		listEntits.clear();
		try {
			listEntits.clear();
			JSONObject json = new JSONObject(data);
			if (json.getString("errcode").equals("0")) {
				JSONArray list = json.getJSONArray("data");
				for (int i = 0; i < list.length(); i++) {
					JSONObject item = list.getJSONObject(i);
					entit = new AGInvestmentEntit();
					entit.getPropertyFromJson(item);
					listEntits.add(entit);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestFaild(int reqId, String data) {

	}

	@Override
	protected void preLoadModule() {
		super.preLoadModule();
	}

	@Override
	public void onLoadModel(ArrayList<VKListViewCellModel> section) {

		for (int i = 0; i < listEntits.size(); i++) {
			// A new model is built for each entity, so its cached formatting flag starts false and
			// AGInvestmentCell20 reparses it on first bind.
			AGInvestmentModel model = new AGInvestmentModel();
			model.entit = listEntits.get(i);
			model.layout = R.layout.cell_investment_layout20;
			super.addItem(model);
		}

	}

	@Override
	public Class<? extends VKListViewCell> getCellClass(Object model) {
		// Checked in order: investment models first, then banner models, and anything else falls
		// through to the parent mapping.
		if (model.getClass().isAssignableFrom(AGInvestmentModel.class)) {
			return AGInvestmentCell20.class;
		} else if (model.getClass().isAssignableFrom(AGBannerModel.class)) {
			return AGBannerViewCell.class;
		} else
			return super.getCellClass(model);
	}

	@Override
	public void getException(Exception e) {

	}

}
