/*
 * Drives the coin park screens against backend.store: the coin balance and ledger, the gift list,
 * earning coins with a daily sign-in, trading red packets for coins, and redeeming a gift to a
 * postal address. Users are created with a starting coin amount and made current through the
 * shared preferences. Each test then waits on list counts, toasts or dialogs that asynchronous
 * replies fill in. Gift redemption goes through the address picker: choosing, managing and
 * deleting an address, confirming, and reaching the result screen. The test then checks coins and
 * addresses in the store.
 */
package com.cydetix.tou1717;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.cydetix.tou1717.loser.AGLoser;
import com.cydetix.tou1717.recommend.AGAddAddressActivity;
import com.cydetix.tou1717.recommend.AGEarnCornActivity;
import com.cydetix.tou1717.recommend.AGGiftChangeCornActivity;
import com.cydetix.tou1717.recommend.AGPostAddressActivity;
import com.cydetix.tou1717.recommend.AGRequestSuccessOrFailActivity;
import com.cydetix.tou1717.utils.AGGlobalManager;
import com.cydetix.tou1717.utils.AGUtils;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.quarira.entry.VKFramework;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.message.VKMessageFramework;
import com.quarira.framework.message.VKMessageModel;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 乐园 tab: 屌丝币与明细, 礼品, 赚屌丝币与签到, 红包换屌丝币, 兑换礼品与邮寄地址 */
public class ParkTest extends AppTestCase {

	/** 已登录的用户, 有 coins 枚屌丝币 */
	private Store.User user(int coins) {
		Store.User u = backend.store.addUser("13900000002", "pwd");
		// Zero or negative coins add no ledger entry, so user(0) starts with an empty ledger.
		if (coins > 0) backend.store.addCoins(u.id, coins, "投资奖励");
		SharePreferenceUtil.getSharePreferenceUtil().setUserId(u.id);
		return u;
	}

	private Store.Address address(Store.User u, String name) {
		Store.Address a = new Store.Address();
		// The id is "a" plus the name, so two addresses with the same name would share an id.
		a.id = "a" + name;
		a.uid = u.id; a.username = name; a.phone = "13800000000"; a.address = name + "的地址";
		backend.store.addresses.add(a);
		return a;
	}

	private ListView list(Activity a, int rows) {
		// Both counts must equal rows, because the adapter can hold the rows before the list has
		// laid them out.
		waitFor(() -> list(a).getAdapter().getCount() == rows && list(a).getChildCount() == rows);
		return list(a);
	}

	/** 列表有 rows 行时, 第 row 行的删除按钮是否显示 */
	private static boolean deleteShown(ListView l, int row, int rows) {
		// The child count is checked first, so getChildAt(row) is only reached once all rows
		// exist.
		return l.getChildCount() == rows && l.getChildAt(row).findViewById(R.id.btn_right).isShown();
	}

	/** refreshUser 存下的本人信息已有这些屌丝币(上个测试的信息可能还在) */
	static boolean selfCoins(String n) {
		// The null check covers the time before refreshUser has stored anything, and score is
		// compared as a string.
		return AGGlobalManager.getGlobalManager().getSelfInfo() != null && n.equals(AGGlobalManager.getGlobalManager().getSelfInfo().score);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String dialog() {
		// Reads only the latest alert dialog, so a dialog opened after the expected one would hide
		// it; dialogShows avoids that.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** 等到显示过该消息的对话框(随后的加载框可能盖在上面) */
	void dialogShows(String msg) {
		// String.valueOf turns a missing message into "null", which never equals a real message.
		waitFor(() -> ShadowDialog.getShownDialogs().stream()
				.anyMatch(d -> d instanceof AlertDialog && msg.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))));
	}

