/*
 * Queues reflective method calls, optionally delayed, onto the Handler it creates: the method is
 * found by name and argument classes, wrapped with target and arguments in a VKMethodModel, and
 * invoked when the message is handled.
 */
package com.quarira.entry;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quarira.framework.activity.VKMethodModel;
import com.quarira.framework.utils.VKUtils;

import java.lang.reflect.Method;

public class VKObject {
	public static int VKHandleFinishMessage = -99;
	
	private Handler mHandler = null; // 解决线程方法调用跳转

	public VKObject() {
		long currentId = Thread.currentThread().getId(); // 当前id
		// Off the recorded main thread a Looper is prepared so the Handler has a queue to bind to;
		// the loop call below then blocks this constructor until that looper quits.
		if (currentId != VKFramework.getMainThreadId()) {
			Looper.prepare();
		}
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				// Only messages tagged VKHandleFinishMessage carry a VKMethodModel; others go
				// straight to default handling.
				if (msg.what == VKHandleFinishMessage) {
					VKMethodModel model = (VKMethodModel) msg.obj;
					model.invoke();
				}
				super.handleMessage(msg);
			};
		};
		if (currentId != VKFramework.getMainThreadId())
			Looper.loop();
	}
	
	/**
	 * 主线程执行方法
	 * @param target 调用方法的对象
	 * @param method 方法
	 * @param time 延迟执行的时间，单位milliSeconds
	 * @param params 方法参数
	 */
	public void performMethodOnMainThread(Object target, String method,long time,
			Object... params) {
		Class[] typs = null;
		try {
			if (params != null)
				typs = VKUtils.getParamTypes(params);
			// getMethod finds only public methods whose declared parameter types equal the derived
			// classes; a failed lookup is printed and nothing is queued.
			Method mtd = target.getClass().getMethod(method, typs);
			Message msg = Message.obtain();
			msg.what = VKHandleFinishMessage;
			VKMethodModel model = new VKMethodModel(target, mtd, params);
			msg.obj = model;
			mHandler.sendMessageDelayed(msg, time);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	public void performMethodOnMainThread(Object target, String method,
			Object... params) {
		performMethodOnMainThread(target, method, 0L, params);
	}
}
