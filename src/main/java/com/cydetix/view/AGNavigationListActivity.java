/*
 * Base list activity that builds its screen through the subclass's initNavigationView and exposes
 * the navigation bar found by id. Both the system back key and the bar's left button go to onBack.
 * exitForTwoTwice offers press-twice-to-exit.
 */
package com.cydetix.view;

import android.view.View;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.activity.VKNavigationBar;

public abstract class AGNavigationListActivity extends VKListActivity {
	private VKNavigationBar mNavigationBar = null;
	private long firtPressTime = 0;

	@Override
	protected void initView() {
		initNavigationView();
	}

	/**
	 * Looks the bar up again on every call; the result is null when the layout has no view with
	 * that id.
	 */
	public VKNavigationBar getNavigationBar() {
		mNavigationBar = (VKNavigationBar) findViewById(R.id.vknavigationbar);
		return mNavigationBar;
	}

	protected abstract void initNavigationView();

	public void setTitle(String title) {
		if (getNavigationBar() != null) {

			// The centre view has to be a TextView for this cast.
			TextView v = (TextView) getNavigationBar().getCenterView();
			v.setText(title);

		}

	}

	public void setNormalBackEnable(boolean enable) {
		if (getNavigationBar() != null) {
			View btn = getNavigationBar().getLeftView();
			btn.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AGNavigationListActivity.this.onBack();
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		onBack();
	}

	protected void exitForTwoTwice() {

		long end = System.currentTimeMillis();
		// Presses at 0 and 1500 ms finish the activity; presses at 0 and 2500 ms only show the
		// toast again and restart the two-second window.
		if (firtPressTime == 0 || (end - firtPressTime) > 2000) {
			firtPressTime = System.currentTimeMillis();
			AGToast.showToast(this, "再按一次退出");
		} else {
			AGToast.cancel();
			finish();
		}
	}

}
