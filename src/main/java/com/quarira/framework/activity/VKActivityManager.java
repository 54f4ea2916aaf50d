/*
 * Keeps a synchronized list of pages, each held at most once; destroyAllActivity empties the list
 * and finishes every page that is not already finishing.
 */
package com.quarira.framework.activity;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 记录框架内打开的Activity
 */
public class VKActivityManager {
	private ArrayList<Activity> mActivityList = new ArrayList<Activity>();

	public synchronized void addActivityToList(Activity activity) {
		if (!mActivityList.contains(activity)) {
			mActivityList.add(activity);
		}
	}

	/**
	 * 移除管理(页面已销毁)
	 */
	public synchronized void destroyActivity(Activity activity) {
		mActivityList.remove(activity);
	}

	/**
	 * 关闭所有记录的页面
	 */
	public synchronized void destroyAllActivity() {
		// Walking a copy after clearing means that a destroyActivity call made during finishing
		// cannot change the list being iterated.
		ArrayList<Activity> list = new ArrayList<Activity>(mActivityList);
		mActivityList.clear();
		for (Activity activity : list) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
