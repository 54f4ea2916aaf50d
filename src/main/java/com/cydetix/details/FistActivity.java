/*
 * Shows the splash layout, waits two seconds on a background thread, then starts AGMainActivity
 * and finishes itself.
 */
package com.cydetix.details;

import android.content.Intent;

import com.cydetix.tou1717.AGMainActivity;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.AGNavigationActivity;

public class FistActivity extends AGNavigationActivity {

	@Override
	protected void iniView() {
		setContentView(R.layout.fistactivity);
		theard();
	}

	// 停留两秒后进入主界面
	private void theard() {
		try {
			Thread thread = new Thread() {
				public void run() {
					try {
						Thread.sleep(2000);
						Intent intent = new Intent(FistActivity.this,
								AGMainActivity.class);
						startActivity(intent);
						// Finishing removes the splash from the back stack, so Back on the main
						// screen does not return here.
						finish();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				};
			};
			thread.start();
		} catch (Exception e) {
		}
	}
}
