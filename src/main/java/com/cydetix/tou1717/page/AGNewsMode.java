/*
 * News ticker row model; a null or empty list makes AGNewsCell show fixed text.
 */
package com.cydetix.tou1717.page;

import com.quarira.framework.listview.VKListViewCellModel;

import java.util.List;

public class AGNewsMode extends VKListViewCellModel {
	public List<AGNewsEntit> news;

	public AGNewsMode() {
		super();
	}
}
