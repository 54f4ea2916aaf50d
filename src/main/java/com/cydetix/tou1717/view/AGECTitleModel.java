/*
 * Empty model type that adds no fields to the base cell model.
 */
package com.cydetix.tou1717.view;

import com.quarira.framework.listview.VKListViewCellModel;

public class AGECTitleModel extends VKListViewCellModel {
}
