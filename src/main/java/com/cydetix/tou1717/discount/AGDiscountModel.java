/*
 * List row model that carries either a local entry or a server discount record.
 */
package com.cydetix.tou1717.discount;

import com.cydetix.models.AGMyDiscount;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGDiscountModel extends VKListViewCellModel {
	
	/**
	 * Set only by the local datasources; AGMyDiscountDatasource leaves it null.
	 */
	AGDiscountEntit entit;
	
	/**
	 * Set only by AGMyDiscountDatasource; AGMyDiscountActivity reads its type and id when a row is
	 * tapped.
	 */
	AGMyDiscount discount;
}
