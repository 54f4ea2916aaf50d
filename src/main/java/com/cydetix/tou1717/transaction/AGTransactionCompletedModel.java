/*
 * List row model carrying one AGTransactionEntit in a package-private field.
 */
package com.cydetix.tou1717.transaction;

import com.quarira.framework.listview.VKListViewCellModel;

public class AGTransactionCompletedModel  extends VKListViewCellModel{
    AGTransactionEntit entit;
}
