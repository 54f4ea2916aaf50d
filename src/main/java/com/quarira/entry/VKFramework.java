package com.quarira.entry;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.quarira.framework.activity.VKActivityManager;
import com.quarira.framework.viewmanager.VKViewManager;

public class VKFramework {

	/**
	 * Null until initFramework runs.
	 */
	private static Context mAppContext;// 应用的上下文，用于整个应用

	private static VKFramework mFramework = null;//框架根节点

	private static VKObject mObject = null; //解决线程问题

	private static VKCrashReportHandler mCrash = null; //日志记录工具
	
	private static VKActivityManager mActivityManager = null;//实例管理
	
	/**
	 * Stays -1 until initFramework runs.
	 */
	private static long mMainThreadId = -1; // the thread id of the UI thread.

	/**
	 * 初始化框架
	 * 此方法必须放在程序的MainActivity中最方法中执行
	 * @param app
	 */
	public static void initFramework(Activity app) {
		// Must be recorded before getObject below, because VKObject compares the current thread
		// with this id to decide whether to prepare a Looper.
		mMainThreadId = Thread.currentThread().getId();
		mAppContext = app.getApplicationContext();
		VKFramework.getFramework();
		VKFramework.getObject();
		// Only the first call installs the handler as the process default uncaught handler. Later
		// calls return the same instance.
		VKFramework.initCrashReport(app.getApplication());
		VKViewManager.initScreenModel(app);
	}
	/**
	 * 框架控制者
	 * @return
	 */
	public static VKActivityManager getActivityManager() {
		if (mActivityManager == null) {
			mActivityManager = new VKActivityManager();
		}
		return mActivityManager;
	}
	/**
	 * 清理框架运行痕迹
	 */
	public static void cleanFramework() {
		getActivityManager().destroyAllActivity();
	}
	/**
	 * 增加Activity记录
	 * 实例化Activity 完成后直接增加管理
	 * @param activity 
	 */
	public static void addActivity(Activity activity) {
		getActivityManager().addActivityToList(activity);
	}
	/**
	 * 移除Activity管理
	 * @param activity
	 */
	public static void removeActivity(Activity activity) {
		getActivityManager().destroyActivity(activity);
	}
	/**
	 * 获取框架对象
	 * @return
	 */
	public static VKFramework getFramework() {
		if (mFramework == null)
			mFramework = new VKFramework();
		return mFramework;
	}
	/**
	 * 获取上下文
	 * @return
	 */
	public static Context getAppContext() {
		return VKFramework.mAppContext;
	}
	/**
	 * 获取页面对象以便于进行线程转换
	 * @return
	 */
	public static VKObject getObject() {
		if (mObject == null) {
			mObject = new VKObject();
		}
		return VKFramework.mObject;
	}
	/**
	 * 初始化日志记录工具
	 * @param app
	 * @return
	 */
	public static VKCrashReportHandler initCrashReport(Application app) {
		if (mCrash == null) {
			mCrash = new VKCrashReportHandler(app.getApplicationContext());
			Thread.setDefaultUncaughtExceptionHandler(mCrash);
		}
		return VKFramework.mCrash;
	}
	/**
	 * 注册错误处理
	 * 通过 VKCrashReportInterface 处理日志
	 * @param listener
	 */
	public static void registCrashReport(VKCrashReportInterface listener) {
		// Does nothing unless initCrashReport has already run, so register only after
		// initFramework.
		if (mCrash != null) {
			mCrash.setCrashListener(listener);
		}
	}
	/**
	 * 主线程调用方法
	 * @param target
	 * @param method
	 * @param params
	 */
	public static void performMethodOnMainThread(Object target,
			String method, Object... params) {
		getObject().performMethodOnMainThread(target, method, params);
	}
	/**
	 * 主线程调用方法
	 * @param target
	 * @param time
	 * @param method
	 * @param params
	 */
	public static void performMethodOnMainThread(Object target,long time,
			String method, Object... params) {
		// time is a delay in milliseconds. VKObject takes it after the method name.
		getObject().performMethodOnMainThread(target, method, time, params);
	}
	/**
	 * 获取主线程id
	 * @return
	 */
	public static long getMainThreadId() {
		return mMainThreadId;
	}
}
