/*
 * Builds placeholder text views in code. Each factory returns a new TextView with centred 14sp
 * opaque grey text that fills its parent. One shows a fixed message saying no related content was
 * found; the other shows caller text and attaches a click handler.
 */
package com.cydetix.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AGEmptyView {
	/**
	 * A new view is created on every call, so the result can be added to only one parent.
	 */
	public  static TextView AGEmptyTextView(Context context){
		TextView textView = new TextView(context);
		textView.setText("对不起,暂未找到相关内容");
		textView.setTextSize(14);
		textView.setTextColor(0xff666666);
		textView.setGravity(Gravity.CENTER);
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		return textView;
	}
	/**
	 * The listener sits on the whole full-size view, so a tap anywhere on the empty area triggers
	 * it.
	 */
	public  static TextView AGEmptyTextView(Context context, String text, View.OnClickListener listener){
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextSize(14);
		textView.setTextColor(0xff666666);
		textView.setGravity(Gravity.CENTER);
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		if(textView != null)textView.setOnClickListener(listener);
		return textView;
	}
	
}
