/*
 * Datasource for one page of invested projects. The reply text is parsed into AGMyProductResponse
 * when it arrives, and onLoadModel later turns each AGMyProduct into an AGTransactionBackModel row
 * drawn by AGTransactionCell. The bid and completed datasources reuse it unchanged.
 */
package com.cydetix.tou1717.transaction;

import com.alibaba.fastjson.JSON;
import com.cydetix.httpresponse.AGMyProductResponse;
import com.cydetix.models.AGMyProduct;
import com.cydetix.tou1717.R;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

public class AGTransactionBackDatasourt extends VKListDatasource {
    private AGMyProductResponse responseData;

    public AGTransactionBackDatasourt(VKListActivity context) {
        super(context);
    }

    @Override
    public void onRequestSuccess(int statusCode, String response) {
        //网络数据回调
        try {
            responseData = JSON.parseObject(response, AGMyProductResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure clears responseData, so onLoadModel adds no rows rather than showing
            // an earlier reply.
            responseData = null;
        }
    }

    @Override
    public void onRequestFaild(int errCode, String msg) {

    }

    @Override
    public void onLoadModel(ArrayList<VKListViewCellModel> data) {
        // Each product becomes one row using transaction_one_item, and rows are added in reply
        // order.
        if (responseData != null) {
            for (AGMyProduct product: responseData.data) {
                AGTransactionBackModel  model = new AGTransactionBackModel();
                model.layout = R.layout.transaction_one_item;
                model.entity = product;

                this.addItem(model);
            }
        }

    }


    @Override
    public Class<? extends VKListViewCell> getCellClass(Object object) {
        // Rows built in onLoadModel are AGTransactionBackModel, so they get AGTransactionCell; any
        // other model goes to the parent class.
        if(object.getClass().isAssignableFrom(AGTransactionBackModel.class)){
            return AGTransactionCell.class;
        }
        else {
            return  super.getCellClass(object);
        }

    }

    @Override
    public void getException(Exception e) {

    }
}
