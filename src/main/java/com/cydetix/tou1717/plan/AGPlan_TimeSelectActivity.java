/*
 * A date-selection screen for a repayment plan, built from a calendar view whose month header
 * follows the calendar. initNavigationView attaches an empty plan datasource to the list and
 * routes the previous-month and next-month buttons to onClick. It also registers two calendar
 * listeners. Tapping a day turns the calendar's date string into year/month/day text, shows it in
 * a toast and writes it, with a repayment suffix, into the calendar_text label. A month change,
 * whether it comes from the calendar's own listener or from the arrow buttons, rewrites the
 * Top_Date header.
 */
package com.cydetix.tou1717.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydetix.tou1717.R;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGPlan_TimeSelectActivity extends AGNavigationListActivity
		implements View.OnClickListener {

	private TextView Top_Date;
	private KCalendar calendar;
	private ImageView back;
	private String gotime;
	private String curdate;
	private int mYear;
	private int mMonth;
	private int mDay;
	private AGPlanDatasour agPlanDatasour;
	private int activityFlag=0;

	@Override
	public void startLoadModel(boolean isFirstLoad, boolean requestResult) {

	}

	@Override
	public void onListItemClick(VKListView listview, VKListViewCellModel item,
			int index) {

	}

	@Override
	protected void initNavigationView() {
		setContentView(R.layout.dateselete);
		setNormalBackEnable(true);
		setTitle("回款计划");

		// The list datasource adds no rows, so the list beside the calendar stays empty.
		agPlanDatasour=new AGPlanDatasour(this);
		getListView().setListDatasource(agPlanDatasour);

		findViewById(R.id.ll_pre_month).setOnClickListener(this);
		findViewById(R.id.ll_next_month).setOnClickListener(this);

		final TextView calendar_text = (TextView) findViewById(R.id.android_calendar);

		Top_Date = (TextView) findViewById(R.id.Top_Date);
		// gotime is never assigned in this class, so this sets null; the call at the end of this
		// method replaces it with the calendar's month.
		Top_Date.setText(gotime);

		calendar = (KCalendar) findViewById(R.id.calendar);
		calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

			public void onCalendarClick(int row, int col, String dateFormat,
					String week) {
				String date = "";
				// The fixed offsets assume a year-month-day string: year at positions 0-3, month
				// at 5-6, day at 8-9, each pair separated by one character. A string shorter than
				// 10 characters throws StringIndexOutOfBoundsException.
				date += dateFormat.substring(0, 4) + "年";
				date += dateFormat.substring(5, 7) + "月";
				date += dateFormat.substring(8, 10) + "日";
				Toast.makeText(AGPlan_TimeSelectActivity.this, date,
						Toast.LENGTH_SHORT).show();
				calendar_text.setText(date + "还款");
			}
		});
		calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
			public void onCalendarDateChanged(int year, int month) {
				// The month is padded to two digits, so month 3 shows as "03".
				Top_Date.setText(year + "年" + pad(month) + "月");
			}
		});

		// The header shows the calendar's own current month.
		Top_Date.setText(calendar.getYearAndMonth());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_pre_month:
			// The calendar moves first and the header is then read back from it, so the header
			// cannot drift from the calendar's month.
			calendar.getLastMonth();
			Top_Date.setText(calendar.getYearAndMonth());
			break;
		case R.id.ll_next_month:
			calendar.getNextMonth();
			Top_Date.setText(calendar.getYearAndMonth());
			break;
		default:
			break;
		}
	}

	/**
	 * Left-pads with a single 0 when value is below 10: 7 gives "07" and 12 gives "12". A negative
	 * value also gets the leading 0.
	 */
	private static String pad(int value) {
		if (value >= 10) {
			return String.valueOf(value);
		} else {
			return "0" + String.valueOf(value);
		}
	}
}
