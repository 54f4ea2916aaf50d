/*
 * Auto-scrolling image carousel. After start(), a Runnable posted every 3 seconds advances
 * mCurrentPosition, and a Handler message then moves the pager there and reschedules the next
 * step. Only the three-argument constructor sets up the task, image loader, touch listener and
 * click callback; the other constructors leave them null. Page changes update an optional title
 * view and the dot indicators. Touching a page pauses rotation, and a quick tap reports the page
 * index to the click listener. Rotation stops on detach from the window and restarts on reattach
 * if it had already started.
 */
package com.cydetix.tou1717.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.cydetix.tou1717.R;

import java.util.List;

public class RollViewPager extends ViewPager {
	private List<String> mImageUrlLists;

	private List<String> mTitleList;

	/**
	 * Indicator views indexed like the pages. The list needs at least as many entries as there are
	 * images.
	 */
	private List<View> mDotLists = null;
	private Context ct = null;
	public int mCurrentPosition = 0;
	private boolean has_adapter = false;
	/**
	 * The previously selected page, whose dot goes back to normal when another page is selected.
	 */
	private int oldPosition = 0;
	private TextView top_news_title;
	private Task task;
	private BitmapUtils bitmapUtils;
	private MyOnTouchListener myOnTouchListener;
	private MyPagerOnClickListener mMyPagerOnClickListener; // 点击事件

	public RollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RollViewPager(Context context) {
		super(context);
	}

	/**
	 * setImageUrlLists must be called before start(), because both the adapter and the task read
	 * that list.
	 */
	public RollViewPager(Context ct, List<View> mDotLists,MyPagerOnClickListener myPagerOnClickListener) {
		super(ct);

		this.mDotLists = mDotLists;
		
		task = new Task();
		this.ct = ct;
		bitmapUtils = new BitmapUtils(ct);
		// ARGB_4444 stores 2 bytes per pixel instead of 4 for ARGB_8888, at lower color depth.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.ARGB_4444);

		myOnTouchListener = new MyOnTouchListener();

		mMyPagerOnClickListener = myPagerOnClickListener;

	}

	/**
	 * Coordinates of the last ACTION_DOWN, used to judge the drag direction.
	 */
	private float downX, downY;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The pager claims the gesture at touch-down. The move case below hands it back to the
			// parent for mostly vertical drags; for example, dx=5 and dy=20 let the parent
			// intercept.
			this.getParent().requestDisallowInterceptTouchEvent(true);
			downX = ev.getX();
			downY = ev.getY();

			break;
		case MotionEvent.ACTION_MOVE:
			float moveX = ev.getX();
			float moveY = ev.getY();
			float distanceX = moveX - downX;
			float distanceY = moveY - downY;
			if (Math.abs(distanceX) > Math.abs(distanceY)) {
				// 左右滑动
				this.getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				// 上下滑动
				this.getParent().requestDisallowInterceptTouchEvent(false);

			}

			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setImageUrlLists(List<String> _mImageUrlLists) {
		mImageUrlLists = _mImageUrlLists;
	}

	public void setTitleLists(TextView mTitle, List<String> mTitleLists) {
		top_news_title = mTitle;
		mTitleList = mTitleLists;
		// The first title is shown at once, because onPageSelected fires only when the page
		// changes.
		if (null != top_news_title && null != mTitleList && mTitleList.size() > 0) {
			top_news_title.setText(mTitleList.get(0));
		}

	}

	/*
	 * 开始轮播
	 */
	public void start() {
		// The adapter and page listener are installed only on the first call; later calls only
		// schedule the next step.
		if (!has_adapter) {
			has_adapter = true;
			ViewPagerAdapter pagerAdapter = new ViewPagerAdapter();
			RollViewPager.this.setAdapter(pagerAdapter);// 设置适配器
			RollViewPager.this.setOnPageChangeListener(new MyOnPageChangeListener());
		}
		
		// Every call queues one more task and removes none. Callers that may already have a task
		// pending clear the handler first, as onAttachedToWindow and the touch-down case do.
		handler.postDelayed(task, 3000);// 3秒后开始轮播

	}

