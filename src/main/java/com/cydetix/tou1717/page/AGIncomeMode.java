/*
 * Income row model; AGIncomeCell reads the income list it carries.
 */
package com.cydetix.tou1717.page;

import com.quarira.framework.listview.VKListViewCellModel;

import java.util.List;

public class AGIncomeMode extends VKListViewCellModel {
	public List<AGIncomeEntit> income;
     public AGIncomeMode(){
    	 super();
     }
}
