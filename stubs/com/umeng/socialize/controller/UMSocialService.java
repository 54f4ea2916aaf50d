// Stand-in for Umeng social share: no share panel and no network; openShare shows the share text in
// a toast.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.widget.Toast;

public class UMSocialService {

	/** 最近设置的分享内容 */
	private String shareContent;

	public void setShareContent(String content) {
		shareContent = content;
	}

	/**
	 * forceLogin is ignored: no login or platform choice.
	 */
	public void openShare(Activity activity, boolean forceLogin) {
		Toast.makeText(activity, shareContent, Toast.LENGTH_SHORT).show();
	}
}
