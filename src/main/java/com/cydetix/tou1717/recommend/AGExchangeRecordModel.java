/*
 * Holds one reward record plus optional background and text colors. A color of zero means the cell
 * keeps its defaults.
 */
package com.cydetix.tou1717.recommend;

import com.cydetix.httpresponse.AGExchangeRecordResponse;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGExchangeRecordModel extends VKListViewCellModel
{

	public AGExchangeRecordResponse.AGRecommandRecord entity;
	public int cell_background;
	public int cell_textColor;

}
