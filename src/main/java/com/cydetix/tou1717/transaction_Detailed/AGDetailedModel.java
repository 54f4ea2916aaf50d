/*
 * Row model carrying one transaction detail record to AGDetailedCell.
 */
package com.cydetix.tou1717.transaction_Detailed;

import com.quarira.framework.listview.VKListViewCellModel;

public class AGDetailedModel extends VKListViewCellModel {

    AGDetailedEntit entit;
}
