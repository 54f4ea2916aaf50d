/*
 * Transaction detail screen: during navigation setup it builds an AGDetailedDatasut with base url
 * translist and the stored user id, attaches it to the list view and sets an empty-state text
 * view; loading and item clicks are left empty.
 */
package com.cydetix.tou1717.transaction_Detailed;

import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.view.AGEmptyView;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;

/**
 * 交易记录
 */

public class AGDetailed extends AGNavigationListActivity {

    private AGDetailedDatasut agDetailedDatasut;
    private SharePreferenceUtil preferenceUtil;

    @Override
    protected void initNavigationView() {
        setContentView(R.layout.activity_transaction_detailed);
        setTitle("交易明细");
        setNormalBackEnable(true);
        preferenceUtil = SharePreferenceUtil.getSharePreferenceUtil();
        agDetailedDatasut = new AGDetailedDatasut(this);
        agDetailedDatasut.setBaseUrl("translist");
        // The uid is read from SharePreferenceUtil once here and added before the source is
        // attached to the list.
        agDetailedDatasut.addRequestValue("uid", preferenceUtil.getUserId());
        getListView().setListDatasource(agDetailedDatasut);
        getListView().setEmptyView(AGEmptyView.AGEmptyTextView(this));
    }

    @Override
    public void startLoadModel(boolean isFirstLoad, boolean requestResult) {

    }

    @Override
    public void onListItemClick(VKListView listview, VKListViewCellModel obj, int index) {

    }

}
