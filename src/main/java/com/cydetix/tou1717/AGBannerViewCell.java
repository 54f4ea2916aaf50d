/*
 * Auto-scrolling banner carousel inside a list cell. resetCell binds the child views and must run
 * before setModel, which fills a horizontal strip with one full-width image per banner and a row
 * of page dots. While the cell is attached, a Timer fires every three seconds and posts message 2
 * to a Handler, which calls doSlide on the handler's thread. Touch swipes over 50 pixels move one
 * page and shorter ones snap to the page under the scroll position; timer and touch both move
 * index and repaint the dots.
 */
package com.cydetix.tou1717;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetix.tou1717.utils.AGUtils;
import com.cydetix.view.AGImageButton;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;
import com.quarira.framework.viewmanager.VKViewManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AGBannerViewCell extends VKListViewCell implements View.OnClickListener,
		View.OnTouchListener {
	HorizontalScrollView mScrollView;
	LinearLayout linearLayout;
	LinearLayout linearPage;
	/**
	 * Window width in pixels, read in setModel; each banner image is this wide and half as tall.
	 */
	int ScreenWidth;
	/**
	 * One dot per banner, in banner order; the dot at index is white, the others gray.
	 */
	ArrayList<View> pagesView = new ArrayList<View>();
	/**
	 * The banner count, set by setModel; doSlide wraps at it. Swipes are bounded by pagesView.size().
	 */
	int ipagesize = 2;
	/**
	 * X at ACTION_UP and at the first ACTION_MOVE of a gesture; their difference decides whether
	 * it was a swipe.
	 */
	float scrollUpX = 0;
	float pressDownX = 0;
	/**
	 * True between gestures; the first ACTION_MOVE records pressDownX and clears it, and ACTION_UP
	 * sets it again.
	 */
	boolean isUp = true;
	static int index = 0;
	/**
	 * Runs while the cell is on a window: started on attach, cancelled on detach.
	 */
	Timer timer;

	public AGBannerViewCell(Context context) {
		super(context);
	}

	// 在主线程中执行自动滚动
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only code 2, which task sends, triggers a slide; other codes are ignored.
			switch (msg.what) {
			case 2:
				doSlide();
				break;
			}
		}
	};

	private void doShow() {
		int width = mScrollView.getWidth();
		// Pages are one scroll-view width wide, so with width 1080 page 2 starts at 2160.
		mScrollView.smoothScrollTo(index * width, 0);
	}

	public void doSlide() {
		// With zero or one banner there is nothing to rotate, so the slide is skipped.
		if (ipagesize > 1) {
			index += 1;
			// Wraps after the last page: with ipagesize 3, index 2 becomes 3 and resets to 0.
			if (index >= ipagesize)
				index = 0;

			doShow();
			for (View view : pagesView) {
				view.setBackgroundResource(R.drawable.gray_corner);
			}
			pagesView.get(index).setBackgroundResource(R.drawable.white_corner);
		}

	}

	@Override
	public void resetCell() {
		initView();
	}

	@Override
	public void layoutSubviews() {
	}

	// 定时发送滚动消息
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			// Runs on the Timer thread, so it only posts the message and leaves the view work to
			// the handler.
			Message message = new Message();
			message.what = 2;
			handler.sendMessage(message);
		}
	};

	private void initView() {
		mScrollView = (HorizontalScrollView) findViewById(R.id.horizontalsrollview);
		linearLayout = (LinearLayout) findViewById(R.id.banner_linearlayout);
		linearPage = (LinearLayout) findViewById(R.id.ll_page);
		mScrollView.setOnTouchListener(this);
	}

	// 3秒钟滚动图片; a TimerTask runs on one timer only, so each start schedules a new one
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A cancelled Timer cannot schedule again, so each attach creates a new one.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				task.run();
			}
		}, 3000, 3000);
	}

	@Override
	protected void onDetachedFromWindow() {
		timer.cancel();
		super.onDetachedFromWindow();
	}

	// 更换数据
	@Override
	public void setModel(VKListViewCellModel model) {
		Rect rect = VKViewManager.getWindowRect((MainActivity) getContext());
		ScreenWidth = rect.width();
		AGBannerModel banner = (AGBannerModel) mModel;
		ipagesize = banner.mBanners.size();
		// Clears earlier images and dots so a reused cell shows only this model's banners.
		linearLayout.removeAllViews();
		linearPage.removeAllViews();
		pagesView.clear();
		for (int i = 0; i < banner.mBanners.size(); i++) {
			AGImageButton agImageButton = new AGImageButton(getContext());
			// Full window width and half as tall, so a width of 1080 gives a height of 540.
			agImageButton.setLayoutParams(new LinearLayout.LayoutParams(ScreenWidth,
					ScreenWidth / 2));
			agImageButton.setId(i);
			agImageButton.setImageUrl(
					AGUtils.getIconString(banner.mBanners.get(i).icon), false,
					R.drawable.ic_launcher);
			linearLayout.addView(agImageButton);
			agImageButton.setOnClickListener(this);
			TextView round = new TextView(getContext());
			round.setBackgroundResource(R.drawable.gray_corner);
			if (i == 0) {
				round.setBackgroundResource(R.drawable.white_corner);
			}
			// Sizes and margins are pixels: a 10 by 10 dot with 5 on each side puts dots 10 apart.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(10, 10);
			param.setMargins(5, 0, 5, 0);
			pagesView.add(round);
			linearPage.addView(round, param);
		}

	}

	// 点击事件
	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			break;
		case MotionEvent.ACTION_MOVE:
			// Takes the start X from the first move, because ACTION_DOWN records nothing.
			if (isUp) {
				pressDownX = event.getX();
				isUp = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			scrollUpX = event.getX();
			int width = mScrollView.getWidth();
			int scrollx = mScrollView.getScrollX();
			if (scrollx < 0)
				scrollx = 0;
			// Travel over 50 pixels counts as a swipe; anything shorter snaps to a page.
			if (Math.abs(scrollUpX - pressDownX) > 50) {
				if (scrollUpX > pressDownX) {
					// 上一页
					if (index - 1 >= 0) {
						index -= 1;
						mScrollView.smoothScrollTo(width * index, 0);
					}
				} else {
					// 下一页
					if (index + 1 < pagesView.size()) {
						index += 1;
						mScrollView.smoothScrollTo(width * index, 0);
					}

				}

			} else {
				mScrollView.setSmoothScrollingEnabled(true);
				// Integer division floors to the page under the left edge: width 1080 and scrollX
				// 1500 give page 1 at 1080.
				int posx = scrollx / width * width;
				index = scrollx / width;
				mScrollView.smoothScrollTo(posx, 0);

			}
			((AGBannerModel) mModel).icurinde = index;

			for (View view : pagesView) {
				view.setBackgroundResource(R.drawable.gray_corner);
			}
			pagesView.get(index).setBackgroundResource(R.drawable.white_corner);
			isUp = true;
			break;
		default:
			return false;
		}
		// Returning true consumes the event, so the scroll view's own touch handling does not run
		// for these actions.
		return true;
	}

}
