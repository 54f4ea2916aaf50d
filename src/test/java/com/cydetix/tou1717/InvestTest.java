package com.cydetix.tou1717;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cydetix.tou1717.page.AGHomeActivity;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.message.VKMessageFramework;
import com.quarira.framework.message.VKMessageModel;

import org.junit.Test;

public class InvestTest extends AppTestCase {

	static ListView list(Activity a) {
		return ((VKListActivity) a).getListView().getRefreshableView();
	}

	static void drag(View v, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, fromY, 0));
		for (int i = 1; i <= 5; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 240, fromY + (toY - fromY) * i / 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 240, toY, 0));
	}

	@Test
	public void productList() throws Exception {
		MainActivity m = start(MainActivity.class, null);
		waitFor(() -> list(m).getAdapter() != null && list(m).getAdapter().getCount() == 5);
		System.out.println("TEXTS:\n" + texts(m.getWindow().getDecorView()));
		list(m).setSelection(4);
		waitFor(() -> list(m).getLastVisiblePosition() == 4);
		drag(m.getListView(), 600, 100);
		waitFor(() -> list(m).getAdapter().getCount() == 7);
		System.out.println("TEXTS2:\n" + texts(m.getWindow().getDecorView()));
		shadowOf(list(m)).performItemClick(0);
		Intent d = nextStarted(m);
		System.out.println(d.getExtras());
		Activity det = start(d);
		System.out.println("DET:\n" + texts(det.getWindow().getDecorView()));
		VKMessageFramework.postMessage("login_message", new VKMessageModel("login"));
		waitFor(() -> texts(m.getWindow().getDecorView()).contains("已签到"));
	}
}
