/*
 * Screen that shows the activity_pay layout with the standard back control, and leaves list
 * loading and row taps empty.
 */
package com.cydetix.tou1717.set_item;

import com.cydetix.tou1717.R;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGPay extends AGNavigationListActivity {


    @Override
    protected void initNavigationView() {
        setContentView(R.layout.activity_pay);
        setNormalBackEnable(true);

    }

    /**
     * This method is empty, so no data is requested when the list asks this screen to load.
     */
    @Override
    public void startLoadModel(boolean ishead, boolean requestResult) {

    }

    @Override
    public void onListItemClick(VKListView listView, VKListViewCellModel model, int pos) {

    }
}
