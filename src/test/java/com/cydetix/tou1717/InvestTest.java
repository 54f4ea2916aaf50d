/*
 * Tests the home screen, the product list, the product detail page, the buy screen and the page
 * that opens a third-party payment account, all against the in-process backend. Helpers arrange
 * server state directly in backend.store (users, payment accounts, balances, red packets,
 * investments). They then refresh the app's cached user through refreshUser and wait until the
 * refresh has written its preference flag. Navigation is rebuilt step by step in each test: start
 * a screen, wait for its rows, click, and start the intent it requested, so the chain list,
 * detail, buy is replayed wherever it is needed. Listener records the last value posted on
 * login_message.
 */
package com.cydetix.tou1717;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store;

import com.cydetix.tou1717.account.item.AGRecharge;
import com.cydetix.tou1717.buy.AGBuyActivity;
import com.cydetix.tou1717.page.AGHomeActivity;
import com.cydetix.tou1717.register.AGRegister_one;
import com.cydetix.tou1717.utils.AGGlobalManager;
import com.cydetix.tou1717.utils.AGProjectDetailActivity;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.tou1717.utils.Webview_activity;
import com.cydetix.tou1717.view.ProgressWebView;
import com.cydetix.tou1717.view.RollViewPager;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.message.VKMessageFramework;
import com.quarira.framework.message.VKMessageInterface;
import com.quarira.framework.message.VKMessageModel;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 首页, 理财, 产品详情, 购买, 开通第三方支付 */
public class InvestTest extends AppTestCase {
	/**
	 * Tests that need the listener register it themselves; AppTestCase clears the receiver map
	 * before each test.
	 */
	private final Listener message = new Listener();

	/** 收听 login_message, 如 AGMainActivity 收听的(公开类: 框架以反射调用 vkMessageHandler) */
	public static class Listener implements VKMessageInterface {
		/**
		 * Declared volatile so that a value written on another thread is seen by the test thread
		 * that polls it.
		 */
		public volatile String last;

		public void vkMessageHandler(VKMessageModel m) {
			last = m.mMessageValue;
		}
	}

	/** 已登录的用户(如登录后 refreshUser 存下的): 可选第三方支付账户与余额 */
	private Store.User user(boolean payAccount, double balance) {
		// Server state is arranged before the user id is stored locally. The refresh then loads
		// the account state and balance into the app.
		Store.User u = backend.store.addUser("13900000002", "pwd");
		// A balance of 0 or less skips the credit, so the account starts empty.
		if (payAccount) backend.store.openPaymentAccount(u.id);
		if (balance > 0) backend.store.credit(u.id, balance);
		SharePreferenceUtil.getSharePreferenceUtil().setUserId(u.id);
		return refresh(u);
	}

	/** 用户的本地信息从服务端更新(refreshUser), 如登录后与各页面恢复时 */
	private Store.User refresh(Store.User u) {
		// The flag is blanked first, so the wait below ends only after refreshUser's reply has set
		// it again and cannot pass on an old value.
		SharePreferenceUtil.getSharePreferenceUtil().setisTrue("");
		// Both arguments are null, so the result is seen only through the preferences.
		AGGlobalManager.getGlobalManager().refreshUser(null, null);
		waitFor(() -> !"".equals(SharePreferenceUtil.getSharePreferenceUtil().getisTrue()));
		return u;
	}

	/** 一笔支付方已确认的投资 */
	private void invest(Store.User u, String pid, double amount) {
		Store.Investment i = new Store.Investment();
		// Ids follow the list size (i0, i1, …) and stay unique as long as investments are only
		// appended.
		i.id = "i" + backend.store.investments.size();
		i.uid = u.id; i.pid = pid; i.amount = amount;
		// A non-empty confirmTime marks the payment as confirmed. The unpaid purchase in the buy
		// test has an empty one.
		i.time = i.confirmTime = Store.now();
		backend.store.investments.add(i);
	}

