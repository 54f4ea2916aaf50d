/*
 * List data source subclass tied to a list activity. Its request success and failure, model
 * loading and exception callbacks all have empty bodies.
 */
package com.cydetix.tou1717.city;

import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

public class AGCity_Database  extends VKListDatasource {
    public AGCity_Database(VKListActivity context) {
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

    }

    @Override
    public void getException(Exception e) {

    }

}
