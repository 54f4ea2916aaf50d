/*
 * Shows short messages through two lazily built Toast objects kept in static fields and reused
 * across calls. The context variant builds and shows its own toast, while createToast must run
 * first for the context-free showToast, cancel and recNewMsg to have any effect.
 */
package com.cydetix.view;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

//Toast显示
public class AGToast {
	private static Toast toast = null;
	private static View view = null;
	private static Toast gtoast = null;
	private static View gview = null;
	private static String sFrom = null;
	
	public static void showToast(Context context, String text) {
		if (toast == null) {
			toast = new Toast(context);
		}
		
		if (view == null) {
			view = Toast.makeText(context, "", Toast.LENGTH_SHORT).getView();
		}
		
		toast.setView(view);
		toast.setText(text);
		toast.show();
	}
	
	public static void showToast(String text) {
		if (gtoast != null) {
			gtoast.setText(text);
			gtoast.show();
		}
	}
	
	public static void createToast(Context context) {
		if (gtoast == null) {
			gtoast = new Toast(context);
		}
		
		if (gview == null) {
			gview = Toast.makeText(context, "", Toast.LENGTH_SHORT).getView();
		}
		
		gtoast.setView(gview);
	}
	
	public static void cancel() {
		if (gtoast != null) {
			gtoast.cancel();
		}
	}
	
	public static void registerMsgFrom(String from) {
		sFrom = from;
	}
	public static void recNewMsg(String from) {
		// A null sender, or any sender other than the registered one, triggers the notice; only a
		// matching non-null sender is silenced.
		if (from == null || !from.equals(sFrom)) {
			showToast("您收到新消息了");
		}
	}
}
