/*
 * Cell model carrying one AGTabulationEntit; AGTabulationCell.setModel casts to this class and
 * reads its mIncomeLabel.
 */
package com.cydetix.tou1717.page;

import com.quarira.framework.listview.VKListViewCellModel;

/**
 * Model for the logged-out income table row. tabulationEntit must be set before binding.
 */
public class AGTabulationMode extends VKListViewCellModel {
	public AGTabulationEntit tabulationEntit;

	public AGTabulationMode() {
		super();
	}
}
