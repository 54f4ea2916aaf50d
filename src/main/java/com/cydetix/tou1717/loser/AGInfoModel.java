/*
 * List model holding one package-visible AGDetailedEntit for a row.
 */
package com.cydetix.tou1717.loser;

import com.cydetix.tou1717.transaction_Detailed.AGDetailedEntit;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGInfoModel extends VKListViewCellModel {

	AGDetailedEntit entit;

}
