/*
 * Tracks one touch gesture over a 3x3 grid. onTouchEvent appends each cell index the finger comes
 * close to, onDraw paints the dots, the lines between them and a trailing line to the finger, and
 * ACTION_UP hands a copy of the sequence to the listener. The listener answers by calling
 * clearPattern or setDisplayWrong, and any new touch clears both the sequence and the red state.
 */
package com.cydetix.tou1717.pattern;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cydetix.tou1717.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 手势图案控件：手指依次划过的点连成线，抬起时把点的序号（按行 0-8）交给 OnPatternListener；
 * setDisplayWrong 切换正确/错误的显示，下次按下时清空。
 * 属性（LockPatternView）：btnNormal 未选中的点，btnTouched 选中的点，circleRed 错误时选中的点，line 线的颜色。
 */
public class LockPatternView extends View {

	public interface OnPatternListener {
		void onPatternDetected(List<Integer> pattern);
	}

	private final ArrayList<Integer> mPattern = new ArrayList<Integer>();
	private final Drawable mBtnNormal, mBtnTouched, mCircleRed;
	private final int mLineColor;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * mMoving is true from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, and it enables the line
	 * from the last dot to the touch point mX, mY.
	 */
	private boolean mWrong, mMoving;
	private float mX, mY;
	private OnPatternListener mListener;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only the XML constructor exists; a drawable missing from the attributes stays null, and
		// onDraw skips it.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LockPatternView);
		mBtnNormal = a.getDrawable(R.styleable.LockPatternView_btnNormal);
		mBtnTouched = a.getDrawable(R.styleable.LockPatternView_btnTouched);
		mCircleRed = a.getDrawable(R.styleable.LockPatternView_circleRed);
		mLineColor = a.getColor(R.styleable.LockPatternView_line, Color.GREEN);
		a.recycle();
		mPaint.setStrokeWidth(8);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		mListener = listener;
	}

	public void setDisplayWrong(boolean wrong) {
		mWrong = wrong;
		invalidate();
	}

	public void clearPattern() {
		mPattern.clear();
		mWrong = false;
		invalidate();
	}

	/** 图案转成点序号串，如 "01258"（每点只出现一次，串即可比较和保存） */
	public static String patternToString(List<Integer> pattern) {
		StringBuilder sb = new StringBuilder();
		for (Integer i : pattern) {
			sb.append(i);
		}
		return sb.toString();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 正方形
		int size = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(size, size);
	}

	private float centerX(int i) {
		// Column is i % 3 and row is i / 3; with a 300 px width, index 5 is column 2, centred at
		// 2.5 * 100 = 250 px.
		return (i % 3 + 0.5f) * getWidth() / 3;
	}

	private float centerY(int i) {
		return (i / 3 + 0.5f) * getHeight() / 3;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mX = event.getX();
		mY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// No break: ACTION_DOWN falls through to the hit test so that the dot under the first
			// touch is recorded too.
			clearPattern();
			mMoving = true;
		case MotionEvent.ACTION_MOVE:
			// 落在某点中心附近（格宽的 0.35 内）才算划过该点
			int col = (int) (mX * 3 / getWidth()), row = (int) (mY * 3 / getHeight()), i = row * 3 + col;
			// The range check keeps a point at or past the edge from aliasing, since col 3 on row
			// 0 would give index 3. On a 100 px cell the 0.35 tolerance is 35 px, slightly more
			// than the 30 px dot radius.
			if (col >= 0 && col < 3 && row >= 0 && row < 3 && !mPattern.contains(i)
					&& Math.abs(mX - centerX(i)) < getWidth() * 0.35f / 3 && Math.abs(mY - centerY(i)) < getHeight() * 0.35f / 3) {
				mPattern.add(i);
			}
			break;
		case MotionEvent.ACTION_UP:
			mMoving = false;
			if (!mPattern.isEmpty() && mListener != null) {
				// The copy lets the listener keep the list after the next touch clears mPattern;
				// an empty gesture is not reported.
				mListener.onPatternDetected(new ArrayList<Integer>(mPattern));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			mMoving = false;
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getWidth() * 0.3f / 3;
		for (int i = 0; i < 9; i++) {
			Drawable dot = !mPattern.contains(i) ? mBtnNormal : mWrong ? mCircleRed : mBtnTouched;
			if (dot != null) {
				dot.setBounds((int) (centerX(i) - radius), (int) (centerY(i) - radius), (int) (centerX(i) + radius), (int) (centerY(i) + radius));
				dot.draw(canvas);
			}
		}
		mPaint.setColor(mWrong ? Color.RED : mLineColor);
		for (int k = 1; k < mPattern.size(); k++) {
			canvas.drawLine(centerX(mPattern.get(k - 1)), centerY(mPattern.get(k - 1)), centerX(mPattern.get(k)), centerY(mPattern.get(k)), mPaint);
		}
		if (mMoving && !mPattern.isEmpty()) {
			int last = mPattern.get(mPattern.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), mX, mY, mPaint);
		}
	}
}
