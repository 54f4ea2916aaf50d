/*
 * Drives the account screens end to end against the in-process backend store: the account summary,
 * recharge, withdrawal, invested projects, transaction history and red packets. Each test first
 * seeds backend.store and the shared preferences with a logged-in user. It then starts an
 * activity, acts on its views and waits for the asynchronous reply to show in a list, a toast or a
 * dialog. Started intents are checked by class name and extras. Payment pages are fetched over
 * HTTP to confirm that the server built the order while the balance stayed unchanged.
 */
package com.cydetix.tou1717;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store;

import com.cydetix.tou1717.account.AGAccount;
import com.cydetix.tou1717.account.item.AGRecharge;
import com.cydetix.tou1717.account.item.AGRenchashment;
import com.cydetix.tou1717.discount.AGMyDiscountActivity;
import com.cydetix.tou1717.myproject.AGMyProjectActivity;
import com.cydetix.tou1717.recommend_cl.AGRecommendActivity;
import com.cydetix.tou1717.transaction_Detailed.AGDetailed;
import com.cydetix.tou1717.utils.AGProjectDetailActivity;
import com.cydetix.tou1717.utils.AGUtils;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.tou1717.utils.Webview_activity;
import com.quarira.framework.message.VKMessageFramework;
import com.quarira.framework.message.VKMessageModel;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的 tab: 账户, 充值, 提现, 已投项目, 交易明细, 我的红包 */
public class MineTest extends AppTestCase {

	/** 登录后的本地状态(用户id, 第三方支付账户), 如登录与 refreshUser 存下的 */
	private Store.User user(boolean payAccount) {
		// Every test uses the same phone number, which the summary shows in its greeting and, once
		// a payment account is opened, as HF13900000001.
		Store.User u = backend.store.addUser("13900000001", "pwd");
		// Without this call the summary grows from 6 to 8 rows and offers the open-payment row,
		// which accountWithoutPaymentAccountOpensHuifuPage checks.
		if (payAccount) backend.store.openPaymentAccount(u.id);
		// The screens read the logged-in user from these preferences, so they must be written
		// before any activity starts.
		SharePreferenceUtil.getSharePreferenceUtil().setUserId(u.id);
		SharePreferenceUtil.getSharePreferenceUtil().setHuifuzhanghao(u.huifu);
		return u;
	}

	private void invest(Store.User u, String pid, double amount) {
		Store.Investment i = new Store.Investment();
		// Ids are "i" plus the current list size, so the first is i0 and the next i1, and they
		// stay unique while investments are only appended.
		i.id = "i" + backend.store.investments.size();
		i.uid = u.id;
		i.pid = pid;
		i.amount = amount;
		// Setting confirmTime marks the investment as confirmed; RecommendTest leaves it empty for
		// a pending one.
		i.time = i.confirmTime = Store.now();
		backend.store.investments.add(i);
	}

	static int rows(Activity a) {
		// Counts adapter rows rather than laid-out children, so it can become true before the list
		// has drawn anything.
		return list(a).getAdapter().getCount();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static int color(int id) {
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}

	private static Button button(View v, String text) {
		// Depth-first search of the view tree for a Button whose label equals text exactly; the
		// first match in child order wins, and null means there is none.
		if (v instanceof Button && text.equals(((Button) v).getText().toString())) return (Button) v;
		// The instanceof test in the loop condition stops the descent at leaf views, so a
		// non-group is never cast.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = button(((ViewGroup) v).getChildAt(i), text);
			if (b != null) return b;
		}
		return null;
	}

	private static String page(String url) throws Exception {
		// Reads the whole body as UTF-8, and try-with-resources closes the stream even if reading
		// fails.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private AGRenchashment withdrawal() throws Exception {
		// Reaches the withdrawal screen the way a user would: the right-hand navigation button of
		// the summary starts it, and the started intent is then launched and cast.
		AGAccount acc = start(AGAccount.class, null);
		acc.findViewById(R.id.vknavigationright).performClick();
		return (AGRenchashment) start(started(acc));
	}

