// Stand-in for Umeng feedback: there is no feedback screen; it only says so in a toast.
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class FeedbackAgent {
	private Context mContext;

	public FeedbackAgent(Context context) {
		mContext = context;
	}

	public void startFeedbackActivity() {
		Toast.makeText(mContext, "用户反馈暂不可用", Toast.LENGTH_SHORT).show();
	}
}
