/*
 * Multiplies dp by the screen density and rounds, so 3 dp at density 1.5 gives 5 px.
 */
package com.cydetix.tou1717.utils;

import android.content.Context;

public class CommonUtil {

	/** dp 转为像素 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
