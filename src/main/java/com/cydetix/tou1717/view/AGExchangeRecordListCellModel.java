/*
 * Holds the RecomandCash record that AGExchangeRecordListCell renders; the cell reads it without a
 * null check.
 */
package com.cydetix.tou1717.view;

import com.cydetix.httpresponse.RecomandCash;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGExchangeRecordListCellModel extends VKListViewCellModel {

	public RecomandCash cashResponse;

}
