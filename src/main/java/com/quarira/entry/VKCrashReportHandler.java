/*
 * Captures the default handler present at construction. On an uncaught exception it first lets the
 * listener process the crash, then passes the crash on to that earlier handler.
 */
package com.quarira.entry;

import android.content.Context;

/**
 * 未捕获异常处理: 先交给VKCrashReportInterface, 再交回原默认处理
 */
public class VKCrashReportHandler implements Thread.UncaughtExceptionHandler {
	private Context mContext = null;
	private Thread.UncaughtExceptionHandler mDefaultHandler = null;
	private VKCrashReportInterface mListener = null;

	public VKCrashReportHandler(Context context) {
		mContext = context;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public void setCrashListener(VKCrashReportInterface listener) {
		mListener = listener;
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		if (mListener != null) {
			try {
				mListener.processCrash(mContext, t, e);
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(t, e);
		} else {
			e.printStackTrace();
		}
	}
}