	@Test
	public void accountSummaryMenuRowsAndReloads() {
		Store.User u = user(true);
		backend.store.credit(u.id, 500);
		ActivityController<AGAccount> c = Robolectric.buildActivity(AGAccount.class).setup();
		AGAccount a = c.get();
		shown = a;
		// Six rows is the layout with a payment account, and waiting on that count lets the user
		// load finish before texts are read.
		waitFor(() -> rows(a) == 6);
		String t = texts(list(a));
		assertTrue(t, t.contains("好，13900000001!") && t.contains("汇付帐号:\nHF13900000001\n") && t.contains("500.00"));
		// Summary rows 2 to 5 open these four screens in this order, so screens[i] pairs with item
		// 2 + i.
		Class<?>[] screens = { AGMyProjectActivity.class, AGDetailed.class, AGMyDiscountActivity.class, AGRecommendActivity.class };
		for (int i = 0; i < 4; i++) {
			shadowOf(list(a)).performItemClick(2 + i);
			assertEquals(screens[i].getName(), nextStarted(a).getComponent().getClassName());
		}
		backend.store.credit(u.id, 300);
		// The login message makes the summary reload, and the extra 300 raises the shown balance
		// from 500.00 to 800.00.
		VKMessageFramework.postMessage("login_message", new VKMessageModel("login"));
		waitFor(() -> texts(list(a)).contains("800.00"));
		backend.store.credit(u.id, 100); // 回到本页时重新加载
		// The 100 credited above shows only after this pause and resume: 800 + 100 = 900.
		c.pause().resume();
		waitFor(() -> texts(list(a)).contains("900.00"));
	}

	@Test
	public void accountWithoutPaymentAccountOpensHuifuPage() throws Exception {
		user(false);
		AGAccount a = start(AGAccount.class, null);
		// Eight rows: the gray row at index 6 sits above the open-payment row at index 7.
		waitFor(() -> rows(a) == 8);
		View gray = list(a).getChildAt(6).findViewById(R.id.cell_gray_relativelayout_id);
		assertEquals(color(R.color.gray_background), ((ColorDrawable) gray.getBackground()).getColor());
		assertEquals("请开通第三方支付", text(list(a).getChildAt(7), R.id.tv_setting_login));
		shadowOf(list(a)).performItemClick(7);
		Intent web = started(a);
		assertEquals(Webview_activity.class.getName(), web.getComponent().getClassName());
		assertEquals("汇付天下", web.getStringExtra("title"));
		// Fetching the URL checks that the server serves the account-opening page, not just that a
		// web view was requested.
		assertTrue(page(web.getStringExtra("url")).contains("开通第三方支付账户"));
	}

