/*
 * Screen that lists a project's repayment plan by wiring an AGTransactionPlanDatasour into the
 * inherited list view during navigation setup; loading and item clicks do nothing here.
 */
package com.cydetix.tou1717.transaction.item;

import com.cydetix.tou1717.R;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;

/**
 * 项目还款计划
 */

public class AGTransactionPlan extends AGNavigationListActivity {

    private AGTransactionPlanDatasour planDatasour;

    @Override
    protected void initNavigationView() {
        setContentView(R.layout.activity_transactionplan);
        setTitle("项目还款计划");
        setNormalBackEnable(true);
        // The data source is created after the layout is set and then handed to the list view,
        // which fills its rows from it.
        planDatasour = new AGTransactionPlanDatasour(this);
        getListView().setListDatasource(planDatasour);
    }

    @Override
    public void startLoadModel(boolean isFirstLoad, boolean requestResult) {

    }

    @Override
    public void onListItemClick(VKListView listview, VKListViewCellModel obj, int index) {

    }
}
