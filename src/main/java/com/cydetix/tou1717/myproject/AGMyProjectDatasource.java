/*
 * Loads the user's project records and turns each into one of two row kinds by its state.
 * onRequestSuccess stores the parsed response in a field that onLoadModel later reads; if parsing
 * throws, the earlier response stays in place. getCellClass maps each row model back to its cell
 * class.
 */
package com.cydetix.tou1717.myproject;

import com.alibaba.fastjson.JSON;
import com.cydetix.httpresponse.AGMyProductResponse;
import com.cydetix.models.AGMyProduct;
import com.cydetix.tou1717.AGInvestmentCell;
import com.cydetix.tou1717.AGInvestmentEntit;
import com.cydetix.tou1717.AGInvestmentModel;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.transaction.AGTransactionBackModel;
import com.cydetix.tou1717.transaction.AGTransactionCell;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

public class AGMyProjectDatasource  extends VKListDatasource{
	private AGMyProductResponse responseData;
	public AGMyProjectDatasource(VKListActivity activity) {
		super(activity);
	}
 
	@Override
	public void onRequestSuccess(int code, String response) {
		try {
			responseData = JSON.parseObject(response, AGMyProductResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}



	}

	@Override
	public void onRequestFaild(int errcode, String errMsg) {

	}

	@Override
	public void onLoadModel(ArrayList<VKListViewCellModel> list) {

		// A null response or a null data list adds no rows.
		if(responseData!=null){

			if(responseData.data!=null){
				for (AGMyProduct product:responseData.data){
					// States "0", "3" and "99" become investment rows; any other state, null
					// included, becomes a transaction row, so state "2" uses cell_mproject_layout.
					if ("0".equals(product.state) || "3".equals(product.state) || "99".equals(product.state)) {

						AGInvestmentModel model = new AGInvestmentModel();
						model.entit = new AGInvestmentEntit(product);
						model.layout = R.layout.cell_investment_layout;
						addItem(model);

					} else {
						AGTransactionBackModel model = new AGTransactionBackModel();
						model.entity = product;
						model.layout = R.layout.cell_mproject_layout;
						addItem(model);
					}
				}
			}
		}
	}

	@Override
	public void getException(Exception e) {

	}

	@Override
	public Class<? extends VKListViewCell> getCellClass(Object model) {
		// Both checks match the exact model class only; any other model goes to the base class's
		// choice.
		if(model.getClass().isAssignableFrom(AGTransactionBackModel.class)){
			return AGTransactionCell.class;
		}else if(model.getClass().isAssignableFrom(AGInvestmentModel.class)){
			return AGInvestmentCell.class;
		}

		return super.getCellClass(model);
	}
}
