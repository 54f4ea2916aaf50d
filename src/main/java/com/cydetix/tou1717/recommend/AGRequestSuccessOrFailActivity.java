/*
 * Shows the outcome of a request using the intent extras TITLE_KEY and RESULT_TEXT. If the title
 * contains the success word, the screen shows the success icon and the share button; otherwise it
 * shows the failure icon and a back button.
 */
package com.cydetix.tou1717.recommend;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.AGNavigationActivity;
import com.cydetix.tou1717.utils.AGShareAppManager;
import com.cydetix.tou1717.utils.AGUtils;
import com.quarira.framework.message.VKMessageFramework;
import com.quarira.framework.message.VKMessageModel;

public class AGRequestSuccessOrFailActivity extends AGNavigationActivity
		implements View.OnClickListener {

	private Button android_mong_tiqu;
	private Button seeGiftBtn;
	private Button shareBtn;
	public final static String TITLE_KEY = "title";
	public final static String RESULT_TEXT = "result";
	
	/**
	 * This stays false when the title extra is missing or blank, so a screen opened without
	 * extras, as from the address list's last row, shows the failure layout.
	 */
	private boolean resultIsSuccess = false;//false 表示失败

	@Override
	protected void iniView() {
		setContentView(R.layout.activity_requestsccussorfail_layout);
		setNormalBackEnable(true);
		// This default title is replaced only by a non-blank title extra.
		setTitle("成功");

		TextView result_tv = (TextView) findViewById(R.id.android_request_result);

		android_mong_tiqu = (Button) findViewById(R.id.android_mong_tiqu);
		seeGiftBtn = (Button) findViewById(R.id.android_seegift_btn);
		shareBtn = (Button) findViewById(R.id.android_share_btn);

		String title = getIntent().getStringExtra(TITLE_KEY);
		String result = getIntent().getStringExtra(RESULT_TEXT);
		if (!AGUtils.isEmptyOrWhitespace(title)) {
			setTitle(title);

			android_mong_tiqu.setText(title);
			if (title.contains("成功")) {
				resultIsSuccess = true;
			} else {
				resultIsSuccess = false;
			}
		}

		if (!AGUtils.isEmptyOrWhitespace(result)) {
			result_tv.setText(result);
			// The message is posted whenever the result text is non-blank, on both success and
			// failure.
			VKMessageFramework.postMessage("login_message",
					new VKMessageModel("成功"));
		}

		if (resultIsSuccess) {
			android_mong_tiqu.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.success_icon), null,
					null, null);
			seeGiftBtn.setText("查看红包");
			shareBtn.setText("分享给好友");
			// On success the gift button is hidden, so only sharing responds; on failure the share
			// button is hidden and the gift button closes the screen.
			seeGiftBtn.setVisibility(View.GONE);
		} else {
			android_mong_tiqu.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.faild_icon), null,
					null, null);
			seeGiftBtn.setText("返回我的推荐");
			shareBtn.setVisibility(View.GONE);
		}

		seeGiftBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (resultIsSuccess) {
			if(v == shareBtn){
				AGShareAppManager.shareApp(this, this);
			}
		} else {

			if (v == seeGiftBtn) {
				finish();
			}
		}
	}

}
