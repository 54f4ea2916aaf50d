/*
 * Row model that pairs a cell layout with the AGMyProduct that AGTransactionCell displays.
 */
package com.cydetix.tou1717.transaction;

import com.cydetix.models.AGMyProduct;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGTransactionBackModel  extends VKListViewCellModel{
    public AGMyProduct entity;
    public AGTransactionEntit entit;
}
