/*
 * List row model that holds an AGDtailedItemEntit, which AGDtailedItemDatasout fills in.
 */
package com.cydetix.tou1717.transaction_Detailed.item;

import com.quarira.framework.listview.VKListViewCellModel;

public class AGDtailedItemModel extends VKListViewCellModel {
	AGDtailedItemEntit itemEntit;
}
