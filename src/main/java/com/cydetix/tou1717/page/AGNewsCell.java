/*
 * Shows news headlines one at a time in a single line that scrolls and changes every few seconds.
 * setModel shows a headline and schedules startMarquee, which focuses and selects the label and
 * reschedules itself every second. The first setModel also starts the startNext cycle: the current
 * headline slides up and fades out, the next one from getNextStr rises and fades in, and another
 * change is queued. marqueeIndex and isMarqueening live on the cell, so the headline position
 * carries over when the cell is rebound.
 */
package com.cydetix.tou1717.page;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.cydetix.tou1717.R;
import com.cydetix.view.Textviewhouse;
import com.quarira.entry.VKFramework;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGNewsCell extends VKListViewCell {

	Textviewhouse mNewsLabel;
	AGNewsMode entit;
	private int marqueeIndex = 0;
	private boolean isMarqueening = false;

	public AGNewsCell(Context context) {
		super(context);
		// The cell takes focus only when no child view wants it.
		this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		isMarqueening = false;
	}

	@Override
	public void resetCell() {
		mNewsLabel = (Textviewhouse) findViewById(R.id.madeng);
	}

	@Override
	public void setModel(VKListViewCellModel model) {
		entit = (AGNewsMode) model;

		mNewsLabel.setText(getNextStr());

		VKFramework.performMethodOnMainThread(this, 1000, "startMarquee");
		// The flag keeps a rebind from starting a second startNext chain, since each chain
		// reschedules itself from its own animation end.
		if (!isMarqueening) {
			VKFramework.performMethodOnMainThread(this, 4000, "startNext");
			isMarqueening = true;
		}
	}

	@Override
	public void layoutSubviews() {

	}

	public void startMarquee() {
		setFocusable(true);
		requestFocus();
		setSelected(true);
		mNewsLabel.setSelected(true);
		VKFramework.performMethodOnMainThread(this, 1000, "startMarquee");
	}

	public void startNext() {
		// The label is laid out one cell height above its place, and the offset runs from that
		// height to 0, so the text moves from its normal spot up out of view while fading from
		// opaque to clear.
		mNewsLabel.layout(0, -getHeight(), getWidth(), 0);

		AnimationSet set = new AnimationSet(true);
		TranslateAnimation trans = new TranslateAnimation(0, 0, getHeight(), 0);

		AlphaAnimation alpha = new AlphaAnimation(1, 0);
		set.setDuration(500);
		set.addAnimation(trans);
		set.addAnimation(alpha);

		mNewsLabel.startAnimation(set);

		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The text is swapped only after the fade-out ends, and the label is put back in
				// place so the fade-in rises from one height below into view.
				mNewsLabel.setText(getNextStr());

				mNewsLabel.layout(0, 0, getWidth(), getHeight());

				AnimationSet set = new AnimationSet(true);
				TranslateAnimation trans = new TranslateAnimation(0, 0, getHeight(), 0);
				AlphaAnimation alpha = new AlphaAnimation(0, 1);

				set.setDuration(500);
				set.addAnimation(trans);
				set.addAnimation(alpha);

				mNewsLabel.startAnimation(set);

				// The next change is queued only here, 4000 ms after the 500 ms fade-out ends, so
				// headlines change about every 4.5 s; startNext is named by string, so the method
				// name must match.
				VKFramework.performMethodOnMainThread(AGNewsCell.this, 4000, "startNext");
			}
		});
	}

	/**
	 * Returns headlines in order and wraps: with three headlines the index goes 0, 1, 2, then 3 is
	 * not below the size so it resets to 0. A null or empty list gives a fixed text instead.
	 */
	private String getNextStr() {
		String ret;
		if (entit.news == null || entit.news.size() == 0) {
			ret = "热烈庆祝1717投上线!";
		} else {
			if (entit.news.size() <= marqueeIndex) {
				marqueeIndex = 0;
			}
			ret = entit.news.get(marqueeIndex).nName;
			marqueeIndex++;
		}
		return ret;
	}
}