	// 离开窗口时停止轮播, 回到窗口时(已开始过的)重新开始
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (has_adapter) {
			// Pending steps are cleared before restarting, so only one task is queued.
			handler.removeCallbacksAndMessages(null);
			start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing all callbacks and messages stops the loop, because each step reschedules itself
		// only from handleMessage.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	/*
	 * 适配器
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		// 返回页卡的数量
		@Override
		public int getCount() {
			// An empty list gives zero pages.
			return mImageUrlLists.size();
		}

		// 获取item对象
		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Each page inflates viewpager_item, loads its URL through BitmapUtils and gets its
			// own touch listener.
			View view = View.inflate(ct, R.layout.viewpager_item, null);
			ImageView image = (ImageView) view.findViewById(R.id.image);

			bitmapUtils.display(image, mImageUrlLists.get(position));
			view.setOnTouchListener(new MyOnTouchListener());
			((ViewPager) container).addView(image);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((ImageView) object);
		}
	}

	private class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			mCurrentPosition = position;
			if (null != top_news_title && null != mTitleList && mTitleList.size() > 0) {
				top_news_title.setText(mTitleList.get(position));
			}

			// Dots are updated only when there are at least two. Focus moves from oldPosition to
			// position; for example, selecting page 1 after page 0 focuses dot 1 and resets dot 0.
			if (mDotLists != null && mDotLists.size() > 1) {
				mDotLists.get(position).setBackgroundResource(R.drawable.dot_focus);
				mDotLists.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);

			}
			// Saved so the next selection knows which dot to reset.
			oldPosition = position;

		}
	}

	public class Task implements Runnable {
		public void run() {
			// Wraps back to the first page after the last one: with 4 images, 3 becomes (3+1)%4 =
			// 0. An empty list throws ArithmeticException here.
			mCurrentPosition = (mCurrentPosition + 1) % mImageUrlLists.size();
			// 这里直接发送空消息
			handler.obtainMessage().sendToTarget();
		}
	}

	/*
	 * 处理切换图片
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on the Looper of the thread that created this view. It moves the pager to
			// mCurrentPosition, then start() queues the next step 3 seconds later, which closes
			// the loop.
			RollViewPager.this.setCurrentItem(mCurrentPosition);// 切换图片
			RollViewPager.this.start();// 开始下次轮播
		}

	};

	// 触摸事件
	@SuppressLint("ClickableViewAccessibility")
	private class MyOnTouchListener implements OnTouchListener {

		private float touchDownX;
		private long startCurrentTimeMillis;

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Touch-down cancels every pending step and message, so the page does not change
				// under the finger.
				handler.removeCallbacksAndMessages(null);
				startCurrentTimeMillis = System.currentTimeMillis();
				touchDownX = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				// removeCallbacks(task) drops only a pending task; a message that a task has
				// already sent still runs.
				handler.removeCallbacks(task);
				break;
			case MotionEvent.ACTION_UP:
				long endCurrentTimeMillis = System.currentTimeMillis();
				long timeDifference = endCurrentTimeMillis - startCurrentTimeMillis;
				float touchUPX = event.getX();

				// A tap is a release within 500 ms at exactly the same x as the press, so any
				// horizontal movement counts as a swipe. The callback must be non-null and
				// receives mCurrentPosition, which the page listener keeps in step with the shown
				// page.
				if (timeDifference < 500 && (touchUPX == touchDownX)) {
					mMyPagerOnClickListener.OnPagerClickListener(mCurrentPosition);

				}
				// Rotation resumes after every release and every cancel.
				RollViewPager.this.start();

				break;
			case MotionEvent.ACTION_CANCEL:
				RollViewPager.this.start();
				break;
			default:
				break;
			}

			// Returning true consumes the gesture, so the UP and CANCEL events reach this
			// listener.
			return true;
		}

	}

	/*
	 * 点击ViewPager每一项事件回调
	 */
	public interface MyPagerOnClickListener {
		/**
		 * Receives the index of the tapped page.
		 */
		public void OnPagerClickListener(int position);
	}
}
