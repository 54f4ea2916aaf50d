/*
 * Exercises VKHttpClient.postEncrypt and the product list's paging against the backend
 * replacement. The callbacks write into the shared reply array, and the tests poll it with waitFor
 * because the callbacks run later.
 */
package com.quarira.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;

import backend.BackendServer;

import com.alibaba.fastjson.JSON;
import com.cydetix.httpresponse.AGHttpResponse;
import com.cydetix.tou1717.AppTestCase;
import com.cydetix.tou1717.MainActivity;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.httpclient.VKHttpConfig;
import com.quarira.framework.httpclient.VKHttpResponseInterface;

import java.util.HashMap;

import org.apache.http.Header;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The framework's transport: VKHttpClient.postEncrypt against the backend's replacement (a list screen's pages through it:
 * InvestTest.productListTwoPagesOpensDetailAndReloadsOnLogin).
 */
public class ListTransportTest extends AppTestCase {
	/**
	 * Index 0 holds the tag from onSuccess, 1 the body from either callback, and 2 the error from
	 * onFailure.
	 */
	private final Object[] reply = new Object[3];

	@Test
	public void postEncryptEchoesTheTagAndHandsOnPlainJson() {
		post("login", "tag-7");
		waitFor(() -> reply[0] != null);
		assertEquals("tag-7", reply[0]);
		assertEquals("3", JSON.parseObject((String) reply[1], AGHttpResponse.class).errcode);
	}

	@Test
	public void aBackendThatIsDownGivesAFailureWithABody() {
		backend.stop();
		post("login", "0");
		waitFor(() -> reply[2] != null);
		assertNotNull(reply[1]);
	}

	/** 理财's list through VKListDatasource: a failed pull-up asks its page again, the list scrolls while
	 * pull-down reloads page 1, a cancelled pull ends. */
	@Test
	public void productListRetriesAFailedPageReloadsOnPullDownAndEndsACancelledPull() throws Exception {
		MainActivity m = start(MainActivity.class, null);
		waitFor(() -> list(m).getAdapter().getCount() == 5);
		list(m).setSelection(4);
		waitFor(() -> list(m).getLastVisiblePosition() == 4);
		backend.stop();
		// With the backend down, the pull-up's page request fails, and the list must scroll back
		// to 0 before the same page is asked for again.
		pull(m, 600, 100);
		waitFor(() -> m.getListView().getScrollY() == 0);
		// A new server binds a new port, so HTTP_PORT is updated before the retry.
		backend = BackendServer.start(0);
		VKHttpConfig.HTTP_PORT = String.valueOf(backend.port());
		pull(m, 600, 100);
		// The retried page adds two rows to the five of page 1.
		waitFor(() -> list(m).getAdapter().getCount() == 7);
		list(m).setSelection(0);
		waitFor(() -> list(m).getFirstVisiblePosition() == 0);
		pull(m, 100, 600);
		// the scroll during the reload ends in a cancel: an ending tap would hit the empty list's reload view
		pull(m, 600, 100, MotionEvent.ACTION_CANCEL);
		waitFor(() -> list(m).getAdapter().getCount() == 5 && m.getListView().getScrollY() == 0);
		pull(m, 100, 600);
		ShadowDialog.getLatestDialog().cancel();
		waitFor(() -> m.getListView().getScrollY() == 0);
	}

	private static void pull(MainActivity m, float from, float to) {
		pull(m, from, to, MotionEvent.ACTION_UP);
	}

	private static void pull(MainActivity m, float from, float to, int end) {
		long t = SystemClock.uptimeMillis();
		// Six events at x 240 step y evenly; from 600 to 100 gives 600, 500, 400, 300, 200, 100,
		// with DOWN first and the end action last.
		for (int i = 0; i <= 5; i++)
			m.getListView().dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? end
					: MotionEvent.ACTION_MOVE, 240, from + (to - from) * i / 5, 0));
	}

	private void post(String endpoint, String tag) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("username", "13800000000");
		map.put("pwd", "x");
		VKHttpClient.postEncrypt(tag, endpoint, map, new VKHttpResponseInterface() {
			@Override
			public void onSuccess(Object tag, int statusCode, Header[] headers, byte[] responseBody) {
				// The body is stored before the tag, because the test waits on reply[0] and then
				// reads reply[1].
				reply[1] = new String(responseBody);
				reply[0] = tag;
			}

			@Override
			public void onFailure(Object tag, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				reply[1] = new String(responseBody);
				// A null error is stored as a string, so reply[2] still becomes non-null and the
				// wait ends.
				reply[2] = error == null ? "failed" : error;
			}
		});
	}
}
