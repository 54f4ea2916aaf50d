/*
 * Recommendation heading row model carrying the entity whose titile AGRecommendCell shows.
 */
package com.cydetix.tou1717.page;

import com.quarira.framework.listview.VKListViewCellModel;

public class AGRecommendMode extends VKListViewCellModel {
	public AGRecommendEntit recommendEntit;

	public AGRecommendMode() {
		super();
	}
}
