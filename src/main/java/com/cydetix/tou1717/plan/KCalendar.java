/*
 * Creates seven rows of seven TextViews once in the constructor and afterwards only changes their
 * text. showMonth fills the 42 date cells from month. onClick maps a tapped cell back to a date
 * through the index kept in its tag, and changeMonth moves month, refills the grid and reports the
 * new year and month.
 */
package com.cydetix.tou1717.plan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 月历控件：一行星期表头（周日起）加六行七列日期，本月以外的格子为空。
 * 点日期回调 OnCalendarClickListener（日期为 yyyy-MM-dd）；getLastMonth/getNextMonth 翻月并回调
 * OnCalendarDateChangedListener（月份 1-12）。
 */
public class KCalendar extends LinearLayout implements View.OnClickListener {
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	/** 当前显示的月份，日固定为 1 */
	private final Calendar month = Calendar.getInstance();
	private final TextView[] days = new TextView[42];
	private OnCalendarClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;

	public interface OnCalendarClickListener {
		void onCalendarClick(int row, int col, String dateFormat, String week);
	}

	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);
	}

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Keeping the day at 1 makes DAY_OF_WEEK in showMonth the weekday of the month's first
		// day.
		month.set(Calendar.DAY_OF_MONTH, 1);
		// r = -1 is the weekday header row, whose cells get no tag and no click listener.
		for (int r = -1; r < 6; r++) {
			LinearLayout line = new LinearLayout(context);
			for (int c = 0; c < 7; c++) {
				TextView tv = new TextView(context);
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(0, 12, 0, 12);
				line.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
				if (r < 0) {
					tv.setText(WEEK[c]);
				} else {
					days[r * 7 + c] = tv;
					tv.setTag(r * 7 + c);
					tv.setOnClickListener(this);
				}
			}
			addView(line);
		}
		showMonth();
	}

	private void showMonth() {
		// first counts the blank cells before day 1, and is 0 for Sunday. A month starting on
		// Wednesday has DAY_OF_WEEK 4, so cells 0-2 stay blank and cell 3 shows 1. A 31-day month
		// starting on Saturday ends in cell 36, which is inside the six rows.
		int first = month.get(Calendar.DAY_OF_WEEK) - 1, count = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 0; i < 42; i++) {
			int day = i - first + 1;
			days[i].setText(day >= 1 && day <= count ? String.valueOf(day) : "");
		}
	}

	@Override
	public void onClick(View v) {
		String day = ((TextView) v).getText().toString();
		// Blank cells have empty text and are ignored; the reported row counts from the first date
		// row.
		if (day.length() > 0 && onCalendarClickListener != null) {
			int i = (Integer) v.getTag();
			String date = String.format(Locale.US, "%04d-%02d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, Integer.parseInt(day));
			onCalendarClickListener.onCalendarClick(i / 7, i % 7, date, "星期" + WEEK[i % 7]);
		}
	}

	/** 如 "2015年03月" */
	public String getYearAndMonth() {
		return String.format(Locale.US, "%d年%02d月", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
	}

	public void getLastMonth() {
		changeMonth(-1);
	}

	public void getNextMonth() {
		changeMonth(1);
	}

	private void changeMonth(int n) {
		// add carries into the year, so December plus one becomes January of the next year.
		month.add(Calendar.MONTH, n);
		showMonth();
		if (onCalendarDateChangedListener != null) {
			onCalendarDateChangedListener.onCalendarDateChanged(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
		}
	}

	public void setOnCalendarClickListener(OnCalendarClickListener listener) {
		onCalendarClickListener = listener;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
		onCalendarDateChangedListener = listener;
	}
}
