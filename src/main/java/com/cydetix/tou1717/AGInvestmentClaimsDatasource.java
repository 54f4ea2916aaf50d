/*
 * Parses a claims JSON response into product entities, then turns each one into an
 * AGInvestmentClaimsModel row that is drawn by AGInvestmentClaimsCell. onRequestSuccess fills
 * listEntit, and onLoadModel later reads it, so a response has to arrive before the load for any
 * rows to appear.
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

public class AGInvestmentClaimsDatasource extends VKListDatasource {

	/**
	 * Never cleared in this class, so each successful response adds its items after those already
	 * held.
	 */
	private List<AGInvestmentEntit> listEntit = new ArrayList<AGInvestmentEntit>();
	private AGInvestmentEntit entit;

	public AGInvestmentClaimsDatasource(VKListActivity listActivity) {
		super(listActivity);
	}

	@Override
	public void onRequestSuccess(int reqId, String data) {
		try {
			JSONObject json = new JSONObject(data);
			// errcode is compared as a string; any value other than "0" adds nothing. A missing
			// key makes getString throw JSONException, which stops the loop, but items added
			// before it stay in the list.
			if (json.getString("errcode").equals("0")) {
				JSONArray list = json.getJSONArray("data");
				for (int i = 0; i < list.length(); i++) {
					JSONObject item = list.getJSONObject(i);
					String pid = item.getString("pid");
					String pname = item.getString("name");
					String repay_type = item.getString("repay_type");
					String summary = item.getString("summary");
					String now_money = item.getString("now_money");
					String total_money = item.getString("total_money");
					String rate = item.getString("rate");
					String time_limit = item.getString("time_limit");
					String state = item.getString("state");
					// The last three arguments, comname, lowest_money and highest_money, are
					// passed as null; db_name, newer and the delay fields are also left unset.
					entit = new AGInvestmentEntit(pid, pname, repay_type, summary, now_money, total_money,
							rate, time_limit, state, null, null, null);
					listEntit.add(entit);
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
	public void onLoadModel(ArrayList<VKListViewCellModel> modelSection) {
		for (int i = 0; i < listEntit.size(); i++) {
			
			// Each row uses the activity_claims layout and shares the entity object held in
			// listEntit.
			AGInvestmentClaimsModel model = new AGInvestmentClaimsModel();
			model.layout = R.layout.activity_claims;
			model.entit = listEntit.get(i);
			super.addItem(model);
		}
	}

	@Override
	public Class<? extends VKListViewCell> getCellClass(Object model) {
		// isAssignableFrom is true when the model's class is AGInvestmentClaimsModel or one of its
		// superclasses; any other model goes to the parent's mapping.
		if (model.getClass().isAssignableFrom(AGInvestmentClaimsModel.class)) {
			return AGInvestmentClaimsCell.class;
		} else
			return super.getCellClass(model);
	}

	@Override
	public void getException(Exception e) {

	}

}
