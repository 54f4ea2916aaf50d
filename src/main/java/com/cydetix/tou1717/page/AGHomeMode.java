/*
 * Carousel row model; AGHomeCell reads its banners list to build the pager pages.
 */
package com.cydetix.tou1717.page;

import com.quarira.framework.listview.VKListViewCellModel;

import java.util.List;

public class AGHomeMode extends VKListViewCellModel {
	public List<AGPictureEntit> banners;

	public AGHomeMode() {
		super();
	}
}
