/*
 * List model carrying one AGDiscountItemEntit for the discount cell.
 */
package com.cydetix.tou1717.discount.item;

import com.quarira.framework.listview.VKListViewCellModel;

public class AGDiscountItemModel extends VKListViewCellModel{

	AGDiscountItemEntit itemEntit;
}
