/*
 * Empty LinearLayout subtype with only the context constructor, so it can't be inflated from XML.
 */
package com.quarira.framework.listview;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 列表头/尾部视图(VKListView中创建)
 */
public class VKListHeadView extends LinearLayout {
	public VKListHeadView(Context context) {
		super(context);
	}
}
