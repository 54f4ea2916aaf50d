/*
 * List row model carrying the account data that AGAccountCell displays.
 */
package com.cydetix.tou1717.account;

import com.quarira.framework.listview.VKListViewCellModel;

/**
 * 我的model
 */
public class AGAccountModel extends VKListViewCellModel{
	public AGAccountEntit entit;
}
