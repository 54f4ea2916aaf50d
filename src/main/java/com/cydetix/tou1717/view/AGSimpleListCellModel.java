/*
 * Row data for AGSimpleListCell. The backgroundColor default of -1 means the white background.
 */
package com.cydetix.tou1717.view;

import com.cydetix.tou1717.utils.AGModel;

public class AGSimpleListCellModel extends AGModel {
	public String title;
	public int image;
	public boolean hideImage = false;
	public int backgroundColor = -1;// 背景色
}
