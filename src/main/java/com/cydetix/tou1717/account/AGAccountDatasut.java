/*
 * Supplies the rows of the account list. A successful mybaseinfor reply is parsed into entit.
 * onLoadModel then rebuilds the list from scratch: the account header holding entit.data, a
 * spacer, four menu rows, and, when no huifu account is stored locally, a gray row and a 请开通第三方支付
 * button. getCellClass pairs each model type with the cell that draws it.
 */
package com.cydetix.tou1717.account;

import com.alibaba.fastjson.JSON;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.set.AGSettingButtonCell;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.tou1717.view.AGButtonModel;
import com.cydetix.tou1717.view.AGGrayCell;
import com.cydetix.tou1717.view.AGGrayModel;
import com.cydetix.tou1717.view.AGSimpleListCell;
import com.cydetix.tou1717.view.AGSimpleListCellModel;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的 数据源
 */
public class AGAccountDatasut extends VKListDatasource {
	public AGEntit entit;
	private SharePreferenceUtil util;
	private JSONObject jsonObject;
	public AGAccountDatasut(VKListActivity context) {
		super(context);
		util = SharePreferenceUtil.getSharePreferenceUtil();
	}

	@Override
	public void onRequestSuccess(int code, String json) {
		// The whole reply, errcode included, is kept, and onLoadModel reads only its data part.
		entit = JSON.parseObject(json,AGEntit.class);// 解析json格式
	}

	@Override
	public void onRequestFaild(int errcode, String msg) {
		try {
			// A reply passed here with errcode "0" still has its data object kept in jsonObject,
			// while other codes and unparsable text leave jsonObject unchanged.
			JSONObject json=new JSONObject(msg);
			if(json.getString("errcode").equals("0")){
				jsonObject=json.getJSONObject("data");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadModel(ArrayList<VKListViewCellModel> list) {
		// Clearing first stops rows piling up on each reload. This step relies on entit having
		// been set by an earlier successful request.
		removeAllItems();
		AGAccountModel model=new AGAccountModel();
		model.layout=R.layout.activity_account_zijin;
		model.entit=entit.data;
		addItem(model);
		
		AGSimpleListCellModel spacer = new AGSimpleListCellModel();// 空格
		spacer.layout = R.layout.simple_cell_layout;
		spacer.title = "";
		spacer.hideImage=true;
		spacer.backgroundColor=R.color.long_table_bg_color;
		spacer.vkId = -1;
		addItem(spacer);
		
		// Row order here fixes the indices that AGAccount.onListItemClick switches on, so adding
		// or moving a row shifts them.
		AGSimpleListCellModel projectsRow= new AGSimpleListCellModel();//已投项目
		projectsRow.layout=R.layout.simple_cell_layout;
		projectsRow.title="已投项目";
		addItem(projectsRow);
		
		
		AGSimpleListCellModel detailsRow= new AGSimpleListCellModel();//交易明细
		detailsRow.layout=R.layout.simple_cell_layout;
		detailsRow.title="交易明细";
		addItem(detailsRow);
		
		AGSimpleListCellModel hongbaoRow= new AGSimpleListCellModel();//我的红包
		hongbaoRow.layout=R.layout.simple_cell_layout;
		hongbaoRow.title="我的红包";
		addItem(hongbaoRow);
		
		AGSimpleListCellModel rewardRow= new AGSimpleListCellModel();//推广奖励
		rewardRow.layout=R.layout.simple_cell_layout;
		rewardRow.title="推广奖励";
		addItem(rewardRow);
		
		// The check uses the locally stored huifu account, not entit.data.huifuAccount.
		if ("".equals(util.getHuifuzhanghao())) {//为空
			
			AGGrayModel grayRow = new AGGrayModel();//灰色区域空白
			grayRow.layout = R.layout.cell_gray_layout;
			grayRow.bgColor = mContext.getResources().getColor(R.color.gray_background);
			addItem(grayRow);
			
			AGButtonModel agButtonModel=new AGButtonModel();//请开通第三方支付
			agButtonModel.layout = R.layout.cell_settinglogin_btn_layout;
			agButtonModel.btnText="请开通第三方支付";
			addItem(agButtonModel);
		}
	}

	@Override
	public Class<? extends VKListViewCell> getCellClass(Object model) {
		// The checks run in order, and any model that matches none of them falls through to the
		// superclass.
		return model.getClass().isAssignableFrom(AGAccountModel.class) ? AGAccountCell.class
				:model.getClass().isAssignableFrom(AGSimpleListCellModel.class) ? AGSimpleListCell.class
				:model.getClass().isAssignableFrom(AGGrayModel.class) ? AGGrayCell.class
				:model.getClass().isAssignableFrom(AGButtonModel.class) ? AGSettingButtonCell.class
				: super.getCellClass(model);
	}

	@Override
	public void getException(Exception e) {
	}
	
	
}