	private int rows(Activity a) {
		// -1 means no adapter yet, so a wait such as rows(m) >= 5 keeps polling until the first
		// page has arrived.
		return list(a).getAdapter() == null ? -1 : list(a).getAdapter().getCount();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String page(String url) throws Exception {
		// Fetches the page over HTTP straight from the backend, without the WebView, to check the
		// HTML the app points at.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static void touch(View v, float... ys) {
		long t = SystemClock.uptimeMillis();
		// The first point is DOWN, the last is UP and any between are MOVE, all at x 240 with one
		// timestamp. touch(v, 50, 50) is a tap; touch(v, 600, 500, 400, 300, 200, 100) is an
		// upward drag of 500 px.
		for (int i = 0; i < ys.length; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 240, ys[i], 0));
	}

	private AGProjectDetailActivity detailFromList(int row) throws Exception {
		MainActivity m = start(MainActivity.class, null);
		// The row index is an adapter position, clicked only once the first page of five rows is
		// there.
		waitFor(() -> rows(m) >= 5);
		shadowOf(list(m)).performItemClick(row);
		return (AGProjectDetailActivity) start(nextStarted(m));
	}

	private AGBuyActivity buy(String pid) throws Exception {
		// Assumes the product with id n sits at row n-1, so "2" opens row 1.
		AGProjectDetailActivity d = detailFromList(Integer.parseInt(pid) - 1);
		d.findViewById(R.id.btn_lijitouzi).performClick();
		// The detail page can ask the server before requesting the buy screen, so started waits
		// instead of reading the queue at once.
		return (AGBuyActivity) start(started(d));
	}

