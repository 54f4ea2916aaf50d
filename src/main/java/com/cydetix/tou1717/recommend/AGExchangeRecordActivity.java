/*
 * Shows the current user's reward records from "getAllRecommands". It sends the user id and a type
 * that is "2" only when the USERTYPE extra equals "2". In every other case, including a missing
 * extra, the type is "1".
 */
package com.cydetix.tou1717.recommend;

import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.view.AGEmptyView;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGExchangeRecordActivity extends AGNavigationListActivity {

	/**
	 * The intent extra key read in initNavigationView to choose the record type.
	 */
	public static String USERTYPE = "usertype";

	@Override
	protected void initNavigationView() {
		setContentView(R.layout.activity_main);
		setNormalBackEnable(true);
		setTitle("奖励纪录");
		SharePreferenceUtil preferenceUtil = SharePreferenceUtil.getSharePreferenceUtil();
		String useId = preferenceUtil.getUserId();
		AGExchangeRecordDatasource mListDatasource = new AGExchangeRecordDatasource(this);
		String type = getIntent().getStringExtra(USERTYPE);
		// The null check comes first, so a missing extra falls through to type "1" instead of
		// throwing.
		if (type != null && type.equals("2")) {
			mListDatasource.addRequestValue("type", "2");
		}
		else {
			mListDatasource.addRequestValue("type", "1");
		}
		mListDatasource.setBaseUrl("getAllRecommands");
		mListDatasource.addRequestValue("id", useId);
		getListView().setListDatasource(mListDatasource);
		getListView().getRefreshableView().setDividerHeight(1);
		getListView().getRefreshableView().setSelector(R.color.transparent);
		getListView().setEmptyView(AGEmptyView.AGEmptyTextView(this));
	}

	@Override
	public void startLoadModel(boolean isFirstLoad, boolean requestResult) {

	}

	@Override
	public void onListItemClick(VKListView listview, VKListViewCellModel model, int index) {

	}

}
