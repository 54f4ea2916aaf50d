/*
 * Static shorthand that builds an android.graphics.Rect from its four edges.
 */
package com.quarira.framework.utils;

import android.graphics.Rect;

public class VKRect {
	public static Rect make(int left, int top, int right, int bottom) {
		return new Rect(left, top, right, bottom);
	}
}
