/*
 * Robolectric tests for screens opened directly by intent: the city filter's option buttons and
 * price bar, the activity list and its detail link, the phone and pay settings pages, and the
 * third-party payment page. They launch activities through AppTestCase helpers, read expected data
 * from the test backend's store, and fetch linked pages over HTTP to check their content.
 */
package com.cydetix.tou1717;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import backend.Store;

import com.cydetix.tou1717.city.AGCity;
import com.cydetix.tou1717.investment.AGhuodong;
import com.cydetix.tou1717.register.AGThirdPay;
import com.cydetix.tou1717.set_item.AGPay;
import com.cydetix.tou1717.set_item.AGSetPhone;
import com.cydetix.tou1717.utils.AGProjectDetailActivity;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.tou1717.utils.Webview_activity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** 没有入口、按 intent 打开的画面: 筛选, 活动列表, 修改手机/支付页, 开通第三方支付 */
public class AccountsScreensTest extends AppTestCase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int bg(View v) {
		// Compares backgrounds by the drawable resource they were created from, which Robolectric
		// records.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void cityChoicesAndPriceBarUpdateTheirTexts() {
		AGCity c = start(AGCity.class, null);
		int[] ids = { R.id.t3, R.id.fang2, R.id.h5 };
		// Picks one option from each of three groups; each choice is copied into its group's
		// summary text.
		for (int id : ids) c.findViewById(id).performClick();
		assertEquals("海淀", text(c, R.id.textview_quyu));
		assertEquals("公寓", text(c, R.id.textview_xianzhi));
		assertEquals("四室以及以上", text(c, R.id.textview_huxing));
		assertEquals(R.drawable.city_shap_item, bg(c.findViewById(R.id.t3)));
		// Choosing another option in the same group returns the previous one to the unselected
		// background.
		c.findViewById(R.id.t1).performClick();
		assertEquals(R.drawable.city_shap_item_back, bg(c.findViewById(R.id.t3)));
		SeekBar bar = (SeekBar) c.findViewById(R.id.android_seebar);
		// SeekBar.setProgress calls the change listener synchronously, so the texts can be read
		// straight away.
		bar.setProgress(35);
		assertEquals("400万", text(c, R.id.textview_zongjia));
		bar.setProgress(91);
		assertEquals("无限", text(c, R.id.textview_seebar));
	}

	@Test
	public void activityRowsAndImageTapOpensDetail() throws Exception {
		AGhuodong h = start(AGhuodong.class, null);
		ListView list = h.getListView().getRefreshableView();
		// Rows load asynchronously, and all activities must fit on screen for the child count to
		// reach the store size.
		waitFor(() -> list.getChildCount() == backend.store.activities.size());
		for (int i = 0; i < list.getChildCount(); i++) {
			Store.Activity a = backend.store.activities.get(i);
			String t = texts(list.getChildAt(i));
			// Uses string comparison, so the store's times and Store.now() must share a sortable
			// format.
			boolean open = a.time.compareTo(Store.now()) > 0;
			// Each row's text is characters 5 to 9 of the time, the goodCount and the signup
			// status, one per line.
			assertEquals(a.time.substring(5, 10) + "\n" + a.goodCount + "\n" + (open ? "活动报名中" : "活动报名结束") + "\n", t);
		}
		list.getChildAt(0).findViewById(R.id.activity_Agimagebutton).performClick();
		Intent detail = nextStarted(h);
		assertEquals(AGProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("活动详情", detail.getStringExtra("title"));
		assertTrue(page(detail.getStringExtra("url")).contains(backend.store.activities.get(0).title));
	}

	@Test
	public void setPhoneAndPayScreensOpen() {
		assertEquals("修改手机号码", text(start(AGSetPhone.class, null), R.id.vknavigationcenter));
		assertTrue(start(AGPay.class, null).findViewById(R.id.vknavigationbar).isShown());
	}

	@Test
	public void thirdPayButtonCallsHfpayAndOpensStandInPage() throws Exception {
		Store.User u = backend.store.addUser("13900000001", "pwd");
		SharePreferenceUtil.getSharePreferenceUtil().setUserId(u.id);
		AGThirdPay p = start(AGThirdPay.class, null);
		p.findViewById(R.id.payButton).performClick();
		Intent[] web = new Intent[1];
		// The array lets the lambda keep the intent it polled, and the condition is retried until
		// the page has been started.
		waitFor(() -> (web[0] = nextStarted(p)) != null);
		assertEquals(Webview_activity.class.getName(), web[0].getComponent().getClassName());
		assertEquals("汇付天下", web[0].getStringExtra("title"));
		String html = page(web[0].getStringExtra("url"));
		assertTrue(html, html.contains("开通第三方支付账户") && html.contains("未"));
		// Opening the page leaves the user's huifu account empty.
		assertEquals("", u.huifu);
	}

	private static String page(String url) throws Exception {
		// try-with-resources closes the stream even when reading fails.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
