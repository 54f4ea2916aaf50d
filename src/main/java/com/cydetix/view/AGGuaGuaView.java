/*
 * Implements a scratch card: text is drawn centred in the view, and a cover bitmap made of a grey
 * rounded rectangle and an image resource is drawn over it. Finger strokes collect in mPath, and
 * drawPath erases them from the cover on each onDraw. A background runnable counts transparent
 * cover pixels inside the text box. Once that share exceeds mPercent, touch is disabled and onDraw
 * wipes the cover row by row, then passes onEndGuaGua to VKFramework. onMeasure has to create the
 * cover before the first draw or coverage check.
 */
package com.cydetix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.cydetix.tou1717.R;
import com.quarira.entry.VKFramework;

public class AGGuaGuaView extends View {
	private Paint mOutterPaint = new Paint();
	private Path mPath = new Path();
	private Canvas mCanvas;
	private Bitmap mBitmap;
	private int mLastX;
	private int mLastY;
	private Paint mBackPint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Rect mTextBound = new Rect();
	private String mText = "";
	/**
	 * Threshold, in whole percent of the text box, that the cleared share must strictly exceed
	 * before the automatic wipe starts.
	 */
	private int mPercent = 70;
	private Context mContext;
	private int mX;
	private int mY;
	private int mW;
	private int mH;
	/**
	 * Buffer for one read of the cover over the text box, sized mW*mH by setUpBackPaint.
	 */
	private int[] mPixels = null;
	private int mTotalArea;
	private int mMX;
	private int mMY;
	private boolean isComplete = false;
	private boolean isTodoAni = false;
	/**
	 * Distance from the text's top edge to its baseline, so drawing at mY + mB puts the top of the
	 * text at mY.
	 */
	private int mB;
	public AGGuaGuaView(Context context) {
		// Unlike the three-argument constructor, this one does not call init, so the paints keep
		// their defaults and the text box stays zero-sized.
		super(context, null, 0);
	}
	public AGGuaGuaView(Context context,String text, int percent) {
		super(context, null, 0);
		mText = text;
		mContext = context;
		mPercent = percent;
		init();
	}
	
	/**
	 * setUpBackPaint measures mText here, so the text box only matches text that was set before
	 * init ran.
	 */
	public void init() {
		mPath = new Path();
		setUpOutPaint();
		setUpBackPaint();
	}

	private void setUpBackPaint() {
		mBackPint.setStyle(Paint.Style.FILL);
		mBackPint.setColor(Color.RED);
		mBackPint.setTextSize(36);
		// Example: a measured box 120 by 40 gives mTotalArea 4800 pixels for the coverage check,
		// and a bounds top of -30 gives mB 30.
		mBackPint.getTextBounds(mText, 0, mText.length(), mTextBound);
		mW = mTextBound.width();
		mH = mTextBound.height();
		mB = -mTextBound.top;
		mPixels = new int[mW*mH];
		mTotalArea = mW*mH;
	}

