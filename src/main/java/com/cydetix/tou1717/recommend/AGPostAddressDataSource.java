/*
 * Builds the address screen's rows from the "myAddressList" reply. onRequestSuccess parses the
 * reply and stores it, and onLoadModel turns it into models according to tag, which the activity
 * sets before calling reloadDatasource. getCellClass then maps each model type to its cell class.
 */
package com.cydetix.tou1717.recommend;

import com.alibaba.fastjson.JSON;
import com.cydetix.httpresponse.AGAddressHttpResponse;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.view.AGButtonCell;
import com.cydetix.tou1717.view.AGButtonModel;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

public class AGPostAddressDataSource extends VKListDatasource {

	public AGCellButtonClickListener mManageListener;

	private AGAddressHttpResponse addressList;

	/**
	 * Modes 1 to 4 as set by the activity; any other value produces an empty list.
	 */
	int tag = 1;
	/**
	 * The address chosen in mode 2, read only when building mode 3.
	 */
	AGAddressHttpResponse.AGAddress address;

	public AGPostAddressDataSource(VKListActivity context) {
		super(context);
	}

	@Override
	public void onRequestSuccess(int code, String response) {
		try {
			addressList = JSON.parseObject(response,
					AGAddressHttpResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestFaild(int errcode, String errMsg) {
	}

	@Override
	public void onLoadModel(ArrayList<VKListViewCellModel> models) {
		// While addressList is null, no rows are added in any mode, including modes 1 and 3, which
		// do not read it.
		if (addressList != null) {
			if (tag == 1) {// 地址选择区
				AGManageAddressModel m = new AGManageAddressModel();
				m.text = "选择收件人信息";
				m.mListener = mManageListener;
				m.layout = R.layout.cell_manage_address_layout;
				addItem(m);
			} else if (tag == 2) {
				// Rows in mode 2 get the listener but keep tag 0, so their cells hide the button.
				for (AGAddressHttpResponse.AGAddress item : addressList.data) {
					AGPostAddressModel model = new AGPostAddressModel();
					model.entity = item;
					model.cellButtonClickListener = mManageListener;
					model.layout = R.layout.cell_exchange_address_layout;
					addItem(model);
				}
				AGButtonModel m = new AGButtonModel();
				m.btnText = "管理常用地址";
				m.layout = R.layout.cell_btn_layout;
				addItem(m);
			} else if (tag == 3) {
				AGPostAddressModel model = new AGPostAddressModel();
				model.entity = address;
				model.layout = R.layout.cell_exchange_address_layout;
				addItem(model);
				AGButtonModel m = new AGButtonModel();
				m.btnText = "确定兑换";
				m.layout = R.layout.cell_btn_layout;
				addItem(m);
			} else if (tag == 4) {
				for (AGAddressHttpResponse.AGAddress item : addressList.data) {
					AGPostAddressModel model = new AGPostAddressModel();
					model.entity = item;
					model.tag = 4;
					model.cellButtonClickListener = mManageListener;
					model.layout = R.layout.cell_exchange_address_layout;
					addItem(model);
				}
				AGButtonModel m = new AGButtonModel();
				m.btnText = "管理常用地址";
				m.layout = R.layout.cell_btn_layout;
				addItem(m);
			}
		}
	}

	@Override
	public void getException(Exception e) {

	}

	@SuppressWarnings("rawtypes")
	@Override
	public Class<? extends VKListViewCell> getCellClass(Object model) {
		// The check passes when the model's runtime class is the named class or one of its
		// supertypes; other models fall back to the base class's cell.
		return model.getClass().isAssignableFrom(AGPostAddressModel.class) ? AGPostAddressCell.class
				: model.getClass().isAssignableFrom(AGButtonModel.class) ? AGButtonCell.class
						: model.getClass().isAssignableFrom(
								AGManageAddressModel.class) ? AGManageAddressCell.class
								: super.getCellClass(model);
	}
}
