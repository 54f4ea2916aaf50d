/*
 * Subclasses must call through to these hooks, because they keep VKFramework's list of open pages
 * current.
 */
package com.quarira.framework.activity;

import android.app.Activity;
import android.os.Bundle;

import com.quarira.entry.VKFramework;

/**
 * 框架页面基类: 创建时加入VKActivityManager管理, 销毁时移除; 由系统直接打开时先初始化框架
 */
public class VKActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A main-thread id of -1 means the framework is not set up yet, so it is initialised
		// before this page is added to it.
		if (VKFramework.getMainThreadId() == -1) {
			VKFramework.initFramework(this);
		}
		VKFramework.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		VKFramework.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 返回操作, 默认关闭当前页面
	 */
	protected void onBack() {
		finish();
	}
}