	/**
	 * Next row the automatic wipe will cover; it only grows, so the wipe runs once per view.
	 */
	int y = 0;
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Centres the text box on every draw; the runnable reads these same mX and mY to decide
		// which cover pixels to count.
		mX = getWidth() / 2 - mW / 2;
		mY = getHeight() / 2 - mH / 2;
		canvas.drawText(mText, mX, mY + mB, mBackPint);
		if(!isComplete){
			// Erasing the accumulated path into the cover before drawing the cover is what lets
			// scratched areas show the text underneath.
			drawPath();
			canvas.drawBitmap(mBitmap, 0, 0, null);
			// Each animated frame adds up to four full-width horizontal segments and requests
			// another frame, so a 400 px tall view is wiped in 100 frames. After the last row,
			// isComplete stops the cover from being drawn at all.
			if(isTodoAni){
				if(y < getHeight()){
					mPath.lineTo(0, y);
					mPath.lineTo(getWidth() -1, y);
					y ++;
					if(y < getHeight()){
						mPath.lineTo(0, y);
						mPath.lineTo(getWidth() -1, y);
						y ++;
						if(y < getHeight()){
							mPath.lineTo(0, y);
							mPath.lineTo(getWidth() -1, y);
							y ++;
							if(y < getHeight()){
								mPath.lineTo(0, y);
								mPath.lineTo(getWidth() -1, y);
								y ++;
							}
						}
					}
				}
				else{
					isComplete = true;
					VKFramework.performMethodOnMainThread(mContext, 0L, "onEndGuaGua", new Object[0]);
				}
				invalidate();
			}
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// The cover matches the measured size, with corners rounded at a 30 px radius, and the
		// image resource is stretched over the whole area.
		mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap);
		// Fill style is needed only for this rectangle; drawPath switches the shared paint back to
		// stroke before erasing.
		mOutterPaint.setStyle(Paint.Style.FILL);
		mCanvas.drawRoundRect(new RectF(0,0,width,height), 30, 30, mOutterPaint);
		mCanvas.drawBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.guagua_title), null, new RectF(0,0,width,height),null);

	}

	private void setUpOutPaint() {
		mOutterPaint.setColor(Color.parseColor("#c0c0c0"));
		mOutterPaint.setAntiAlias(true);
		mOutterPaint.setDither(true);
		mOutterPaint.setStyle(Paint.Style.STROKE);
		mOutterPaint.setStrokeJoin(Paint.Join.ROUND);
		mOutterPaint.setStrokeCap(Paint.Cap.ROUND);
		mOutterPaint.setStrokeWidth(40);
	}

	private void drawPath() {
		mOutterPaint.setStyle(Paint.Style.STROKE);
		// DST_OUT with the opaque 40 px stroke makes the covered pixels fully transparent, which
		// is the value 0 the runnable counts as wiped.
		mOutterPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		mCanvas.drawPath(mPath, mOutterPaint);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Once the automatic wipe has started, touches are declined, so the path only receives the
		// animation's rows.
		if(isTodoAni)return false;
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastX = x;
			mLastY = y;
			mPath.moveTo(mLastX, mLastY);
			mMX = x;
			mMY = y;
			break;

		case MotionEvent.ACTION_MOVE:
			int dx = Math.abs(x - mLastX);
			int dy = Math.abs(y - mLastY);
			// Moves of 3 px or less on both axes are dropped to keep the path short.
			if (dx > 3 || dy > 3) {
				mPath.lineTo(x, y);
				mLastX = x;
				mLastY = y;
			}
			dx = Math.abs(x - mMX);
			dy = Math.abs(y - mMY);
			// Coverage is rechecked on a new thread whenever the finger is more than 10 px from
			// the last check point, and once more on release.
			if(dx > 10 || dy > 10){
				mMX = x;
				mMY = y;
				new Thread(mRunnable).start();
			}
			break;
		case MotionEvent.ACTION_UP:
			mPath.lineTo(x, y);
			new Thread(mRunnable).start();
			break;
		}
		
		invalidate();
		return true;
	}

	// Counts the cleared pixels over the text; past mPercent the rest is wiped by the animation in onDraw.
	private Runnable mRunnable = new Runnable() {

		// Synchronized on the single runnable instance, so overlapping checks run one at a time.
		// Example: 3500 zero pixels out of 4800 gives 72, which exceeds the default 70 and starts
		// the wipe. postInvalidate is used because this runs off the UI thread.
		@Override
		public synchronized void run() {
			int wipeArea = 0;
			mBitmap.getPixels(mPixels, 0, mW, mX, mY, mW, mH);			
			for (int pos = 0; pos < mTotalArea; pos++) {
				if (mPixels[pos] == 0) {
					wipeArea++;
				}
			}
			if(wipeArea >0 && mTotalArea > 0)
			{
				int percent = (wipeArea * 100) / mTotalArea;
				if (percent > mPercent) {
					isTodoAni  = true;
					postInvalidate();
				}
			}
		}
	};
}
