/*
 * A list cell model for plan rows that carries one package-private plan entity.
 */
package com.cydetix.tou1717.plan;

import com.quarira.framework.listview.VKListViewCellModel;

public class AGPlanModel extends VKListViewCellModel {

	AGPlanEntit agPlanEntit;
}
