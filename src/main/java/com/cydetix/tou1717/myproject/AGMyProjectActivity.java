/*
 * Lists the user's invested projects, filtered by a four-button selector. Setup points the
 * datasource at "recordlist" with the stored user id and state "1", then attaches it to the list.
 * Each selector change rewrites state and reloads. Tapping a row opens the project detail screen
 * with the product id, a numeric project type, the product's properties as JSON and a detail URL
 * built from the product id and the stored user id.
 */
package com.cydetix.tou1717.myproject;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.cydetix.tou1717.AGInvestmentModel;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.transaction.AGTransactionBackModel;
import com.cydetix.tou1717.utils.AGProjectDetailActivity;
import com.cydetix.tou1717.utils.AGUtils;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.view.AGEmptyView;
import com.cydetix.view.AGMultiButton;
import com.cydetix.view.AGMultiButtonListener;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

public class AGMyProjectActivity extends AGNavigationListActivity implements AGMultiButtonListener {

	AGMyProjectDatasource mListDatasource;
	AGMultiButton mMultiButton;
	SharePreferenceUtil preferenceUtil;
	String useId;

	@Override
	protected void initNavigationView() {
		setContentView(R.layout.activity_myproject_layout);
		setTitle("已投项目");
		setNormalBackEnable(true);
		preferenceUtil = SharePreferenceUtil
				.getSharePreferenceUtil();
		useId = preferenceUtil.getUserId();

		mListDatasource = new AGMyProjectDatasource(this);
		mListDatasource.setBaseUrl("recordlist");
		// The user id is read once at setup; state "1" is the same value the selector sets for
		// index 1000.
		mListDatasource.addRequestValue("uid", useId);
		mListDatasource.addRequestValue("state", "1");
		getListView().setListDatasource(mListDatasource);
		getListView().getRefreshableView().setDividerHeight(0);
		getListView().setEmptyView(AGEmptyView.AGEmptyTextView(this));

		mMultiButton = (AGMultiButton) findViewById(R.id.multi_button);
		ArrayList<String> titles = new ArrayList<String>();
		titles.add("回款中");
		titles.add("投标中");
		titles.add("已完成");
		titles.add("未成立");
		mMultiButton.setButtonTitle(titles);
		mMultiButton.setButtonValueChangeListener(this);
	}

	@Override
	public void startLoadModel(boolean isFirstLoad, boolean requestResult) {
	}

	@Override
	public void onListItemClick(VKListView listview, VKListViewCellModel item,
			int index) {

		String url = "";
		Intent intent = new Intent(this, AGProjectDetailActivity.class);
		intent.putExtra("title", "项目详情");
		intent.putExtra("hidden", "true");
		// This check matches only when the item's class is exactly this model (or a supertype of
		// it), so an instance of a subclass falls through to the next check.
		if (item.getClass().isAssignableFrom(AGTransactionBackModel.class)) {

			AGTransactionBackModel model = (AGTransactionBackModel) item;
			url = AGUtils.getMyProductDetailBaseUrl(model.entity.pid, SharePreferenceUtil.getSharePreferenceUtil().getUserId());
			intent.putExtra("id", model.entity.pid);
			// Type stays 0 when the string is null or not a whole number; for example "abc" makes
			// Integer.valueOf throw and the empty catch leaves 0.
			int type = 0;
			try {
				type = Integer.valueOf(model.entity.type);
			} catch (Exception e) {

			}
			intent.putExtra("projecttype", type);
			intent.putExtra("projectdetail", JSON.toJSONString(model.entity.getPropertyMap()));

		} else if (item.getClass().isAssignableFrom(AGInvestmentModel.class)) {
			AGInvestmentModel model = (AGInvestmentModel) item;
			url = AGUtils.getMyProductDetailBaseUrl(model.entit.pid, SharePreferenceUtil.getSharePreferenceUtil().getUserId());
			intent.putExtra("id", model.entit.pid);
			int type = 0;
			try {
				type = Integer.valueOf(model.entit.type);
			} catch (Exception e) {

			}
			intent.putExtra("projecttype", type);
			intent.putExtra("projectdetail", JSON.toJSONString(model.entit.getPropertyMap()));
		}
		// If item is neither model type, url stays empty but the detail screen still opens.
		intent.putExtra("url", url);
		startActivity(intent);
	}

	@Override
	public boolean agMultiButtonWillChange(AGMultiButton btn, int buttonIndex) {
		// Returning true lets every selector change go ahead.
		return true;
	}

	@Override
	public void agMultiButtonChanged(AGMultiButton btn, int buttonIndex) {
		// Any index other than these four keeps the previous state but still reloads with it.
		switch (buttonIndex) {
		case 1000:
			mListDatasource.addRequestValue("state", "1");
			break;
		case 1001:
			mListDatasource.addRequestValue("state", "99");
			break;
		case 1002:
			mListDatasource.addRequestValue("state", "2");
			break;
		case 1003:
			mListDatasource.addRequestValue("state", "4");
			break;
		default:
			break;
		}
		// The reload requests again with whatever state the datasource now holds.
		mListDatasource.reloadDatasource();
	}
}
