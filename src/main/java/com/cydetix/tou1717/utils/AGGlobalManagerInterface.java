/*
 * Callback through which refreshUser reports whether the user info update succeeded.
 */
package com.cydetix.tou1717.utils;

/**
 * 全局数据类变化的时候会调用
 *
 */
public interface AGGlobalManagerInterface {
	public void agUpdateSelfResult(boolean result);
}
