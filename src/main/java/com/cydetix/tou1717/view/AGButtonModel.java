/*
 * Model that carries the button label for AGButtonCell.
 */
package com.cydetix.tou1717.view;

import com.quarira.framework.listview.VKListViewCellModel;

public class AGButtonModel extends VKListViewCellModel {
	//按钮文字，为空时显示默认文字
	public String btnText;
}
