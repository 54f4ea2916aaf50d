/*
 * Lets outside code intercept key and touch events before the list handles them; returning true
 * consumes the event.
 */
package com.quarira.framework.listview;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface VKListDispatchListener {
	boolean dispatchTouchEvent(MotionEvent ev);
	boolean dispatchKeyEvent(KeyEvent event);
}
