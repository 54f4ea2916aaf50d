/*
 * Holds a target, a reflected Method and its arguments so the call can be run later through
 * invoke.
 */
package com.quarira.framework.activity;

import java.lang.reflect.Method;

/**
 * 待在主线程执行的方法调用
 */
public class VKMethodModel {
	private Object mTarget = null;
	private Method mMethod = null;
	private Object[] mParams = null;

	public VKMethodModel(Object target, Method method, Object[] params) {
		mTarget = target;
		mMethod = method;
		mParams = params;
	}

	public void invoke() {
		try {
			// Exceptions thrown by the called method arrive wrapped in InvocationTargetException
			// and, like access errors, are only printed.
			mMethod.invoke(mTarget, mParams);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (java.lang.reflect.InvocationTargetException e) {
			e.printStackTrace();
		}
	}
}
