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

	private List<AGInvestmentEntit> listEntit = new ArrayList<AGInvestmentEntit>();
	private AGInvestmentEntit entit;

	public AGInvestmentClaimsDatasource(VKListActivity listActivity) {
		super(listActivity);
	}

	/**
	 * Only errcode "0" is read. A missing key makes getString throw, which ends the loop but keeps
	 * entries already added. The list is never cleared, so each response adds to earlier ones.
	 */
	@Override
	public void onRequestSuccess(int reqId, String data) {
		try {
			JSONObject json = new JSONObject(data);
			if (json.getString("errcode").equals("0")) {
				JSONArray data2 = json.getJSONArray("data");
				for (int i = 0; i < data2.length(); i++) {
					JSONObject obj = data2.getJSONObject(i);
					String pid = obj.getString("pid");
					String pname = obj.getString("name");
					String repay_type = obj.getString("repay_type");
					String summary = obj.getString("summary");
					String now_money = obj.getString("now_money");
					String total_money = obj.getString("total_money");
					String rate = obj.getString("rate");
					String time_limit = obj.getString("time_limit");
					String state = obj.getString("state");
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
		// Builds one row per stored entry, each using the activity_claims layout.
		for (int i = 0; i < listEntit.size(); i++) {
			
			AGInvestmentClaimsModel model = new AGInvestmentClaimsModel();
			model.layout = R.layout.activity_claims;
			model.entit = listEntit.get(i);
			super.addItem(model);
		}
	}

	@Override
	public Class<? extends VKListViewCell> getCellClass(Object obj) {
		// Claims models get AGInvestmentClaimsCell; other objects fall back to the base class.
		if (obj.getClass().isAssignableFrom(AGInvestmentClaimsModel.class)) {
			return AGInvestmentClaimsCell.class;
		} else
			return super.getCellClass(obj);
	}

	@Override
	public void getException(Exception e) {

	}

}
