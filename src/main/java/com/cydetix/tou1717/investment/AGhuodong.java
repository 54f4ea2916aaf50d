/*
 * Shows the 活动列表 screen: it builds an AGhuodong_datasour aimed at the diaosiActivity endpoint,
 * with the stored user id as its id parameter. It then hands the datasource to the list, which
 * drives the requests and builds the rows.
 */
package com.cydetix.tou1717.investment;

import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGhuodong extends AGNavigationListActivity {
	public	SharePreferenceUtil preferenceUtil;
	public AGhuodong_datasour datasour;
	@Override
	protected void initNavigationView() {
		setContentView(R.layout.activity_huodong);
		setNormalBackEnable(true);
		setTitle("活动列表");
		preferenceUtil=SharePreferenceUtil.getSharePreferenceUtil();
		datasour=new AGhuodong_datasour(this);
		datasour.setBaseUrl("diaosiActivity");
		// The id is read once here, so a later login does not change it until the screen is built
		// again.
		datasour.addRequestValue("id", preferenceUtil.getUserId());
		getListView().setListDatasource(datasour);
	}

	@Override
	public void startLoadModel(boolean isFirstLoad, boolean requestResult) {

	}

	@Override
	public void onListItemClick(VKListView listview, VKListViewCellModel item,
			int index) {

	}

}
