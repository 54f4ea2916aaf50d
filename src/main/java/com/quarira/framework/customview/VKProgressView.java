/*
 * One static ProgressDialog reference is shared by all callers. showNormal creates and shows a
 * dialog only when none is showing, and both the cancel listener and dissmiss clear the reference.
 */
package com.quarira.framework.customview;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 全局加载框, 同一时间只显示一个
 * 已显示时再次showNormal保持当前加载框; listener只在它自己的加载框被用户取消(返回键)时调用,
 * dissmiss()关闭时不调用, 以免关掉别的请求
 */
public class VKProgressView {
	private static ProgressDialog mDialog = null;

	public static void showNormal(Context context, boolean cancelable) {
		showNormal(context, cancelable, null);
	}

	public static void showNormal(Context context, boolean cancelable, final DialogInterface.OnDismissListener listener) {
		// While a dialog is showing, the new context, cancelable flag and listener are all
		// ignored.
		if (mDialog != null && mDialog.isShowing()) {
			return;
		}
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("加载中...");
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				// The identity check keeps an older dialog's cancel from clearing a newer one.
				if (mDialog == dialog) {
					mDialog = null;
				}
				if (listener != null) {
					listener.onDismiss(d);
				}
			}
		});
		mDialog = dialog;
		dialog.show();
	}

	/**
	 * 关闭当前加载框, 没有时不做任何事
	 */
	public static void dissmiss() {
		ProgressDialog dialog = mDialog;
		// dismiss does not fire the cancel listener, so the caller's listener is not called on
		// this path.
		mDialog = null;
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
