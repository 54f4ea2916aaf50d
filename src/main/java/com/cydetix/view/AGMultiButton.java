/*
 * Segmented switch built in code: setButtonTitle replaces any earlier buttons with one equal-width
 * TextView per title, chained left to right with ids counting up from 1000. The selected button is
 * remembered by its view id in mLastIndex. animationToIndex swaps the left, centre or right
 * background and the text colour between the old and new selection. The listener can veto a click
 * before the switch happens, and setCurrentSelect selects by list position, with or without asking
 * the listener.
 */
package com.cydetix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.quarira.framework.viewmanager.VKViewManager;

import java.util.ArrayList;

public class AGMultiButton extends RelativeLayout implements View.OnClickListener{
	/**
	 * Buttons in left-to-right order; list position i matches view id 1000 + i.
	 */
	private ArrayList<TextView> mButtons = new ArrayList<TextView>();
	private AGMultiButtonListener mListener;
	private int mMultiButtonCount;
	private TextView mMaskView;
	/**
	 * Holds the selected button's view id (1000 + position), not a list position; it stays 0 until
	 * setButtonTitle selects the first button.
	 */
	private int mLastIndex = 0;

	public AGMultiButton(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		
	}

	public void setButtonTitle(ArrayList<String> all)
	{
		// Null or empty titles leave the current buttons untouched.
		if(all == null || all.size() == 0)
		{
			return;
		}
		mMultiButtonCount = all.size();
		
		// Earlier buttons are removed first, so calling this again rebuilds the switch instead of
		// appending to it.
		for(TextView view : mButtons)
		{
			this.removeView(view);
		}
		mButtons.clear();
		float dpi = VKViewManager.getWindowDpi();
		Rect windowRect = VKViewManager.getWindowRect();
		int widthBlock = windowRect.width();
		if(mMultiButtonCount > 0){
			// The count is at least 1 here. Example: a 1080 px window at density 3 with three
			// titles gives (1080 - 60) / 3 = 340 px per button.
			widthBlock = (int) ((windowRect.width() - 20 * dpi) / mMultiButtonCount);
		}
		// animationToIndex relies on id 1000 and id 1000 + count - 1 to pick the end caps.
		int id = 1000;
		for(int i = 0 ;i < mMultiButtonCount ; i++)
		{
		
			TextView tv = new TextView(this.getContext());
			RelativeLayout.LayoutParams	rl = new RelativeLayout.LayoutParams(widthBlock, LayoutParams.FILL_PARENT);
			tv.setLayoutParams(rl);
			tv.setId(id + i);
			tv.setTextColor(Color.WHITE);
			tv.setText(all.get(i));
			
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			tv.setGravity(Gravity.CENTER);
			tv.setOnClickListener(this);
			// Each later button is placed right of the one before it and stretched to its top and
			// bottom.
			if(i > 0){
				rl.addRule(RelativeLayout.RIGHT_OF, id + i -1);
				rl.addRule(RelativeLayout.ALIGN_TOP , id + i -1);
				rl.addRule(ALIGN_BOTTOM, id + i -1); 
				
				if(i == mMultiButtonCount - 1){
					tv.setBackgroundResource(R.drawable.icon_renwu_switch_rightnormal);
				}
				else{
					tv.setBackgroundResource(R.drawable.icon_renwu_switch_centernormal);
				}
			}
			else{
				// The first button starts selected, with the highlighted left cap and the
				// highlight text colour.
				mLastIndex = id + i;
				tv.setBackgroundResource(R.drawable.icon_renwu_switch_lefthigh);
				tv.setTextColor(getContext().getResources().getColor(R.color.long_hong));
			}
			mButtons.add(tv);
			this.addView(tv, rl);
		}
		if(mMaskView == null)
		{
			mMaskView = new TextView(getContext());
			mMaskView.setWidth(widthBlock);
			mMaskView.setHeight(this.getMeasuredHeight());
			mMaskView.bringToFront();
			mMaskView.setGravity(Gravity.CENTER);
			mMaskView.setText(all.get(0));
			mMaskView.setTextColor(Color.WHITE);
			mMaskView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			mMaskView.setBackgroundColor(Color.RED);
		}
	}

	public void setButtonValueChangeListener(AGMultiButtonListener listener)
	{
		mListener = listener;
	}
	
	public void setCurrentSelect(int index)
	{
		setCurrentSelect(index, true);
	}
	public void setCurrentSelect(int index, boolean shouldNotify)
	{
		// Positions outside the current buttons are ignored.
		if(index < 0 || index >= mButtons.size())return;
		View v = mButtons.get(index);
		// This test holds here because every entry was created as a plain TextView.
		if(v.getClass().isAssignableFrom(TextView.class))
		{
			if(shouldNotify)onClick(v);
			else{
				animationToIndex((TextView)v);
				mLastIndex = v.getId();
			}
		}
	}

	@Override
	public void onClick(View v) {
		TextView tv = (TextView)v;
		if(mListener != null){
			// The listener receives the view id and can return false to keep the current
			// selection; agMultiButtonChanged fires only after the switch.
			if(mListener.agMultiButtonWillChange(this, tv.getId()))
			{
				animationToIndex(tv);
				mLastIndex = tv.getId();
				mListener.agMultiButtonChanged(this, mLastIndex);
			}
		}
		else
		{
			animationToIndex(tv);
			mLastIndex = tv.getId();

		}

	}
	private void animationToIndex(TextView tv) {
		int curentId = tv.getId();
		// Reselecting the current button changes nothing; the old button is found by its id among
		// this layout's children.
		if(mLastIndex != curentId){
			// Position picks the highlight: 1000 gets the left cap, the last id gets the right
			// cap, and every id in between gets the centre piece.
			if(curentId == 1000){
				tv.setBackgroundResource(R.drawable.icon_renwu_switch_lefthigh);
			}
			else if(curentId == 1000+mMultiButtonCount -1){
				tv.setBackgroundResource(R.drawable.icon_renwu_switch_righthigh);
			}
			else{
				tv.setBackgroundResource(R.drawable.icon_renwu_switch_centerhigh);
			}
			tv.setTextColor(getContext().getResources().getColor(R.color.long_hong));
			
			TextView old = (TextView)findViewById(mLastIndex);
			if(mLastIndex == 1000){
				old.setBackgroundResource(R.drawable.icon_renwu_switch_leftnormal);
			}
			else if(mLastIndex == 1000+mMultiButtonCount -1){
				old.setBackgroundResource(R.drawable.icon_renwu_switch_rightnormal);
			}
			else{
				old.setBackgroundResource(R.drawable.icon_renwu_switch_centernormal);
			}
			old.setTextColor(getContext().getResources().getColor(R.color.white));
		}
	
	}
	

}
