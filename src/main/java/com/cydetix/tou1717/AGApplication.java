/*
 * Hands the application context to AGGlobalManager.doInit when the process starts, before any
 * activity's onCreate runs.
 */
package com.cydetix.tou1717;

import android.app.Application;

import com.cydetix.tou1717.utils.AGGlobalManager;

/**
 * 应用入口: 任何界面启动前初始化全局管理和本地存储
 */
public class AGApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AGGlobalManager.doInit(this);
	}
}