	@Test
	public void rechargeRefusesBadAmountThenOpensPaymentPage() throws Exception {
		Store.User u = user(true);
		AGAccount acc = start(AGAccount.class, null);
		// The recharge entry is the navigation-bar button labelled 充值, and the activity it starts
		// is launched next.
		button(acc.getNavigationBar(), "充值").performClick();
		AGRecharge r = (AGRecharge) start(nextStarted(acc));
		EditText amount = (EditText) r.findViewById(R.id.android_mong_tiqu);
		Button ok = button(r.findViewById(android.R.id.content), "充值");
		// A fractional amount is refused with a toast and starts nothing, while 200 below is
		// accepted.
		amount.setText("12.5");
		ok.performClick();
		assertEquals("充值金额不对", ShadowToast.getTextOfLatestToast());
		amount.setText("200");
		ok.performClick();
		Intent pay = started(r);
		assertEquals(AGProjectDetailActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("充值界面", pay.getStringExtra("title"));
		String html = page(pay.getStringExtra("url"));
		// The page must show a recharge order of 200.00 as unpaid, and the balance stays 0 because
		// nothing was paid.
		assertTrue(html, html.contains("业务: 充值") && html.contains("200.00") && html.contains("未支付"));
		assertEquals(0, backend.store.balance(u.id), 0);
	}

	@Test
	public void rechargeRefusedByServerShowsItsMessage() {
		user(false);
		// Without a payment account the server refuses the order, its message appears as a toast,
		// and no payment page starts.
		AGRecharge r = start(AGRecharge.class, null);
		((EditText) r.findViewById(R.id.android_mong_tiqu)).setText("100");
		button(r.findViewById(android.R.id.content), "充值").performClick();
		waitFor(() -> "请先开通第三方支付".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(nextStarted(r));
		backend.stop(); // 服务器不可达: 关掉进度框并提示
		button(r.findViewById(android.R.id.content), "充值").performClick();
		// With the backend stopped the request fails, and the test also waits for the progress
		// dialog to close so it is not left showing.
		waitFor(() -> "充值失败,请稍后重试~".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void withdrawalBindsCardOnErrcode5ThenOpensPaymentPage() throws Exception {
		Store.User u = user(true);
		backend.store.credit(u.id, 1000);
		// The balance of 1100 is the 1000 credit plus this 100 entry, and the screen also reports
		// a free amount of 100.00.
		backend.store.txn(u.id, "70", 100, "现金红包兑换");
		AGRenchashment w = withdrawal();
		assertEquals("1100.00", text(w.getWindow().getDecorView(), R.id.activity_Balance));
		assertTrue(text(w.getWindow().getDecorView(), R.id.activity_tixian).contains("免费额度100.00元"));
		// Only the first ten characters, the date part, are compared.
		assertEquals(Store.time(86400000L).substring(0, 10), text(w.getWindow().getDecorView(), R.id.activity_date));
		((EditText) w.findViewById(R.id.activity_mong)).setText("500");
		assertEquals("1", text(w.getWindow().getDecorView(), R.id.activity_fuwu)); // (500-100)/1000*2.5
		// With no bound card, the reply sends the user to the card-binding page instead of the
		// payment page.
		w.findViewById(R.id.btn_tixian).performClick();
		Intent bind = started(w);
		assertEquals("绑定银行卡", bind.getStringExtra("title"));
		assertTrue(page(bind.getStringExtra("url")).contains("业务: 绑定银行卡"));
		// Once the card is bound, the same click reaches the withdrawal page and the screen
		// finishes itself.
		backend.store.bindCard(u.id);
		w.findViewById(R.id.btn_tixian).performClick();
		Intent pay = started(w);
		assertEquals(Webview_activity.class.getName(), pay.getComponent().getClassName());
		assertEquals("提现页面", pay.getStringExtra("title"));
		assertTrue(w.isFinishing());
		String html = page(pay.getStringExtra("url"));
		// The order carries the typed 500.00 and the 1.00 fee computed above, and the balance
		// stays 1100 while the order is unpaid.
		assertTrue(html, html.contains("金额: 500.00元, 服务费: 1.00元") && html.contains("未支付"));
		assertEquals(1100, backend.store.balance(u.id), 0);
	}

	@Test
	public void withdrawalFeeHiddenWithinFreeAmountAndZeroOrPastBalanceRefused() throws Exception {
		Store.User u = user(true);
		// The only money is 300 of interest, so the balance here is 300.
		backend.store.txn(u.id, "58", 300, "付息");
		AGRenchashment w = withdrawal();
		EditText amount = (EditText) w.findViewById(R.id.activity_mong);
		// yingcangliner is the fee row: it shows for 400 and is gone for "." and for 200.
		amount.setText("400");
		assertEquals(View.VISIBLE, w.findViewById(R.id.yingcangliner).getVisibility());
		amount.setText("."); // 只有小数点: 按0计
		assertEquals(View.GONE, w.findViewById(R.id.yingcangliner).getVisibility());
		amount.setText("200");
		assertEquals(View.GONE, w.findViewById(R.id.yingcangliner).getVisibility());
		// Zero counts as no amount and 300.5 exceeds the 300 balance; neither attempt creates an
		// order.
		amount.setText("0");
		w.findViewById(R.id.btn_tixian).performClick();
		assertEquals("请输入取现金额", ShadowToast.getTextOfLatestToast());
		amount.setText("300.5");
		w.findViewById(R.id.btn_tixian).performClick();
		assertEquals("当前可取现金额不足", ShadowToast.getTextOfLatestToast());
		assertTrue(backend.store.orders.isEmpty());
		backend.stop(); // 服务器不可达
		amount.setText("100");
		w.findViewById(R.id.btn_tixian).performClick();
		waitFor(() -> "提现失败,请稍后重试~".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void myProjectsFourTabsRowsByStateAndDetail() {
		Store.User u = user(true);
		// State "4" puts product 4 under the 未成立 tab, together with the 300 investment below.
		backend.store.product("4").state = "4";
		backend.store.product("2").time_limit = "0"; // 只有3月延期
		backend.store.product("2").delay_time_limit = "3";
		invest(u, "6", 1000); // 回款中
		invest(u, "6", 2000);
		invest(u, "1", 100); // 投标中 (0, 3)
		invest(u, "5", 1000);
		invest(u, "7", 500); // 已完成
		invest(u, "4", 300); // 未成立
		invest(u, "2", 800);
		// The seven investments split into 2 repaying, 3 bidding, 1 done and 1 not established,
		// which the first tab and counts {3, 1, 1} check.
		AGMyProjectActivity a = start(AGMyProjectActivity.class, null);
		waitFor(() -> rows(a) == 2);
		View row = list(a).getChildAt(0);
		assertEquals("稳健理财C", text(row, R.id.tv_proj_name));
		assertEquals("还款中", text(row, R.id.tv_timeend_value));
		// Row 0 is the 2000 investment in product 6: 2000 x 1.105 = 2210.00.
		assertEquals("2210.00", text(row, R.id.tv_part3_value)); // 本金 x (1 + 10.5% x 12/12)
		assertEquals("0.00", text(row, R.id.tv_part2_value)); // 已回款: 尚未还款
		View tabs = a.findViewById(R.id.multi_button);
		String[] states = { "投标中", "已完成", "未成立" };
		int[] counts = { 3, 1, 1 };
		for (int i = 0; i < 3; i++) {
			// Tab ids count up from 1000, the repaying tab shown first; 1001 to 1003 are bidding,
			// completed and not established.
			tabs.findViewById(1001 + i).performClick();
			int n = i;
			// The adapter count and the drawn children must both match, so the old tab's rows are
			// gone before they are read.
			waitFor(() -> rows(a) == counts[n] && list(a).getChildCount() == counts[n]);
			// Only the bidding tab's items are AGInvestmentModel objects.
			assertEquals(i == 0, list(a).getAdapter().getItem(0) instanceof AGInvestmentModel);
			if (i > 0) assertEquals(states[i], text(list(a).getChildAt(0), R.id.tv_timeend_value));
			if (i == 1) assertEquals("523.75", text(list(a).getChildAt(0), R.id.tv_part2_value)); // 已还本息
			if (i == 0) { // 离开再回到本页: 行再绑定一次, 期限不变
				assertTrue(texts(list(a)), texts(list(a)).contains("\n3月\n"));
				ViewGroup c = a.findViewById(android.R.id.content);
				View v = c.getChildAt(0);
				// Removing and re-adding the content view reattaches the list and forces its rows
				// to bind again, yet the term must still read 3月 from the delay limit.
				c.removeView(v);
				c.addView(v);
				waitFor(() -> list(a).getChildCount() == 3);
				assertTrue(texts(list(a)), texts(list(a)).contains("\n3月\n"));
			}
		}
		// The loop ends on the not-established tab, so item 0 is the product 4 investment, opened
		// with hidden "true" and project type 3.
		shadowOf(list(a)).performItemClick(0);
		Intent detail = nextStarted(a);
		assertEquals(AGProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(AGUtils.getMyProductDetailBaseUrl("4", u.id), detail.getStringExtra("url"));
		assertEquals("true", detail.getStringExtra("hidden"));
		assertEquals(3, detail.getIntExtra("projecttype", -1));
	}

	@Test
	public void transactionHistoryLabelsSignsAndColours() {
		Store.User u = user(true);
		backend.store.credit(u.id, 1000);
		backend.store.txn(u.id, "55", 300, "申请投资");
		backend.store.txn(u.id, "70", 20, "现金红包兑换");
		backend.store.debit(u.id, 200);
		backend.store.txn(u.id, "99", 5, "其他"); // 未知类型: 金额原样, 无符号
		AGDetailed a = start(AGDetailed.class, null);
		// The five records are listed newest first, the reverse of the order in which they were
		// added.
		waitFor(() -> list(a).getChildCount() == 5);
		// Each row pairs a type label with an amount: the credit shows as 充值, the debit as 提现, and
		// known types carry a sign.
		String[] want = { "99", "5.00", "提现", "-200.00", "现金红包兑换", "+20.00", "申请投资", "-300.00", "充值", "+1000.00" };
		for (int i = 0; i < 5; i++) {
			View row = list(a).getChildAt(i);
			assertEquals(want[2 * i], text(row, R.id.android_type));
			assertEquals(want[2 * i + 1], text(row, R.id.android_money));
			// The expected colour follows the sign: minus gives long_hong, plus gives long_green,
			// and no sign gives heise.
			int c = want[2 * i + 1].startsWith("-") ? R.color.long_hong : want[2 * i + 1].startsWith("+") ? R.color.long_green : R.color.heise;
			assertEquals(color(c), ((TextView) row.findViewById(R.id.android_money)).getCurrentTextColor());
		}
	}

	@Test
	public void redPacketTabsAndCashPacketExchange() {
		Store.User u = user(true);
		// The first two packets fall on the default tab, while the packets with states "1" and "3"
		// and the last packet each land on one of the other three tabs.
		backend.store.addPacket(u.id, 20, "9", 0, 30);
		backend.store.addPacket(u.id, 50, "0,1", 1000, 30);
		backend.store.addPacket(u.id, 10, "2", 0, 30).state = "1";
		backend.store.addPacket(u.id, 30, "3", 0, 30).state = "3";
		backend.store.addPacket(u.id, 40, "x", 0, -1);
		AGMyDiscountActivity a = start(AGMyDiscountActivity.class, null);
		waitFor(() -> list(a).getChildCount() == 2);
		// Row 1 is the 50 packet with a 1000 threshold; its limit layout holds two children and
		// its value is green.
		View row = list(a).getChildAt(1);
		assertEquals("50.0元红包", text(row, R.id.tv_proj_name));
		assertEquals("使用门槛:1000.0元", text(row, R.id.tv_proj_limit));
		assertEquals(2, ((ViewGroup) row.findViewById(R.id.rl_limit_layout)).getChildCount());
		assertEquals(color(R.color.long_green), ((TextView) row.findViewById(R.id.tv_hongbao_value)).getCurrentTextColor());
		shadowOf(list(a)).performItemClick(1); // 非现金红包: 无兑换
		// A click on a non-cash packet shows only a progress dialog and no exchange confirmation.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		View tabs = a.findViewById(R.id.multi_button);
		// Each other tab shows its single packet in its own colour, which the wait compares tab by
		// tab.
		int[] colors = { R.color.long_sky, R.color.long_orange, R.color.long_whiel };
		for (int i = 0; i < 3; i++) {
			tabs.findViewById(1001 + i).performClick();
			int c = color(colors[i]);
			waitFor(() -> list(a).getChildCount() == 1
					&& ((TextView) list(a).getChildAt(0).findViewById(R.id.tv_hongbao_value)).getCurrentTextColor() == c);
		}
		tabs.findViewById(1000).performClick();
		waitFor(() -> list(a).getChildCount() == 2);
		// Row 0 is the 20 packet of type "9". Confirming it toasts 兑换成功, leaves only the 50 packet
		// and sets the balance to 20.
		shadowOf(list(a)).performItemClick(0);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您将使用红包兑换现金,是否确定兑换?", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()) && list(a).getChildCount() == 1);
		assertEquals("50.0元红包", text(list(a).getChildAt(0), R.id.tv_proj_name));
		assertEquals(20, backend.store.balance(u.id), 0);
	}

	@Test
	public void redPacketEmptyViewReloadsOnTap() {
		Store.User u = user(true);
		AGMyDiscountActivity a = start(AGMyDiscountActivity.class, null);
		// Waits until the loading dialog is gone and the empty view is visible before tapping it.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && list(a).getEmptyView().getVisibility() == View.VISIBLE);
		backend.store.addPacket(u.id, 20, "9", 0, 30);
		// Tapping the empty view reloads the list and picks up the packet added after the first
		// load.
		list(a).getEmptyView().performClick();
		waitFor(() -> list(a).getChildCount() == 1);
	}
}
