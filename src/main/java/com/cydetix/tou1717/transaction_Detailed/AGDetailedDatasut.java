/*
 * List data source for transaction details: onRequestSuccess parses the response into
 * AGMyDetailed, and onLoadModel later turns each parsed record into an AGDetailedModel row that
 * getCellClass routes to AGDetailedCell. The parse must happen before onLoadModel, which adds
 * nothing while no response has been stored.
 */
package com.cydetix.tou1717.transaction_Detailed;

import com.alibaba.fastjson.JSON;
import com.cydetix.tou1717.R;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;
import java.util.List;

public class AGDetailedDatasut extends VKListDatasource {

    /**
     * Replaced on every successful response; it keeps its earlier value when a request fails,
     * since onRequestFaild is empty.
     */
    private AGMyDetailed responseData;
    public List<AGDetailedEntit> entits = new ArrayList<>();
    public AGDetailedEntit entit;

    public AGDetailedDatasut(VKListActivity context) {
        super(context);
    }

    @Override
    public void onRequestSuccess(int code, String response) {
        responseData = JSON.parseObject(response, AGMyDetailed.class);
    }

    @Override
    public void onRequestFaild(int errcode, String errMsg) {

    }

    @Override
    public void onLoadModel(ArrayList<VKListViewCellModel> list) {
        if (responseData != null) {

            // responseData.data must be non-null here; an empty list yields no rows.
            for (AGDetailedEntit detail : responseData.data) {
                AGDetailedModel model = new AGDetailedModel();
                model.layout = R.layout.activity_transaction_detailed_item;
                model.entit = detail;
                addItem(model);
            }
        }
    }

    @Override
    public void getException(Exception e) {

    }

    @Override
    public Class<? extends VKListViewCell> getCellClass(Object model) {
        return model.getClass().isAssignableFrom(AGDetailedModel.class) ? AGDetailedCell.class : super
                .getCellClass(model);
    }

}
