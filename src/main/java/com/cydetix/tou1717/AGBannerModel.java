/*
 * List-cell model holding the banners to show and the current page index icurinde.
 */
package com.cydetix.tou1717;

import com.quarira.framework.listview.VKListViewCellModel;

import java.util.List;

public class AGBannerModel extends VKListViewCellModel {
	public List<AGBanner> mBanners;
	public int icurinde;
}
