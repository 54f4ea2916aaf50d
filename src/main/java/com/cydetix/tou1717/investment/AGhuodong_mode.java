/*
 * List model linking one activity entity to its row cell.
 */
package com.cydetix.tou1717.investment;

import com.quarira.framework.listview.VKListViewCellModel;

public class AGhuodong_mode extends VKListViewCellModel {

   public AGhuodong_Entit aGhuodong_Entit;
}
