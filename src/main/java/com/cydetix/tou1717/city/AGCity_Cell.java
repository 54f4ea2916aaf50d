/*
 * List cell subclass whose constructor only passes the context up; its reset, layout and
 * model-binding hooks have empty bodies.
 */
package com.cydetix.tou1717.city;

import android.content.Context;

import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGCity_Cell extends VKListViewCell {


    public AGCity_Cell(Context context) {
        super(context);
    }

    @Override
    public void resetCell() {

    }

    @Override
    public void layoutSubviews() {

    }

    @Override
    public void setModel(VKListViewCellModel model) {

    }

}
