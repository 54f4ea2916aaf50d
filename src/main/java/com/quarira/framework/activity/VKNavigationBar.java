/*
 * Header bar built on RelativeLayout with three slots, left, center and right, each found by its
 * own resource id. The get methods return the view in a slot, adding a default Button when it is
 * empty; the set methods remove the current view and put the given one there with the slot's id
 * and layout rules, or leave the slot empty on null. Slots are looked up by id on each call, so
 * the fields only cache the last result.
 */
package com.quarira.framework.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.quarira.framework.utils.VKUtils;
import com.quarira.vkframework.R;

public class VKNavigationBar extends RelativeLayout {

	private View mLeft = null;

	private View mCenter = null;

	private View mRight = null;
	
	private RelativeLayout mLayout = null;

	public VKNavigationBar(Context context, AttributeSet attrs) {
		// The constructor used for XML inflation adds nothing; slots are filled later through the
		// get and set methods.
		super(context, attrs);
	}
	public VKNavigationBar(Context context) {
		super(context);
		getNavigationLayout();
	}
	/**
	 * 获取当前父级viewgroup
	 * @return
	 */
	public RelativeLayout getNavigationLayout(){
		// Returns the bar itself, so every slot view is a direct child of this layout.
		return this;
	}
	/**
	 * 获取左导航
	 * @return
	 */
	public View getLeftView() {
		// findViewById also searches descendants, so a nested view carrying this id would be
		// returned here.
		mLeft = getNavigationLayout().findViewById(R.id.vknavigationleft);
		if (mLeft == null) {
			mLeft = new Button(getContext());
			mLeft.setId(R.id.vknavigationleft);
			getNavigationLayout().addView(mLeft, getLeftViewParams());
		}
		return mLeft;
	}
	/**
	 * 设置左界面
	 * @param view
	 */
	public void setLeftView(View view) {
		mLeft = getNavigationLayout().findViewById(
				R.id.vknavigationleft);
		if (mLeft != null) {
			// Removing the old view before adding the new one keeps the slot from holding two
			// views with this id; a null view just clears it.
			getNavigationLayout().removeView(mLeft);
		}
		if (view != null) {
			mLeft = view;
			// The given view's own id is overwritten so later get calls find it.
			mLeft.setId(R.id.vknavigationleft);
			getNavigationLayout().addView(view, getLeftViewParams());
		}
	}
	/**
	 * 获取左视图参数
	 * @return
	 */
	private RelativeLayout.LayoutParams getLeftViewParams() {
		RelativeLayout.LayoutParams params = VKUtils.getRelativeParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// A left margin of 10 keeps the view off the bar's left edge; the right slot mirrors this
		// with a right margin.
		params.setMargins(10, 0, 0, 0);
		return params;
	}
	/**
	 * 获取中间部分
	 * @return
	 */
	public View getCenterView() {
		mCenter = getNavigationLayout().findViewById(R.id.vknavigationcenter);
		if (mCenter == null) {
			mCenter = new Button(getContext());
			mCenter.setId(R.id.vknavigationcenter);
			getNavigationLayout().addView(mCenter, getCenterViewParams());
		}
		return mCenter;
	}
	/**
	 * 设置中间界面
	 * @param view
	 */
	public void setCenterView(View view) {
		mCenter = getNavigationLayout().findViewById(R.id.vknavigationcenter);
		if (mCenter != null) {
			getNavigationLayout().removeView(mCenter);
		}
		if (view != null) {
			mCenter = view;
			mCenter.setId(R.id.vknavigationcenter);
			getNavigationLayout().addView(view, getCenterViewParams());
		}
	}
	/**
	 * 获取中间部分参数
	 * @return
	 */
	private RelativeLayout.LayoutParams getCenterViewParams() {
		RelativeLayout.LayoutParams params = VKUtils.getRelativeParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centered in the whole bar with no rules tying it to the side views, so a wide center
		// view can overlap them.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		return params;
	}
	/**
	 * 获取右界面
	 * @return
	 */
	public View getRightView() {
		mRight = getNavigationLayout().findViewById(R.id.vknavigationright);
		if (mRight == null) {
			mRight = new Button(getContext());
			mRight.setId(R.id.vknavigationright);
			getNavigationLayout().addView(mRight, getRightViewParams());
		}
		return mRight;
	}
	/**
	 * 设置右界面
	 * @param view
	 */
	public void setRightView(View view) {
		mRight = getNavigationLayout().findViewById(R.id.vknavigationright);
		if (mRight != null) {
			getNavigationLayout().removeView(mRight);
		}
		if (view != null) {
			mRight = view;
			mRight.setId(R.id.vknavigationright);
			getNavigationLayout().addView(view, getRightViewParams());
		}
	}
	/**
	 * 获取右界面参数
	 * @return
	 */
	private RelativeLayout.LayoutParams getRightViewParams() {
		RelativeLayout.LayoutParams params = VKUtils.getRelativeParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(0, 0, 10, 0);
		return params;
	}

}
