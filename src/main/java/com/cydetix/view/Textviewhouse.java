/*
 * Scrolls its single line without end (repeat limit -1) and reports itself as always focused, so
 * the marquee runs without real focus.
 */
package com.cydetix.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯 TextView: 单行, 选中时滚动
 */
public class Textviewhouse extends TextView {

	public Textviewhouse(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		// 不获得焦点也保持滚动
		return true;
	}
}
