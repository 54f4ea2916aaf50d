/*
 * Vertical layout that holds a header, the subclass's scrollable content and a footer. Negative
 * padding hides the header and footer, and the whole layout scrolls while the user drags past the
 * content's top or bottom edge. Subclasses create the content view and report when it sits at
 * either edge. onInterceptTouchEvent decides when a drag starts and takes over the gesture, and
 * onTouchEvent then feeds moves into pullEvent, which switches between PULL_TO_REFRESH and
 * RELEASE_TO_REFRESH. Releasing past the threshold enters REFRESHING and calls the listener, and
 * all touch handling is ignored until onRefreshComplete resets the layout.
 */
package com.quarira.framework.listviewlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarira.vkframework.R;

/**
 * 下拉刷新/上拉加载: 竖直LinearLayout, 依次为头部、内容view、尾部
 * 头尾部用负的padding藏在可见区域外, 拉动时滚动整个布局把它们露出来
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static interface OnRefreshListener {
		public void onRefresh();
	}

	/**
	 * Mode values are bit flags: MODE_BOTH is the OR of the two single directions, and every check
	 * uses a bitwise AND.
	 */
	public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
	public static final int MODE_PULL_UP_TO_REFRESH = 0x2;
	public static final int MODE_BOTH = 0x3;

	/**
	 * Drag states: PULL_TO_REFRESH is idle or under the threshold, RELEASE_TO_REFRESH means
	 * lifting now would refresh, and REFRESHING blocks touch input until onRefreshComplete.
	 */
	static final int PULL_TO_REFRESH = 0x0;
	static final int RELEASE_TO_REFRESH = 0x1;
	static final int REFRESHING = 0x2;

	private int mTouchSlop;
	/**
	 * Finger Y at the down event. Pull distance is measured from here, so it includes the touch
	 * slop crossed before the drag was recognised.
	 */
	private float mInitialMotionY;
	/**
	 * Latest Y seen: the reference for the slop test, and the current finger position while
	 * dragging.
	 */
	private float mLastMotionY;
	private boolean mIsBeingDragged = false;

	private int mState = PULL_TO_REFRESH;
	/**
	 * Configured directions, from the modes attribute or setMode.
	 */
	private int mMode = MODE_BOTH;
	/**
	 * Direction of the drag in progress. It is always a single direction, never MODE_BOTH, and
	 * picks whether the header or the footer is updated.
	 */
	private int mCurrentMode = MODE_PULL_DOWN_TO_REFRESH;
	private boolean mIsPullToRefreshEnabled = true;

	protected T mRefreshableView;
	private View mHeaderLayout;
	private View mFooterLayout;
	/**
	 * Natural header height, measured once in init. It is also the footer's hiding padding and the
	 * refresh threshold, which relies on both views being inflated from the same layout.
	 */
	private int mHeaderHeight;

	private OnRefreshListener mOnRefreshListener;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final int getCurrentMode() {
		return mCurrentMode;
	}

	public final void setPullToRefreshEnabled(boolean enable) {
		mIsPullToRefreshEnabled = enable;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * 1: 只下拉, 2: 只上拉, 3: 两者
	 */
	public void setMode(int mode) {
		// Takes effect at once: visibility, padding and the current direction are recomputed, so
		// calling it mid-drag resets mCurrentMode.
		mMode = mode;
		updateUIForMode();
	}

	public final void onRefreshComplete() {
		// Does nothing when already idle. From REFRESHING it hides the progress, restores the pull
		// label and scrolls back to 0.
		if (mState != PULL_TO_REFRESH) {
			resetHeader();
		}
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 内容已在顶部 */
	protected abstract boolean isReadyForPullDown();

	/** 内容已在底部 */
	protected abstract boolean isReadyForPullUp();

	/** 内容view放入布局时的外层(默认即内容view) */
	protected View getRefreshableViewWrapper() {
		return mRefreshableView;
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// Runs inside the superclass constructor, before any subclass field initialisers. A
		// subclass may assign fields here only if those fields have no initialiser; otherwise the
		// initialiser overwrites the value afterwards.
		mRefreshableView = createRefreshableView(context, attrs);
		mHeaderLayout = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
		// The footer reuses the header layout, so its height matches mHeaderHeight; only its arrow
		// image is swapped for the upward one.
		mFooterLayout = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
		((ImageView) mFooterLayout.findViewById(R.id.pull_to_refresh_image)).setImageResource(R.drawable.pulltorefresh_up_arrow);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		// Without a modes attribute, or with null attrs, both directions are enabled.
		mMode = a.getInteger(R.styleable.PullToRefresh_modes, MODE_BOTH);
		if (a.hasValue(R.styleable.PullToRefresh_headerTextColor)) {
			int color = a.getColor(R.styleable.PullToRefresh_headerTextColor, 0xff666666);
			((TextView) mHeaderLayout.findViewById(R.id.pull_to_refresh_text)).setTextColor(color);
			((TextView) mFooterLayout.findViewById(R.id.pull_to_refresh_text)).setTextColor(color);
		}
		if (a.hasValue(R.styleable.PullToRefresh_headerBackgrounds)) {
			int color = a.getColor(R.styleable.PullToRefresh_headerBackgrounds, Color.WHITE);
			mHeaderLayout.setBackgroundColor(color);
			mFooterLayout.setBackgroundColor(color);
		}
		if (a.hasValue(R.styleable.PullToRefresh_adapterViewBackground)) {
			mRefreshableView.setBackgroundDrawable(a.getDrawable(R.styleable.PullToRefresh_adapterViewBackground));
		}
		// A TypedArray must be recycled after its last read.
		a.recycle();

		addView(mHeaderLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Zero height with weight 1 makes the content fill whatever space the header and footer
		// leave.
		addView(getRefreshableViewWrapper(), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(mFooterLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Measured with UNSPECIFIED specs because no layout pass has run yet, and getHeight would
		// still be 0 here.
		mHeaderLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeaderHeight = mHeaderLayout.getMeasuredHeight();
		updateUIForMode();
	}

	private void updateUIForMode() {
		mHeaderLayout.setVisibility((mMode & MODE_PULL_DOWN_TO_REFRESH) != 0 ? View.VISIBLE : View.GONE);
		mFooterLayout.setVisibility((mMode & MODE_PULL_UP_TO_REFRESH) != 0 ? View.VISIBLE : View.GONE);
		// Disabled edges are GONE and get no negative padding. Enabled ones sit just outside the
		// visible area: a header of 80 px gives top padding -80, so scrollY 0 shows only the
		// content.
		setPadding(0, (mMode & MODE_PULL_DOWN_TO_REFRESH) != 0 ? -mHeaderHeight : 0, 0,
				(mMode & MODE_PULL_UP_TO_REFRESH) != 0 ? -mHeaderHeight : 0);
		// For MODE_BOTH the direction starts as pull-down and is chosen again when each drag
		// begins.
		mCurrentMode = (mMode != MODE_BOTH) ? mMode : MODE_PULL_DOWN_TO_REFRESH;
	}

	private View getCurrentLayout() {
		return mCurrentMode == MODE_PULL_UP_TO_REFRESH ? mFooterLayout : mHeaderLayout;
	}

	private void setLabel(int labelId, boolean refreshing) {
		// Only the layout for the current direction changes; the other keeps its previous label.
		View layout = getCurrentLayout();
		((TextView) layout.findViewById(R.id.pull_to_refresh_text)).setText(labelId);
		layout.findViewById(R.id.pull_to_refresh_image).setVisibility(refreshing ? View.GONE : View.VISIBLE);
		layout.findViewById(R.id.pull_to_refresh_progress).setVisibility(refreshing ? View.VISIBLE : View.GONE);
	}

	private void resetHeader() {
		mState = PULL_TO_REFRESH;
		mIsBeingDragged = false;
		setLabel(R.string.pull_to_refresh_pull_label, false);
		// Scroll 0 is the rest position, where the padding hides both the header and the footer.
		scrollTo(0, 0);
	}

	private boolean isReadyForPull() {
		// True if any enabled edge is reached. The exact direction is decided later from the sign
		// of the move.
		return ((mMode & MODE_PULL_DOWN_TO_REFRESH) != 0 && isReadyForPullDown())
				|| ((mMode & MODE_PULL_UP_TO_REFRESH) != 0 && isReadyForPullUp());
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// Never intercepts while refreshing, so the content scrolls normally until
		// onRefreshComplete.
		if (!mIsPullToRefreshEnabled || mState == REFRESHING) {
			return false;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsBeingDragged = false;
			return false;
		}
		// Once a drag is recognised, every further event of the gesture is intercepted and
		// delivered to onTouchEvent.
		if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
			return true;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			if (isReadyForPull()) {
				// The start point is recorded only when the content is at an edge.
				mLastMotionY = mInitialMotionY = event.getY();
				mIsBeingDragged = false;
			}
		} else if (action == MotionEvent.ACTION_MOVE && isReadyForPull()) {
			float dy = event.getY() - mLastMotionY;
			// Movement must exceed the system touch slop. Smaller moves stay with the child, so
			// taps and jitter are not taken over.
			if (Math.abs(dy) > mTouchSlop) {
				// A downward move (dy > 0) at the top starts a pull-down, and an upward move at
				// the bottom starts a pull-up. A move in the wrong direction at an edge starts
				// nothing.
				if ((mMode & MODE_PULL_DOWN_TO_REFRESH) != 0 && dy > 0 && isReadyForPullDown()) {
					mCurrentMode = MODE_PULL_DOWN_TO_REFRESH;
					mIsBeingDragged = true;
				} else if ((mMode & MODE_PULL_UP_TO_REFRESH) != 0 && dy < 0 && isReadyForPullUp()) {
					mCurrentMode = MODE_PULL_UP_TO_REFRESH;
					mIsBeingDragged = true;
				}
				if (mIsBeingDragged) {
					// Only mLastMotionY is updated here. mInitialMotionY keeps the down position,
					// so the first scroll already includes the slop distance.
					mLastMotionY = event.getY();
					setLabel(R.string.pull_to_refresh_pull_label, false);
				}
			}
		}
		// Returning true sends ACTION_CANCEL to the child and routes the rest of the gesture to
		// onTouchEvent.
		return mIsBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!mIsPullToRefreshEnabled || mState == REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Claiming the down event keeps later events of the gesture coming to this view when
			// no child took it. Away from an edge the event is refused.
			if (isReadyForPull()) {
				mLastMotionY = mInitialMotionY = event.getY();
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			// Moves are handled only after onInterceptTouchEvent has started a drag.
			if (mIsBeingDragged) {
				mLastMotionY = event.getY();
				pullEvent();
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				// A refresh starts only past the threshold and only when a listener is set.
				// Otherwise, including after a short pull, the layout springs back. ACTION_CANCEL
				// is treated like a release.
				if (mState == RELEASE_TO_REFRESH && mOnRefreshListener != null) {
					mState = REFRESHING;
					setLabel(R.string.pull_to_refresh_refreshing_label, true);
					// Keeps the whole header (negative scroll) or the whole footer (positive
					// scroll) in view while refreshing.
					scrollTo(0, mCurrentMode == MODE_PULL_DOWN_TO_REFRESH ? -mHeaderHeight : mHeaderHeight);
					// Called after the state change, so a listener that calls onRefreshComplete at
					// once still resets the layout correctly.
					mOnRefreshListener.onRefresh();
				} else {
					resetHeader();
				}
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * 拉动距离的一半作为滚动距离, 超过头部高度时松开即刷新
	 */
	private void pullEvent() {
		// Half the finger travel, clamped so it can't scroll the wrong way. A pull-down from Y 100
		// to 300 gives min(-200, 0) / 2 = -100, then scrollTo(0, -100); a pull-up gives a positive
		// value, and moving back past the start clamps to 0.
		int height = mCurrentMode == MODE_PULL_UP_TO_REFRESH
				? Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / 2f)
				: Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / 2f);
		scrollTo(0, height);
		// With an 80 px header, |height| 100 passes the threshold and switches to
		// RELEASE_TO_REFRESH, and dropping back below 80 returns to PULL_TO_REFRESH. Labels change
		// only on these transitions, not on every move.
		if (Math.abs(height) >= mHeaderHeight) {
			if (mState == PULL_TO_REFRESH) {
				mState = RELEASE_TO_REFRESH;
				setLabel(R.string.pull_to_refresh_release_label, false);
			}
		} else if (mState == RELEASE_TO_REFRESH) {
			mState = PULL_TO_REFRESH;
			setLabel(R.string.pull_to_refresh_pull_label, false);
		}
	}
}
