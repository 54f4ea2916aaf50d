/*
 * Reusable two-button dialog that subclasses complete by handling the two button clicks. The
 * constructor stores the texts and inflates and fills the layout at once. show() then builds the
 * AlertDialog and replaces its content with that view. Both callbacks receive the dialog created
 * by show(), and dismissing it is left to them.
 */
package com.cydetix.tou1717.account;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cydetix.tou1717.R;

/**
 * 功能描述：通用的弹出框
 */

public abstract class CommonAlertDialog {

	private final String TAG = this.getClass().getName();

	private Context context;

	private String strTitle;
	// 显示内容
	private String strContent;
	private String strBtnNameLeft;
	private String strBtnNameRight;

	private AlertDialog dialog;
	private View view;
	private TextView tvTitle;
	private TextView tvContent;
	private Button btnLeft;
	private Button btnRight;

	public CommonAlertDialog(Context context, String title, String content, String btnNameLeft, String btnNameRight) {
		this.context = context;

		strTitle = isNull(title) ? "" : title;
		strContent = isNull(content) ? "" : content;
		strBtnNameLeft = isNull(btnNameLeft) ? "" : btnNameLeft;
		// The right name is kept as given, unlike the others, because init hides the right button
		// when it is null or empty.
		strBtnNameRight = btnNameRight;

		init();
	}

	private void init() {

		view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);

		tvTitle = (TextView) view.findViewById(R.id.textView_alert_title);
		tvContent = (TextView) view.findViewById(R.id.textView_alert_content);
		btnLeft = (Button) view.findViewById(R.id.btn_alert_left);
		btnRight = (Button) view.findViewById(R.id.btn_alert_right);

		tvTitle.setText(strTitle);
		tvContent.setText(strContent);
		btnLeft.setText(strBtnNameLeft);
		btnLeft.setOnClickListener(leftClickListener);
		if (isNull(strBtnNameRight)) {
			btnRight.setVisibility(View.GONE);
		} else {
			btnRight.setText(strBtnNameRight);
			btnRight.setOnClickListener(rightClickListener);
		}
	}

	/**
	 * 按钮1
	 */
	private View.OnClickListener leftClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// dialog is set only by show(), so each click passes the dialog from the latest
			// show().
			onClickBtnLeft(dialog);
		}
	};

	/**
	 * 按钮2
	 */
	private View.OnClickListener rightClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onClickBtnRight(dialog);
		}
	};

	/**
	 * 显示对话框
	 */
	public void show() {
		if (context != null) {
			// With a null context nothing is shown and dialog stays null, so dismiss() and
			// cancel() need a successful show() first.
			dialog = new AlertDialog.Builder(context).show();

			Window window = dialog.getWindow();
			// setContentView can throw IllegalStateException, for example when the one inflated
			// view is placed again by a later show(); the exception is caught and logged.
			try {
				window.setContentView(view);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				Log.e(TAG, "\ufffd\ufffd\u0237\ufffd\ufffd\u00ff\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05bb\ufffd\ufffd\ufffd\ufffd\u04bb\ufffd\ufffdshow(),\ufffd\ufffd\ufffd\ufffd\u02b9\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
			}

		}
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void cancel() {
		dialog.cancel();
	}

	private boolean isNull(String text) {
		return text == null || "".equals(text);
	}

	// =========================== Abstract Methods ===============================//

	public abstract void onClickBtnLeft(AlertDialog dialog);

	public abstract void onClickBtnRight(AlertDialog dialog);

}
