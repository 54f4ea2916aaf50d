/*
 * Data source for the repayment plan list: the request and exception callbacks are empty, and rows
 * come only from onLoadModel, which builds its models locally rather than from a response.
 */
package com.cydetix.tou1717.transaction.item;

import com.cydetix.tou1717.R;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目还款计划数据源
 */

public class AGTransactionPlanDatasour extends VKListDatasource {

    /**
     * Rebuilt on each onLoadModel call, so it holds only the entities of the latest load.
     */
    private List<AGTransactionEntit> agTransactionEntits;

    public AGTransactionPlanDatasour(VKListActivity context) {
        super(context);
    }

    @Override
    public void onRequestSuccess(int code, String response) {

    }

    @Override
    public void onRequestFaild(int errcode, String errMsg) {

    }

    @Override
    public void onLoadModel(ArrayList<VKListViewCellModel> list) {

        AGTransactionEntit agTransactionEntit = new AGTransactionEntit();

        agTransactionEntits = new ArrayList<>();

        // The same entity object is added twice, giving a size of 2 and therefore two rows.
        agTransactionEntits.add(agTransactionEntit);

        agTransactionEntits.add(agTransactionEntit);

        for (int i = 0; i < agTransactionEntits.size(); i++) {
            AGTransactionModel agTransactionModel = new AGTransactionModel();
            agTransactionModel.layout = R.layout.activity_transactionplan_item;
            // Every row references the local entity; since both list slots hold that same object,
            // this equals agTransactionEntits.get(i).
            agTransactionModel.transactionEntit = agTransactionEntit;
            addItem(agTransactionModel);
        }
    }

    @Override
    public Class<? extends VKListViewCell> getCellClass(Object model) {
        // isAssignableFrom is true when the model's runtime class is AGTransactionModel or a
        // supertype of it, so AGTransactionModel rows get AGTransactionPlanCell.
        return model.getClass()
                .isAssignableFrom(AGTransactionModel.class) ? AGTransactionPlanCell.class : super
                .getCellClass(model);
    }

    @Override
    public void getException(Exception e) {

    }
}
