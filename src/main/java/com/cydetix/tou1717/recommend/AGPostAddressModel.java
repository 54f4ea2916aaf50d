/*
 * A single address row holding the address entity, a mode tag (4 shows the row's button) and the
 * listener that the button calls.
 */
package com.cydetix.tou1717.recommend;

import com.cydetix.httpresponse.AGAddressHttpResponse;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGPostAddressModel extends VKListViewCellModel {
	public AGAddressHttpResponse.AGAddress entity;
	public int tag=0;//cell tag
	public AGCellButtonClickListener cellButtonClickListener;
}
