/*
 * Shows a page with no window title and back enabled, titled by the "title" extra; the "url" extra
 * is loaded only when present.
 */
package com.cydetix.tou1717.utils;

import android.view.Window;
import android.webkit.WebView;

import com.cydetix.tou1717.R;

/**
 * 网页界面: 显示 extra "url", 标题为 extra "title"
 */
public class Webview_activity extends AGNavigationActivity {

	@Override
	protected void iniView() {
		// requestWindowFeature must precede setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview);
		setNormalBackEnable(true);
		setTitle(getIntent().getStringExtra("title"));
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			((WebView) findViewById(R.id.webview)).loadUrl(url);
		}
	}
}
