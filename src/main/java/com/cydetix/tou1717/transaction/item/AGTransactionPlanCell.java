/*
 * Row view for the repayment plan list, chosen by AGTransactionPlanDatasour for AGTransactionModel
 * rows; its reset, binding and layout hooks are all empty, so it binds no transaction data.
 */
package com.cydetix.tou1717.transaction.item;

import android.content.Context;

import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

/**
 * 项目还款计划
 */
public class AGTransactionPlanCell extends VKListViewCell {
    /**
     * Instantiates a new VK listview cell.
     *
     * @param context the context
     */
    public AGTransactionPlanCell(Context context) {
        super(context);
    }

    @Override
    public void resetCell() {

    }

    @Override
    public void setModel(VKListViewCellModel model) {
    }

    @Override
    public void layoutSubviews() {

    }
}
