/*
 * Checks the month header of AGPlan_TimeSelectActivity against a Calendar moved the same way as
 * its arrows, then taps day 15 and compares the toast and the date label.
 */
package com.cydetix.tou1717.plan;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetix.tou1717.AppTestCase;
import com.cydetix.tou1717.R;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CalendarTest extends AppTestCase {

	private static String month(Calendar c) {
		// MONTH is zero-based, hence + 1; %02d pads, so month index 2 prints as 03月.
		return String.format("%d年%02d月", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
	}

	@Test
	public void monthShownArrowsPageAndTappedDayShowsDate() {
		AGPlan_TimeSelectActivity a = start(AGPlan_TimeSelectActivity.class, null);
		TextView top = (TextView) a.findViewById(R.id.Top_Date);
		Calendar c = Calendar.getInstance();
		assertEquals(month(c), top.getText().toString());
		a.findViewById(R.id.ll_next_month).performClick();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, 1);
		assertEquals(month(c), top.getText().toString());
		a.findViewById(R.id.ll_pre_month).performClick();
		a.findViewById(R.id.ll_pre_month).performClick();
		// One step forward and two back leave the calendar one month before the current one.
		c.add(Calendar.MONTH, -2);
		assertEquals(month(c), top.getText().toString());

		// 点上月的 15 日
		ViewGroup cal = (ViewGroup) a.findViewById(R.id.calendar);
		// Row 0 is skipped. Every cell reading 15 is tapped, so the latest toast comes from the
		// last such cell.
		for (int r = 1; r < cal.getChildCount(); r++) {
			ViewGroup line = (ViewGroup) cal.getChildAt(r);
			for (int i = 0; i < line.getChildCount(); i++) {
				View day = line.getChildAt(i);
				if ("15".equals(((TextView) day).getText().toString())) {
					day.performClick();
				}
			}
		}
		String date = month(c) + "15日";
		assertEquals(date, ShadowToast.getTextOfLatestToast());
		assertEquals(date + "还款", ((TextView) a.findViewById(R.id.android_calendar)).getText().toString());
	}
}
