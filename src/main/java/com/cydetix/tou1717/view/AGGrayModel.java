/*
 * Text and background color for one AGGrayCell row.
 */
package com.cydetix.tou1717.view;

import com.quarira.framework.listview.VKListViewCellModel;

public class AGGrayModel extends VKListViewCellModel {
	public CharSequence itemText;	//按钮文字
	public int bgColor;	//背景色，0 为透明
}
