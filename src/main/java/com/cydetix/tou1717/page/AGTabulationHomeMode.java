/*
 * Cell model carrying one AGTabulationHomeEntit; AGTabulationHomeCell.setModel casts to this class
 * and reads homeEntit.title.
 */
package com.cydetix.tou1717.page;

import com.quarira.framework.listview.VKListViewCellModel;

/**
 * Model for the logged-out state-enterprise row. homeEntit must be set before binding.
 */
public class AGTabulationHomeMode extends VKListViewCellModel {
	public AGTabulationHomeEntit homeEntit;

	public AGTabulationHomeMode() {
		super();
	}
}
