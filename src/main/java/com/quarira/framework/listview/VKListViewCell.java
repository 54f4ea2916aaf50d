/*
 * Base row view for the list adapter. Its one-argument constructor, the one the adapter calls by
 * reflection, builds a content container holding an image, a title to its right and a subtitle
 * beneath, all hidden at first. Subclasses fill the row in setModel, clear leftover state from a
 * reused view in resetCell, and adjust layout in layoutSubviews. The adapter calls them in the
 * order resetCell, setModel, layoutSubviews.
 */
package com.quarira.framework.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class VKListViewCell extends RelativeLayout {
	
	/**
	 * Fixed view ids that the relative-layout rules below refer to; each must differ within the
	 * content container.
	 */
	public final static int IMAGE_ID	= 1;
	public final static int TITLE_ID	= 2;
	public final static int SUBTITLE_ID	= 3;
	
	public VKListViewCellModel mModel	 = null;
	// Default w:60 h:60
	public ImageButton mImage			 = null;
	public TextView mTitle				= null;
	
	public TextView mSubtitle			= null;
	
	// Default View Container
	public RelativeLayout mContentView = null;

	/**
	 * This constructor and the next build no default children, so mContentView, mImage, mTitle and
	 * mSubtitle stay null and the content methods need the one-argument constructor.
	 */
	public VKListViewCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VKListViewCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VKListViewCell(Context context) {
		super(context);
		// Keeps the image button from taking focus, so the row itself still receives list clicks.
		this.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		this.mContentView = new RelativeLayout(context);
		this.mContentView.setLayoutParams(layoutParams);
		this.addView(this.mContentView);
		
		this.mImage = new ImageButton(context);
		// Sizes and margins here are raw pixels, not density-independent units.
		RelativeLayout.LayoutParams paramImage = new RelativeLayout.LayoutParams(60, 60);
		paramImage.setMargins(10, 10, 10, 10);
		
		this.mImage.setId(IMAGE_ID);
		this.mContentView.addView(this.mImage, paramImage);

		this.mTitle = new TextView(context);
		RelativeLayout.LayoutParams paramTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramTitle.addRule(RelativeLayout.RIGHT_OF, this.mImage.getId());
		paramTitle.addRule(RelativeLayout.ALIGN_TOP, this.mImage.getId());
		
		this.mTitle.setId(TITLE_ID);
		this.mContentView.addView(this.mTitle, paramTitle);

		this.mSubtitle = new TextView(context);
		RelativeLayout.LayoutParams paramSubtitile = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramSubtitile.addRule(RelativeLayout.BELOW, this.mTitle.getId());
		paramSubtitile.addRule(RelativeLayout.ALIGN_LEFT, this.mTitle.getId());
		this.mSubtitle.setId(SUBTITLE_ID);
		this.mContentView.addView(this.mSubtitle, paramSubtitile);
		
		// All default views start out gone; call hideNormal with false to show them.
		this.hideNormal(true);
	}
	
	public void addContentView(View childView, ViewGroup.LayoutParams params) {
		this.mContentView.addView(childView, params);
	}
	public void addContentView(View childView) {
		this.mContentView.addView(childView);
	}
	// 隐藏默认显示项目
	public void hideNormal(boolean bShowCustomTitle) {
		this.mImage.setVisibility(bShowCustomTitle ? GONE : VISIBLE);
		this.mTitle.setVisibility(bShowCustomTitle ? GONE : VISIBLE);
		this.mSubtitle.setVisibility(bShowCustomTitle ? GONE : VISIBLE);
	}
	public void setMinCellHeight(int height) {
		this.mContentView.setMinimumHeight(height);
	}
	
	public abstract void setModel(VKListViewCellModel model);

	public abstract void resetCell();
	public abstract void layoutSubviews();
}
