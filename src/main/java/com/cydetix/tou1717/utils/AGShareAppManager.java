/*
 * Sets the share text saved in SharePreferenceUtil on the social-share service just before opening
 * its share panel, so each call uses the text stored at that moment.
 */
package com.cydetix.tou1717.utils;

import android.app.Activity;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 分享应用: 内容取自检查更新时保存的分享文字(退出登录时保留)
 */
public class AGShareAppManager {

	public static void shareApp(Activity activity, Activity listener) {
		UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share");
		controller.setShareContent(SharePreferenceUtil.getSharePreferenceUtil().getfenxiangContext());
		controller.openShare(activity, false);
	}
}