	@Test
	public void homeLoggedOutShowsSiteFiguresTablesRegisterAndBanner() throws Exception {
		// Another user's confirmed investment in product 2 gives the site-wide figures values to
		// show while nobody is logged in.
		invest(backend.store.addUser("13900000009", "x"), "2", 36500);
		VKMessageFramework.registMessage("login_message", message);
		AGHomeActivity h = start(AGHomeActivity.class, null);
		waitFor(() -> rows(h) == 5);
		String t = texts(h.getWindow().getDecorView());
		// Logged out, the title offers free registration, and the header rows show the site
		// figures, the notice and the tables.
		assertTrue(t, t.contains("一起一起投\n免费注册\n") && t.contains("人均收益\n10.00\n元\n¥\n10.00\n") && t.contains("平台公告") && t.contains("国有企业"));
		h.findViewById(R.id.title_right_text).performClick();
		assertEquals(AGRegister_one.class.getName(), nextStarted(h).getComponent().getClassName());
		ViewGroup pager = (ViewGroup) ((ViewGroup) list(h).getChildAt(0).findViewById(R.id.top_news_viewpager)).getChildAt(0);
		// A DOWN and an UP at the same point tap the first banner page, which must open the web
		// screen with that banner's title and url.
		touch(pager.getChildAt(0), 50, 50);
		Intent web = nextStarted(h);
		assertEquals("新手指南", web.getStringExtra("title"));
		assertTrue(web.getStringExtra("url").endsWith("/page/banner?id=1"));
		ViewGroup screen = (ViewGroup) h.findViewById(android.R.id.content);
		View content = screen.getChildAt(0);
		screen.removeView(content); // 页面离开: 轮播停下
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// Four seconds of looper time pass while the content is detached, and the pager must not
		// have advanced.
		assertEquals(0, ((RollViewPager) pager).mCurrentPosition);
		screen.addView(content); // 回来: 又轮播
		waitFor(() -> list(h).getChildCount() == 5);
		// Reattaching makes the list lay out its rows again, so the pager is looked up afresh;
		// after four more seconds it must have moved to position 1.
		RollViewPager back = (RollViewPager) ((ViewGroup) list(h).getChildAt(0).findViewById(R.id.top_news_viewpager)).getChildAt(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(1, back.mCurrentPosition);
		// Row 3 is expected to post "touzi" on login_message instead of starting a screen.
		shadowOf(list(h)).performItemClick(3);
		waitFor(() -> "touzi".equals(message.last));
	}

	@Test
	public void homeLoggedInWithoutPaymentAccountOpensHuifuAndShowsOwnFigures() throws Exception {
		user(false, 0);
		AGHomeActivity h = start(AGHomeActivity.class, null);
		waitFor(() -> rows(h) == 5);
		String t = texts(h.getWindow().getDecorView());
		// With no payment account, the title bar prompts the user to open one. Yesterday's
		// earnings show 0.00 and the beaten share shows 0% while there are no investments.
		assertTrue(t, t.contains("您尚未开通第三方支付请立即开通  >\n") && t.contains("昨日收益\n0.00\n元\n超越\n0%\n"));
		assertTrue(t, t.contains("为您推荐\n新手专享标\n"));
		// The prompt sits in title_right_text2; tapping it requests the web screen for the payment
		// provider.
		h.findViewById(R.id.title_right_text2).performClick();
		Intent web = started(h);
		assertEquals(Webview_activity.class.getName(), web.getComponent().getClassName());
		Activity w = start(web);
		assertEquals("汇付天下", text(w, R.id.vknavigationcenter));
		// The web screen must load exactly the url it was given.
		assertEquals(web.getStringExtra("url"), shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());
		assertTrue(page(web.getStringExtra("url")).contains("开通第三方支付账户"));
		WebView v = (WebView) w.findViewById(R.id.webview);
		String own = VKHttpClient.getBaseUrl() + "/page/banner?id=1";
		// Urls under the backend's base url are expected to load in the same WebView, and any
		// other url to be handed on as intent data.
		shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, own);
		shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, "http://example.com/");
		assertEquals(own, shadowOf(v).getLastLoadedUrl());
		assertEquals("http://example.com/", nextStarted(w).getDataString());
		// Row 4 is the recommended product and opens the detail page with id "1".
		shadowOf(list(h)).performItemClick(4);
		Intent d = nextStarted(h);
		assertEquals(AGProjectDetailActivity.class.getName(), d.getComponent().getClassName());
		assertEquals("1", d.getStringExtra("id"));
	}

	@Test
	public void homeTitleAndProductFollowFirstInvestment() throws Exception {
		Store.User u = user(true, 0);
		VKMessageFramework.registMessage("login_message", message);
		AGHomeActivity h = start(AGHomeActivity.class, null);
		waitFor(() -> rows(h) == 5);
		// With an account but no investment, the title prompts for a first investment and row 4
		// shows the newcomer badge.
		assertTrue(texts(h.getWindow().getDecorView()).contains("您尚未完成一笔投资,赶快来体验吧  >\n"));
		assertEquals(View.VISIBLE, list(h).getChildAt(4).findViewById(R.id.image_xinshou).getVisibility());
		h.findViewById(R.id.title_right_text2).performClick();
		// This prompt also posts "touzi" instead of starting a screen.
		waitFor(() -> "touzi".equals(message.last));
		// After a first investment, a refresh and a posted "login", the title must read the home
		// caption. Row 4 must show product 2 with the badge INVISIBLE, hidden but still taking its
		// space.
		invest(u, "2", 1000);
		refresh(u);
		VKMessageFramework.postMessage("login_message", new VKMessageModel("login"));
		waitFor(() -> texts(h.getWindow().getDecorView()).contains("首页\n") && texts(list(h)).contains("稳健理财A"));
		assertEquals(View.INVISIBLE, list(h).getChildAt(4).findViewById(R.id.image_xinshou).getVisibility());
	}

	@Test
	public void productListTwoPagesOpensDetailAndReloadsOnLogin() throws Exception {
		MainActivity m = start(MainActivity.class, null);
		// The first page holds five rows.
		waitFor(() -> rows(m) == 5);
		assertTrue(texts(list(m).getChildAt(0)).startsWith("新手专享标\n全国68家优质信托公司的信托项目\n12%\n1个月\n100\n示例融资担保\n"));
		// Scrolling to the last row and then dragging up past the end loads the next page, which
		// brings the list to seven rows.
		list(m).setSelection(4);
		waitFor(() -> list(m).getLastVisiblePosition() == 4);
		touch(m.getListView(), 600, 500, 400, 300, 200, 100);
		waitFor(() -> rows(m) == 7);
		shadowOf(list(m)).performItemClick(1);
		Intent d = nextStarted(m);
		// Row 1 is product 2. Its detail intent carries the product JSON, and its url ends with an
		// empty uid because nobody is logged in.
		assertEquals("项目详情", d.getStringExtra("title"));
		assertEquals("true", d.getStringExtra("hidden"));
		assertEquals(1, d.getIntExtra("projecttype", -1));
		assertTrue(d.getStringExtra("projectdetail").contains("\"lowest_money\":\"1000\""));
		String html = page(d.getStringExtra("url"));
		assertTrue(html, d.getStringExtra("url").endsWith("/product?id=2&uid=") && html.contains("稳健理财A") && html.contains("投资限额: 1000~100000元"));
		// A login message makes the list screen reload. The sign-in label changes and the list
		// goes back to its first page of five rows.
		VKMessageFramework.postMessage("login_message", new VKMessageModel("login"));
		waitFor(() -> "已签到".equals(text(m, R.id.diaosibi_huoqu)) && rows(m) == 5);
	}

	@Test
	public void emptyProductListReloadsOnTap() {
		// The products are copied before the clear so the same list can be put back for the second
		// load.
		java.util.List<Store.Product> all = new java.util.ArrayList<>(backend.store.products);
		backend.store.products.clear();
		MainActivity m = start(MainActivity.class, null);
		// Waits until the loading dialog has closed and the empty view is on screen; tapping that
		// view is what asks for a reload.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && list(m).getEmptyView().isShown());
		backend.store.products.addAll(all);
		list(m).getEmptyView().performClick();
		waitFor(() -> rows(m) == 5);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void productListProgressTextIsSolid() {
		MainActivity m = start(MainActivity.class, null);
		waitFor(() -> rows(m) == 5);
		View p = list(m).getChildAt(0).findViewById(R.id.pb_progress_value);
		// The bitmap is four times the view's size in each direction, to go with the scale on the
		// canvas.
		Bitmap b = Bitmap.createBitmap(p.getWidth() * 4, p.getHeight() * 4, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.scale(4, 4); // an outline stays one pixel wide, solid text grows
		p.draw(c);
		// Counts pixels exactly equal to long_hong in the middle half of the image in each
		// direction. More than 200 means the text is filled in, because a one-pixel outline would
		// leave few pixels of that colour.
		int solid = 0, red = m.getResources().getColor(R.color.long_hong);
		for (int x = b.getWidth() / 4; x < b.getWidth() * 3 / 4; x++)
			for (int y = b.getHeight() / 4; y < b.getHeight() * 3 / 4; y++)
				if (b.getPixel(x, y) == red) solid++;
		assertTrue("pixels inside the text: " + solid, solid > 200);
	}

	@Test
	public void detailBottomBarShowsAfterLoadWithStateText() throws Exception {
		// Product 1 opens with an enabled button, but the bottom bar stays GONE until the page has
		// loaded.
		AGProjectDetailActivity d = detailFromList(0);
		Button b = (Button) d.findViewById(R.id.btn_lijitouzi);
		assertTrue(b.isEnabled());
		assertEquals(View.GONE, d.findViewById(R.id.rl_bottom_layout).getVisibility());
		ProgressWebView w = (ProgressWebView) d.findViewById(R.id.webviewb);
		// Calling onPageFinished by hand stands in for the WebView finishing its load, which
		// Robolectric never does by itself.
		shadowOf(w).getWebViewClient().onPageFinished(w, shadowOf(w).getLastLoadedUrl());
		assertEquals(View.VISIBLE, d.findViewById(R.id.rl_bottom_layout).getVisibility());
		// Each pair is a state value and the button text expected for it; the button must be
		// disabled in every case.
		String[][] cases = { { "1", "还款中" }, { "2", "已成功退出" }, { "3", "募集已满,成立中" }, { "4", "产品已结束" },
				{ "5", "募集已满,成立中" }, { "6", "募集期已到" }, { "9", "产品已结束" } };
		for (String[] c : cases) {
			// The end time is a day ahead, so only the state decides the text.
			Intent i = new Intent(d.getIntent()).putExtra("projectdetail", "{\"state\":\"" + c[0] + "\",\"end_time\":\"" + Store.time(86400000L) + "\"}");
			b = (Button) start(AGProjectDetailActivity.class, i).findViewById(R.id.btn_lijitouzi);
			assertEquals(c[1], b.getText().toString());
			assertFalse(b.isEnabled());
		}
		// State "0" with an end time already past must show the expired text.
		Intent past = new Intent(d.getIntent()).putExtra("projectdetail", "{\"state\":\"0\",\"end_time\":\"" + Store.time(-1000L) + "\"}");
		assertEquals("募集期已到", ((Button) start(AGProjectDetailActivity.class, past).findViewById(R.id.btn_lijitouzi)).getText().toString());
	}

	@Test
	public void investButtonChecksLoginPaymentAccountBalanceThenBuys() throws Exception {
		AGProjectDetailActivity d = detailFromList(1);
		d.findViewById(R.id.btn_lijitouzi).performClick();
		// While logged out, the button only shows a toast and requests no screen.
		assertEquals("对不起,您尚未登录,请登录后重试", ShadowToast.getTextOfLatestToast());

		Store.User u = user(false, 0);
		d.findViewById(R.id.btn_lijitouzi).performClick();
		// Logged in without a payment account, the button opens the payment provider's page, and
		// the backend page shows the unpaid state.
		Intent web = started(d);
		assertEquals("汇付天下", web.getStringExtra("title"));
		assertTrue(page(web.getStringExtra("url")).contains("未支付"));

		backend.store.openPaymentAccount(u.id);
		backend.store.credit(u.id, 500);
		// Product 2's minimum is 1000 (lowest_money), so a balance of 500 falls short by 500.0.
		// The dialog's neutral button leads to recharging.
		refresh(u);
		d.findViewById(R.id.btn_lijitouzi).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("只差500.0元"));
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		assertEquals(AGRecharge.class.getName(), started(d).getComponent().getClassName());

		// The balance is now 1500, above the minimum, so the buy screen opens with the project id
		// and the red-packet reply as "discount".
		backend.store.credit(u.id, 1000);
		refresh(u);
		d.findViewById(R.id.btn_lijitouzi).performClick();
		Intent buy = started(d);
		assertEquals(AGBuyActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("2", buy.getStringExtra("projectid"));
		assertTrue(buy.getStringExtra("discount").startsWith("{\"errcode\":\"0\""));
	}

	@Test
	public void failedRedPacketLookupStaysOnDetailAndBuyWithoutItStillCounts() throws Exception {
		user(true, 5000);
		AGProjectDetailActivity d = detailFromList(1);
		// With the backend stopped, the red-packet lookup fails: the detail page shows the network
		// toast and starts nothing.
		backend.stop(); // 服务器不可达
		d.findViewById(R.id.btn_lijitouzi).performClick();
		waitFor(() -> "温馨提示:您的网络好像有点儿问题哟~".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(nextStarted(d));
		// The buy intent is built by hand without a "discount" extra, so the screen has no
		// red-packet list to choose from.
		Intent i = new Intent().putExtra("projectid", "2").putExtra("projectdetail", d.getIntent().getStringExtra("projectdetail"));
		AGBuyActivity b = start(AGBuyActivity.class, i); // 没有红包列表
		// With no packets the packet amount is 0. The coin count for 2000 is 60, the same as in
		// the test that has a packet.
		assertEquals("可用红包金额: 0 元", shown(b, R.id.tv_luckmoney_count, "2000"));
		assertEquals("可获得屌丝币: 60 枚", text(b, R.id.tv_coin_count));
	}

	/**
	 * The labels are expected to update as soon as the text is set, with no waiting.
	 */
	private static String shown(Activity a, int id, String amount) {
		((EditText) a.findViewById(R.id.et_touzi)).setText(amount);
		return text(a, id);
	}

	@Test
	public void buyWithRedPacketOpensUnpaidPaymentPageAndAgreementLinks() throws Exception {
		Store.User u = user(true, 5000);
		// The user's only red packet is worth 30. After the purchase it must be linked to the
		// investment and have state "1".
		Store.Packet k = backend.store.addPacket(u.id, 30, "0,1", 0, 10);
		AGBuyActivity b = buy("2");
		assertEquals("当前可用余额: 5000.00 元", text(b, R.id.tv_all_count));
		// The upper limit is the lower of product 2's maximum and the balance: min(100000, 5000) =
		// 5000, after the minimum of 1000.
		assertEquals("投资限额:1000~5000", ((EditText) b.findViewById(R.id.et_touzi)).getHint().toString());
		assertEquals("可用红包金额: 30.00 元", shown(b, R.id.tv_luckmoney_count, "2000"));
		assertEquals("可获得屌丝币: 60 枚", text(b, R.id.tv_coin_count));
		b.findViewById(R.id.btn_lijitouzi).performClick();
		Intent pay = started(b);
		assertEquals("立即投资", pay.getStringExtra("title"));
		// The buy creates an unconfirmed investment on the server (empty confirmTime) before the
		// payment page is checked.
		assertTrue(page(pay.getStringExtra("url")).contains("未支付"));
		Store.Investment i = backend.store.investments.get(0);
		assertTrue(i.amount == 2000 && k.id.equals(i.packetId) && i.confirmTime.isEmpty() && "1".equals(k.state));
		// Each notice link must open the web screen with its title and a url ending in the
		// matching query.
		int[] links = { R.id.tv_coin_notice, R.id.tv_luckmoney_notice, R.id.tv_touzixieyi };
		String[] titles = { "屌丝币介绍", "红包介绍", "投资协议" }, urls = { "flag=5", "flag=2", "flag=3&id=2" };
		for (int n = 0; n < 3; n++) {
			b.findViewById(links[n]).performClick();
			Intent web = started(b);
			assertEquals(titles[n], web.getStringExtra("title"));
			assertTrue(web.getStringExtra("url").endsWith(urls[n]));
		}
	}

	@Test
	public void buyPastLimitDropsTypedDigitAndBelowMinimumOrUnagreedIsRefused() throws Exception {
		user(true, 5000);
		AGBuyActivity b = buy("2");
		EditText amount = (EditText) b.findViewById(R.id.et_touzi);
		amount.setText("5000");
		// Appending gives 50001, which is over the limit, so the digit is dropped and a toast is
		// shown.
		amount.append("1");
		assertEquals("5000", amount.getText().toString());
		assertEquals("您输入的金额大于可投余额.", ShadowToast.getTextOfLatestToast());
		amount.getText().insert(0, "1"); // 在前面输入的1被退回
		assertEquals("5000", amount.getText().toString());
		// 500 is under the minimum of 1000, so the button is disabled. performClick still runs its
		// handler, which shows the minimum toast.
		amount.setText("500");
		assertFalse(b.findViewById(R.id.btn_lijitouzi).isEnabled());
		b.findViewById(R.id.btn_lijitouzi).performClick();
		assertEquals("对不起,您输入的金额小于最低投资金额.", ShadowToast.getTextOfLatestToast());
		// A valid amount with the agreement unchecked is refused as well; nothing is requested and
		// no investment is created.
		amount.setText("2000");
		((CheckBox) b.findViewById(R.id.ck_touzixieyi)).setChecked(false);
		b.findViewById(R.id.btn_lijitouzi).performClick();
		assertEquals("对不起,请先同意委托认购理财产品协议.", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(b));
		assertTrue(backend.store.investments.isEmpty());
	}

	@Test
	public void bestRedPacketByTypeRateThenSuperPacketFromItsLimit() throws Exception {
		// Four packets: 30 and 50 of type "1", 20 of type "3", and 10 of type "x" added with 1000.
		Store.User u = user(true, 5000);
		backend.store.addPacket(u.id, 30, "1", 0, 10);
		backend.store.addPacket(u.id, 50, "1", 0, 10);
		backend.store.addPacket(u.id, 20, "3", 0, 10);
		backend.store.addPacket(u.id, 10, "x", 1000, 10);
		AGBuyActivity b = buy("2");
		// Expected picks: 3000 gets the 50 packet, 2000 the 30 packet, 1000 only the packet added
		// with 1000, and 999 none. The type "3" packet is never chosen.
		String[][] cases = { { "3000", "50.00" }, { "2000", "30.00" }, { "1000", "10.00" }, { "999", "0" } };
		for (String[] c : cases)
			assertEquals(c[0], "可用红包金额: " + c[1] + " 元", shown(b, R.id.tv_luckmoney_count, c[0]));
	}
}
