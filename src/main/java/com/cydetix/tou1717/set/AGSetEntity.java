/*
 * Holds the display data for one settings row: icons, label, right-side count, selection and
 * bottom-line flags, and a password that only the second constructor sets.
 */
package com.cydetix.tou1717.set;

import com.cydetix.tou1717.utils.AGProduct;

/**
 * 设置页面主体封装对象
 *
 */
public class AGSetEntity extends AGProduct {

	public AGSetEntity() {

	}

	public AGSetEntity(String android_log_pwd) {
		this.android_log_pwd = android_log_pwd;

	}

	/** 左侧图片资源 */
	public int leftIcon;

	/** item文字 */
	public String itemText;

	/** 产品编号 */
	public String pid;

	/** 右侧图片资源 */
	public int rightIcon;

	/** 数字-右侧 */
	public int count;

	/** 选中状态 */
	public boolean isSelect = false;

	/** 底部下沿 */
	public int bottomLine;

	String android_log_pwd;// 密码
}
