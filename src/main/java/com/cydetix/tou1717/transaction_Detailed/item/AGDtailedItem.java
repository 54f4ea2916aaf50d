/*
 * Shows a transaction detail screen as a list: navigation setup inflates the layout, creates an
 * AGDtailedItemDatasout bound to this activity and hands it to the list view, which takes its rows
 * from that datasource.
 */
package com.cydetix.tou1717.transaction_Detailed.item;

import com.cydetix.tou1717.R;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGDtailedItem extends AGNavigationListActivity {
	private AGDtailedItemDatasout itemDatasout;

	@Override
	public void startLoadModel(boolean isFirstLoad, boolean requestResult) {

	}

	@Override
	protected void initNavigationView() {
		setContentView(R.layout.activity_agdtaileditem);
		itemDatasout = new AGDtailedItemDatasout(this);
		setNormalBackEnable(true);
		setTitle("交易详情");
		getListView().setListDatasource(itemDatasout);
		// A divider height of 0 means no lines are drawn between rows.
		getListView().getRefreshableView().setDividerHeight(0);
	}

	@Override
	public void onListItemClick(VKListView listview, VKListViewCellModel obj,
								int index) {

	}
}