	@Test
	public void lostTabShowsCoinsLedgerGiftsAndChecksCoins() {
		Store.User u = user(150);
		// 150 minus the 20 spent leaves 130, which both the header and the stored self info must
		// show.
		backend.store.addCoins(u.id, -20, "兑换礼品 充电宝");
		AGGlobalManager.getGlobalManager().refreshUser(RuntimeEnvironment.getApplication(), null);
		AGLoser a = start(AGLoser.class, null);
		waitFor(() -> "130".equals(text(a.getWindow().getDecorView(), R.id.textview_lost)));
		ListView gifts = ((VKListView) a.findViewById(R.id.vklistview1)).getRefreshableView();
		waitFor(() -> gifts.getChildCount() == 3 && selfCoins("130"));
		assertEquals("敬请期待", text(gifts.getChildAt(2), R.id.btn_ok));
		// U盘 costs 500, more than 130, so only a dialog appears; 充电宝 at 100 fits and opens the
		// address picker for gift "1".
		gifts.getChildAt(1).findViewById(R.id.btn_ok).performClick(); // U盘 500
		assertEquals("亲,屌丝币不足", dialog());
		gifts.getChildAt(0).findViewById(R.id.btn_ok).performClick(); // 充电宝 100
		Intent pick = nextStarted(a);
		assertEquals(AGPostAddressActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals("1", pick.getStringExtra(AGPostAddressActivity.GIFTID));

		// yizhi switches to the ledger list, which shows the newest entry first.
		a.findViewById(R.id.yizhi).performClick();
		ListView ledger = ((VKListView) a.findViewById(R.id.vklistview)).getRefreshableView();
		waitFor(() -> ledger.isShown() && ledger.getChildCount() == 2);
		TextView out = ledger.getChildAt(0).findViewById(R.id.tuzi_mong), in = ledger.getChildAt(1).findViewById(R.id.tuzi_mong);
		assertEquals("兑换礼品 充电宝\n", texts(ledger.getChildAt(0).findViewById(R.id.tuzi)));
		assertEquals("20", out.getText().toString());
		// Income is signed and green, while the expense shows without a sign and in a different
		// colour.
		assertEquals("+150", in.getText().toString());
		assertEquals(a.getResources().getColor(R.color.long_green), in.getCurrentTextColor());
		assertFalse(out.getCurrentTextColor() == in.getCurrentTextColor());
		backend.store.addCoins(u.id, 10, "签到"); // 重新载入: 显示过收入的格子换成支出一行
		VKMessageFramework.postMessage("login_message", new VKMessageModel("login"));
		// After the reload, the expense lands in row 1, the cell that showed income, and its
		// colour must be reset to heise rather than stay green.
		waitFor(() -> ledger.getChildCount() == 3 && "20".equals(text(ledger.getChildAt(1), R.id.tuzi_mong)));
		assertEquals(a.getResources().getColor(R.color.heise), ((TextView) ledger.getChildAt(1).findViewById(R.id.tuzi_mong)).getCurrentTextColor());
		a.findViewById(R.id.btn_more).performClick();
		assertEquals(AGEarnCornActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	@Test
	public void ledgerReloadedAtLoginBeforeFirstShownListsEachRecordOnce() {
		AGLoser a = start(AGLoser.class, null); // 未登录打开乐园, 随后登录
		Store.User u = user(150);
		VKMessageFramework.postMessage("login_message", new VKMessageModel("login"));
		// datasout must already hold the one record loaded at login.
		waitFor(() -> a.datasout.getAdapter().getCount() == 1);
		backend.store.addCoins(u.id, 10, "签到");
		a.findViewById(R.id.yizhi).performClick();
		ListView ledger = ((VKListView) a.findViewById(R.id.vklistview)).getRefreshableView();
		// Showing the ledger must give two records, with the first one not listed twice.
		waitFor(() -> ledger.isShown() && a.datasout.getAdapter().getCount() == 2 && ledger.getChildCount() == 2);
	}

	@Test
	public void lostTabLoggedOutOpenedFirstByTheHost() throws Exception {
		Field id = VKFramework.class.getDeclaredField("mMainThreadId"), object = VKFramework.class.getDeclaredField("mObject");
		id.setAccessible(true); // 新进程: 尚无页面初始化框架
		object.setAccessible(true);
		id.set(null, -1L);
		object.set(null, null);
		// With both static fields reset, the gift list must still load, and the header must report
		// the logged-out state.
		AGLoser a = start(AGLoser.class, null);
		ListView gifts = ((VKListView) a.findViewById(R.id.vklistview1)).getRefreshableView();
		waitFor(() -> gifts.getChildCount() == 3); // 礼品列表在 diaosiIndex 之后请求, 其回复已处理
		assertEquals("您没有登录", text(a.getWindow().getDecorView(), R.id.textview_lost));
	}

	@Test
	public void earnCoinsSignInOnceADayBuyShareAndPacketRows() {
		Store.User u = user(0);
		// The main activity is built first so that the buy row can switch its tab, which is
		// checked as tab 1.
		AGMainActivity main = Robolectric.buildActivity(AGMainActivity.class).setup().get();
		AGEarnCornActivity a = start(AGEarnCornActivity.class, null);
		// Rows 0, 1, 3 and 4 are sign-in, buying a product, sharing and exchanging red packets.
		ListView l = list(a, 5);
		l.getChildAt(0).findViewById(R.id.btn_ok).performClick();
		dialogShows("签到成功");
		// Signing in adds 10 coins, turns the button into an unclickable 已签到, and stores today's
		// date.
		assertEquals(10, backend.store.coins(u.id));
		waitFor(() -> "已签到".equals(text(l.getChildAt(0), R.id.btn_ok)));
		assertFalse(l.getChildAt(0).findViewById(R.id.btn_ok).isClickable());
		assertEquals(AGUtils.getCurrentDateString(), SharePreferenceUtil.getSharePreferenceUtil().getSignUp());

		SharePreferenceUtil.getSharePreferenceUtil().setSignUp(""); // 如换了手机: 本地无记录, 服务端拒绝
		AGEarnCornActivity b = start(AGEarnCornActivity.class, null);
		ListView l2 = list(b, 5);
		assertEquals("签到", text(l2.getChildAt(0), R.id.btn_ok));
		// The client sends the sign-in again and the server refuses it: coins stay at 10, yet the
		// button still turns to 已签到.
		l2.getChildAt(0).findViewById(R.id.btn_ok).performClick();
		waitFor(() -> "已签到".equals(text(l2.getChildAt(0), R.id.btn_ok)));
		dialogShows("您今天已经签到过了");
		assertEquals(10, backend.store.coins(u.id));

		l2.getChildAt(1).findViewById(R.id.btn_ok).performClick(); // 购买金多宝产品
		assertEquals(AGMainActivity.class.getName(), nextStarted(b).getComponent().getClassName());
		waitFor(() -> main.getTabHost().getCurrentTab() == 1);
		SharePreferenceUtil.getSharePreferenceUtil().setfenxiangContext("一起来投资");
		// The share row toasts the stored share text.
		l2.getChildAt(3).findViewById(R.id.btn_ok).performClick();
		assertEquals("一起来投资", ShadowToast.getTextOfLatestToast());
		l2.getChildAt(4).findViewById(R.id.btn_ok).performClick();
		assertEquals(AGGiftChangeCornActivity.class.getName(), nextStarted(b).getComponent().getClassName());
	}

	@Test
	public void packetsExchangedForCoins() {
		Store.User u = user(0);
		Store.Packet p20 = backend.store.addPacket(u.id, 20, "0", 100, 10);
		Store.Packet p30 = backend.store.addPacket(u.id, 30, "1,2", 1000, 10);
		backend.store.addPacket(u.id, 50, "9", 0, 10);
		AGGiftChangeCornActivity a = start(AGGiftChangeCornActivity.class, null);
		// Four rows: the two packets that can be traded, a gray summary row and the confirm row;
		// the type "9" packet is not listed.
		ListView l = list(a, 4);
		View gray = l.getChildAt(2).findViewById(R.id.cell_gray_relativelayout_id);
		assertEquals(a.getResources().getColor(R.color.long_gray), ((ColorDrawable) gray.getBackground()).getColor());
		shadowOf(l).performItemClick(3); // 未选红包: 不发请求
		// Clicks toggle selection: row 0 on, row 1 on, row 0 off, which leaves only the 30 packet
		// chosen and so 30 coins.
		for (int i : new int[] { 0, 1, 0 }) shadowOf(l).performItemClick(i);
		waitFor(() -> text(l.getChildAt(2), R.id.tv_setting_text).equals("共计使用红包30元,兑换后增加30屌丝币."));
		shadowOf(l).performItemClick(3);
		waitFor(a::isFinishing);
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		assertEquals(30, backend.store.coins(u.id));
		assertEquals("0", p20.state);
		// The traded packet moves to state "5", while the unselected 20 packet keeps state "0".
		assertEquals("5", p30.state);
	}

	@Test
	public void giftRedeemedAfterAddressDeletedThenRefusedForWantOfCoins() throws Exception {
		Store.User u = user(150);
		address(u, "张三");
		address(u, "李四");
		AGPostAddressActivity a = start(AGPostAddressActivity.class, new Intent().putExtra(AGPostAddressActivity.GIFTID, "1"));
		// The picker starts with one row, and clicking it lists both addresses plus a management
		// row.
		shadowOf(list(a, 1)).performItemClick(0);
		ListView l = list(a, 3);
		assertTrue(a.findViewById(R.id.vknavigationright).isShown());
		shadowOf(l).performItemClick(2); // 管理常用地址: 可删除
		waitFor(() -> deleteShown(l, 1, 3));
		// Deletes 李四, the second address, which leaves 2 rows: the remaining address and the
		// management row.
		l.getChildAt(1).findViewById(R.id.btn_right).performClick();
		dialogShows("删除成功");
		list(a, 2);
		shadowOf(l).performItemClick(1); // 回到地址列表
		// Back on the plain list, row 0 no longer shows a delete button.
		waitFor(() -> l.getChildCount() == 2 && !deleteShown(l, 0, 2));
		shadowOf(l).performItemClick(0);
		assertEquals("张三的地址", text(list(a, 2).getChildAt(0), R.id.tv_name));
		// Row 1 now confirms the redemption; the result screen is launched and the picker
		// finishes.
		shadowOf(l).performItemClick(1); // 确定兑换
		AGRequestSuccessOrFailActivity ok = (AGRequestSuccessOrFailActivity) start(started(a));
		assertTrue(a.isFinishing());
		// 150 - 100 = 50 coins remain, and the store holds only 张三's address.
		assertEquals(50, backend.store.coins(u.id));
		assertEquals(1, backend.store.addresses.size());
		View v = ok.getWindow().getDecorView();
		assertEquals("亲,您已兑换成功,请耐心等待", text(v, R.id.android_request_result));
		assertTrue(v.findViewById(R.id.android_share_btn).isShown() && !v.findViewById(R.id.android_seegift_btn).isShown());

		// A second redemption of the 100-coin gift fails with only 50 coins, and the coins stay
		// unchanged.
		AGPostAddressActivity b = start(AGPostAddressActivity.class, new Intent().putExtra(AGPostAddressActivity.GIFTID, "1"));
		shadowOf(list(b, 1)).performItemClick(0);
		shadowOf(list(b, 2)).performItemClick(0);
		shadowOf(list(b, 2)).performItemClick(1);
		AGRequestSuccessOrFailActivity no = (AGRequestSuccessOrFailActivity) start(started(b));
		assertEquals("亲,屌丝币不足", text(no.getWindow().getDecorView(), R.id.android_request_result));
		assertEquals("兑换失败", text(no.getWindow().getDecorView(), R.id.android_mong_tiqu));
		// The see-gift button on the failure page closes that page.
		no.findViewById(R.id.android_seegift_btn).performClick();
		assertTrue(no.isFinishing());
		assertEquals(50, backend.store.coins(u.id));
	}

	@Test
	public void addressAddedAfterEmptyFieldsRefusedAndShownInPicker() throws Exception {
		Store.User u = user(0);
		AGPostAddressActivity p = start(AGPostAddressActivity.class, new Intent().putExtra(AGPostAddressActivity.GIFTID, "1"));
		shadowOf(list(p, 1)).performItemClick(0);
		list(p, 1);
		p.findViewById(R.id.vknavigationright).performClick();
		Intent add = shadowOf(p).getNextStartedActivityForResult().intent;
		AGAddAddressActivity a = (AGAddAddressActivity) start(add);
		String[] msgs = { "收件人姓名不能为空", "手机号码不能为空", "地址不能为空" };
		int[] rid = { R.id.ed_name, R.id.ed_phone, R.id.ed_address };
		// Each click is refused for the first empty field, in the order name, phone, address.
		// Filling field i after its refusal moves the next click on to field i + 1.
		for (int i = 0; i < 3; i++) {
			a.findViewById(R.id.sendnext).performClick();
			assertEquals(msgs[i], ShadowToast.getTextOfLatestToast());
			((EditText) a.findViewById(rid[i])).setText(i == 1 ? "13800000001" : i == 0 ? "王五" : "北京路1号");
		}
		a.findViewById(R.id.sendnext).performClick();
		waitFor(a::isFinishing);
		assertEquals("添加完成", ShadowToast.getTextOfLatestToast());
		// The add screen finishes with result code 0, and the picker reloads only once that result
		// is delivered to it.
		assertEquals(0, shadowOf(a).getResultCode());
		shown = p;
		shadowOf(p).receiveResult(add, 0, null);
		ListView l = list(p, 2);
		// The new address becomes the first row, above the management row.
		assertEquals("王五\n13800000001\n北京路1号\n", texts(l.getChildAt(0)));
	}
}
