/*
 * Concrete pull-to-refresh list whose content is a ListView inside a FrameLayout. The edge tests
 * read the list's child positions to tell when the first or last row is fully shown. The base
 * class adds the wrapper to its layout, so an empty view placed in the wrapper overlays the list
 * area.
 */
package com.quarira.framework.listviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 内容为ListView的下拉刷新列表; ListView本身不加header/footer行, 行位置即数据位置
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	/**
	 * Assigned from createRefreshableView during the superclass constructor. It must stay without
	 * an initialiser, because one would run afterwards and reset it to null.
	 */
	private FrameLayout mListWrapper;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new ListView(context);
		mListWrapper = new FrameLayout(context);
		mListWrapper.addView(lv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		return lv;
	}

	@Override
	protected View getRefreshableViewWrapper() {
		return mListWrapper;
	}

	/**
	 * 空列表时显示的view, 放入列表所在的区域
	 */
	public void setEmptyView(View emptyView) {
		// A view can have only one parent, so it is detached first; otherwise addView would throw.
		if (emptyView.getParent() != null) {
			((ViewGroup) emptyView.getParent()).removeView(emptyView);
		}
		mListWrapper.addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		mRefreshableView.setEmptyView(emptyView);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListAdapter adapter = mRefreshableView.getAdapter();
		// With nothing to scroll, both edges count as reached.
		if (adapter == null || adapter.isEmpty() || mRefreshableView.getChildCount() == 0) {
			return true;
		}
		// The first visible row must be position 0 and must not be scrolled under the top padding.
		return mRefreshableView.getFirstVisiblePosition() == 0
				&& mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListAdapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty() || mRefreshableView.getChildCount() == 0) {
			return true;
		}
		View last = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
		// The last adapter position must be visible with its bottom inside the padded height. For
		// a height of 800 with no bottom padding, a bottom of 800 is ready, while 810 is still
		// partly hidden.
		return mRefreshableView.getLastVisiblePosition() == adapter.getCount() - 1
				&& last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
	}
}
