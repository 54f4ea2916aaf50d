/*
 * Each helper builds and shows an AlertDialog with the given title and message and one button, and
 * returns the dialog already shown. The button's null listener means a tap only closes the dialog.
 * diao and cheak substitute a fixed message when msg is null or empty.
 */
package com.cydetix.tou1717.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示对话框
 */
public class AGDialog {

	/** 刷新用户信息失败 */
	public static AlertDialog diao(Context context, String msg) {
		return show(context, "提示", isEmpty(msg) ? "获取用户信息失败,请重新登录" : msg);
	}

	/** 验证码错误 */
	public static AlertDialog cheak(Context context, String msg) {
		return show(context, "提示", isEmpty(msg) ? "验证码输入错误,请重新输入" : msg);
	}

	/** 屌丝币不足 */
	public static AlertDialog earncorn(Context context, String msg) {
		return show(context, "提示", msg);
	}

	/** 说明详情 */
	public static AlertDialog recommendDetail(Context context, String title, String text) {
		return show(context, title, text);
	}

	private static boolean isEmpty(String msg) {
		return msg == null || msg.length() == 0;
	}

	private static AlertDialog show(Context context, String title, String msg) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", null).show();
	}
}
