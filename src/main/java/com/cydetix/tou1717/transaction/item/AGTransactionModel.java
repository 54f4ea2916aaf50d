/*
 * List row model that carries one transaction record to its cell.
 */
package com.cydetix.tou1717.transaction.item;

import com.quarira.framework.listview.VKListViewCellModel;

public class AGTransactionModel extends VKListViewCellModel {
    AGTransactionEntit transactionEntit;
}
