/*
 * Process-wide screen size and density scale, filled by VKViewManager.initScreenModel.
 */
package com.quarira.framework.viewmanager;

/**
 * VKViewModel 保存屏幕参数
 */
public class VKViewModel {
	public static boolean WindowInit = false;
	public static float WindowDpi = 0.0f; //屏幕的密度
	public static int   ScreenWidth = 0;
	public static int   ScreenHeight = 0;
}
