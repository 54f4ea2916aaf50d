/*
 * Shows a back-enabled screen titled 优惠券详情 whose one list is filled by AGDiscountItemDatasource.
 * The activity's own load and click callbacks do nothing, so the list content comes only from the
 * datasource.
 */
package com.cydetix.tou1717.discount.item;

import com.cydetix.tou1717.R;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGDiscountItem extends AGNavigationListActivity{

	private AGDiscountItemDatasource itemDatasource;
	@Override
	protected void initNavigationView() {
		setContentView(R.layout.activity_discount_one);
		setNormalBackEnable(true);
		itemDatasource=new AGDiscountItemDatasource(this);
		getListView().setListDatasource(itemDatasource);
		// Zero divider height removes the line between rows.
		getListView().getRefreshableView().setDividerHeight(0);
		setTitle("优惠券详情");
	}

	@Override
	public void startLoadModel(boolean isFirstLoad, boolean requestResult) {

	}

	@Override
	public void onListItemClick(VKListView listview, VKListViewCellModel obj,
			int index) {

	}

}
