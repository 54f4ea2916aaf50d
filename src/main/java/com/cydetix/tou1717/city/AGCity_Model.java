/*
 * Cell model subtype that adds no fields or behavior.
 */
package com.cydetix.tou1717.city;

import com.quarira.framework.listview.VKListViewCellModel;

public class AGCity_Model  extends VKListViewCellModel {

}
