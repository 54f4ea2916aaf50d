/*
 * Builds and shows three kinds of modal dialogs from static helpers: a custom layout with a
 * centered message and one confirm button, a plain non-cancelable message with one button, and a
 * two-button choice that reports the pressed button to a callback. Each call creates a new dialog
 * and shows it at once, and nothing is kept between calls.
 */
package com.cydetix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarira.framework.utils.VKUtils;

public class PPAlertView extends AlertDialog {

	protected PPAlertView(Context context) {
		super(context);
	}
	
	public static void showPPDialog(final Context ctx,String msg) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		RelativeLayout layout = new RelativeLayout(ctx);
		RelativeLayout.LayoutParams params = VKUtils.getRelativeParams(260, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.setLayoutParams(params);
		
		TextView mMsgText = new TextView(ctx);
		mMsgText.setTextColor(Color.rgb(85, 102, 136));
		mMsgText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mMsgText.setGravity(Gravity.CENTER);
		// Fixed ids let the button and spacer below be placed with BELOW rules relative to the
		// message; they only need to differ within this layout.
		mMsgText.setId(999);
		params = VKUtils.getRelativeParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(20, 30, 20, 30);
		layout.addView(mMsgText,params);
		
		Button btn = new Button(ctx);
		btn.setTextColor(Color.WHITE);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		btn.setBackgroundColor(0xff00d936);
		btn.setText("确定");
		btn.setGravity(Gravity.CENTER);
		btn.setId(998);
		params = VKUtils.getRelativeParams(120, 50);
		params.addRule(RelativeLayout.BELOW, mMsgText.getId());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(btn,params);
		
		// An empty view placed below the button, there only to add space under it inside the
		// dialog.
		LinearLayout line = new LinearLayout(ctx);
		params = VKUtils.getRelativeParams(RelativeLayout.LayoutParams.MATCH_PARENT, 20);
		params.addRule(RelativeLayout.BELOW, btn.getId());
		layout.addView(line,params);
		
		
		builder.setView(layout);
		final AlertDialog mAlert = builder.create();
		
		// The text is set after create() but before show(), so it is in place when the dialog
		// first appears.
		mMsgText.setText(msg);
		
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// mAlert is final and assigned before the listener is attached, so the handler
				// dismisses the dialog this button belongs to.
				if (mAlert != null)
					mAlert.dismiss();
			}
		});
		mAlert.show();
	}
	public static void showDialog(final Context ctx,String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		// setCancelable(false) means the back key and outside taps do not close it; only the
		// button does.
		builder.setMessage(msg)
		.setCancelable(false)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}
	
	
	/**
	 * Callback for showSelectDialog, where index 0 means the cancel button and 1 the confirm
	 * button.
	 */
	public interface PPDialogInterface {
		void clickWithIndex(int index);
	}
	
	public static void showSelectDialog(final Context ctx, final String title, Spanned msg, final PPDialogInterface listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		// A null title leaves the dialog without a title row.
		if (title!=null) 
			builder.setTitle(title);
		builder.setMessage(msg)
		.setCancelable(false)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// listener must be non-null; it is called before the dialog is dismissed.
				listener.clickWithIndex(0);
				dialog.dismiss();
			}
		}).setNeutralButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.clickWithIndex(1);
				dialog.dismiss();
			}
		}).show();
	}


	
	


}
