/*
 * Callback contract for handing an uncaught exception, its thread and a context to app code.
 */
package com.quarira.entry;

import android.content.Context;

public interface VKCrashReportInterface {
	public void processCrash(Context context, Thread t, Throwable e);
}
