/*
 * Drives the referral reward screens against backend.store: the overview, friend and customer
 * lists, reward details, the scratch card, cash exchange, reward records and the coin mall.
 * referrer builds a logged-in user of type "1" with two friends, or of type "2" with two
 * customers. Its seeded investments decide the reward totals. Tests start each activity with the
 * extras its caller would pass and wait for the list to reach a row count. They then check texts,
 * icons, or the intents started from rows and buttons.
 */
package com.cydetix.tou1717;

import static com.cydetix.tou1717.ParkTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.cydetix.tou1717.recommend.AGExchangeActivity;
import com.cydetix.tou1717.recommend.AGExchangeGoodsActivity;
import com.cydetix.tou1717.recommend.AGExchangeRecordActivity;
import com.cydetix.tou1717.recommend.AGMyRecommend;
import com.cydetix.tou1717.recommend.AGPostAddressActivity;
import com.cydetix.tou1717.recommend.AGRequestSuccessOrFailActivity;
import com.cydetix.tou1717.recommend_cl.AGRecommendActivity;
import com.cydetix.tou1717.recommend_cl.AGRecommendCustomerActivity;
import com.cydetix.tou1717.utils.AGGlobalManager;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.tou1717.utils.Webview_activity;
import com.cydetix.view.AGGuaGuaView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 推广奖励: 总览, 好友, 客户, 明细, 刮刮卡, 兑换, 奖励纪录, 兑换商城 */
public class RecommendTest extends AppTestCase {
	private void invest(Store.User u, double amount, boolean confirmed) {
		Store.Investment i = new Store.Investment();
		i.id = "i" + backend.store.investments.size();
		i.uid = u.id; i.pid = "1"; i.amount = amount;
		i.time = Store.now();
		// An empty confirmTime leaves the investment pending, so it earns no reward yet.
		i.confirmTime = confirmed ? i.time : "";
		backend.store.investments.add(i);
	}

	/** 登录的推荐人: 类型"1"有两位好友(奖励 100+50+30, 一笔待确认), 类型"2"有两位客户(奖励 40) */
	private Store.User referrer(String type) {
		Store s = backend.store;
		// Phone numbers end in the type digit, so type "1" gives friend 13800000001 and type "2"
		// gives customer 13800000002; later lookups use these numbers.
		Store.User me = s.addUser("1390000000" + type, "pwd", type, "");
		Store.User x = s.addUser("1380000000" + type, "pwd", "1", me.id), y = s.addUser("1370000000" + type, "pwd", "1", me.id);
		// Confirmed amounts earn 1% here: 10000, 5000 and 3000 give 100 + 50 + 30 = 180, and 4000
		// gives 40 for type "2"; the pending 2000 earns nothing.
		invest(x, type.equals("1") ? 10000 : 4000, true);
		if (type.equals("1")) {
			invest(x, 5000, true);
			invest(y, 2000, false);
			invest(y, 3000, true);
		}
		SharePreferenceUtil.getSharePreferenceUtil().setUserId(me.id);
		SharePreferenceUtil.getSharePreferenceUtil().setType(type);
		return me;
	}

	private ListView list(Activity a, int rows) {
		shown = a;
		// Waits on drawn children only, not on the adapter count.
		waitFor(() -> list(a).getChildCount() == rows);
		return list(a);
	}

	private Intent click(Activity a, ListView l, int row) {
		shadowOf(l).performItemClick(row);
		return nextStarted(a);
	}

	private static View find(View v, String text) {
		// Depth-first search for the first TextView whose text matches exactly; Buttons match too,
		// since they are TextViews.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	private static int icon(View row, int id) {
		// Returns the resource id that the ImageView's drawable was created from, so icons compare
		// as R.drawable ids.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void overviewCountsRewardAndOpensEachRow() {
		referrer("1");
		AGRecommendActivity a = start(AGRecommendActivity.class, null);
		ListView l = list(a, 4);
		waitFor(() -> "180.00".equals(text(l.getChildAt(0), R.id.tv_all_recommend_money)));
		// The type "1" overview has four rows; rows 2 and 3 open the friend list and the reward
		// details, passing CONTENT_TYPE and the total.
		assertEquals("我的好友\n奖励明细\n", texts(l.getChildAt(2)) + texts(l.getChildAt(3)));
		Intent friends = click(a, l, 2);
		assertEquals("CONTENT_TYPE_FRIEND", friends.getStringExtra("CONTENT_TYPE"));
		assertEquals("180.00", friends.getStringExtra("sumablehqlbro"));
		assertEquals("CONTENT_TYPE_DETAIL", click(a, l, 3).getStringExtra("CONTENT_TYPE"));
		// One more confirmed 1000 adds 10 at 1%, so after the reload the total reads 190.00.
		invest(backend.store.userByPhone("13800000001"), 1000, true); // 重新载入: 总额行的格子复用, 再数一次
		a.getListView().getListDatasource().reloadDatasource();
		waitFor(() -> "190.00".equals(text(l.getChildAt(0), R.id.tv_all_recommend_money)));

		referrer("2");
		AGRecommendActivity b = start(AGRecommendActivity.class, null);
		// Type "2" gets a fifth row, and its row 3 opens the customer screen with the 40.00 total.
		ListView l2 = list(b, 5);
		assertEquals("我的客户\n", texts(l2.getChildAt(3)));
		Intent customers = click(b, l2, 3);
		assertEquals(AGRecommendCustomerActivity.class.getName(), customers.getComponent().getClassName());
		assertEquals("40.00", customers.getStringExtra("sumablehqlbro"));
	}

	@Test
	public void friendsListedWithTotalMaskedNameAndChecks() {
		referrer("1");
		Intent i = new Intent().putExtra("CONTENT_TYPE", "CONTENT_TYPE_FRIEND").putExtra("sumablehqlbro", "180.00");
		ListView l = list(start(AGRecommendActivity.class, i), 4);
		waitFor(() -> "180.00".equals(text(l.getChildAt(0), R.id.tv_all_recommend_money)));
		String t = texts(l.getChildAt(2)) + texts(l.getChildAt(3));
		// The name is masked to 1**1, and the date shown is today's.
		assertTrue(t, t.contains("1**1\n") && t.contains(Store.now().substring(0, 10)));
		assertEquals(R.drawable.faild_icon, icon(l.getChildAt(2), R.id.img_realname));
		assertEquals(R.drawable.success_icon, icon(l.getChildAt(2), R.id.img_phone));
	}

	@Test
	public void customersOfType2UserWithProgressAndCall() {
		referrer("2");
		AGRecommendCustomerActivity a = start(AGRecommendCustomerActivity.class, new Intent().putExtra("sumablehqlbro", "40.00"));
		// The seven rows cover customer 13800000002 with 4000.00 invested and a customer who has
		// not yet invested, with messages of one or two steps left.
		ListView l = list(a, 7);
		String t = texts(l);
		assertTrue(t, t.contains("13800000002(尚未实名认证)") && t.contains("总投资额:4000.00元") && t.contains("尚未完成一笔投资"));
		assertTrue(t, t.contains("投资完成只剩1步了!") && t.contains("投资完成只剩2步了!") && t.contains("最近登录:" + Store.now().substring(0, 10)));
		l.getChildAt(3).findViewById(R.id.btn_left).performClick();
		Intent call = nextStarted(a);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertTrue(call.getDataString().startsWith("tel://1"));
	}

	@Test
	public void detailsShowAmountAndDateOrInProgress() {
		referrer("1");
		ListView l = list(start(AGRecommendActivity.class, new Intent().putExtra("CONTENT_TYPE", "CONTENT_TYPE_DETAIL")), 4);
		String t = texts(l);
		// Rewards of 100.00 and 30.00 appear, and the pending investment shows 正在进行中.
		assertTrue(t, t.contains("奖励金额:100.00") && t.contains("奖励金额:30.00") && t.contains("正在进行中") && t.contains("新手专享标"));
		assertTrue(t, t.contains(Store.now().substring(0, 10)));
	}

	@Test
	public void scratchCardRevealsRewardAndLinks() throws Exception {
		referrer("1");
		SharePreferenceUtil.getSharePreferenceUtil().setUserNickName("小明");
		SharePreferenceUtil.getSharePreferenceUtil().setfenxiangContext("一起来投资");
		AGMyRecommend a = start(AGMyRecommend.class, null);
		View v = a.getWindow().getDecorView();
		assertEquals("小明土豪,您好", text(v, R.id.recommend_name));
		LinearLayout card = a.findViewById(R.id.item_content);
		waitFor(() -> card.hasOnClickListeners());
		// mText is read through reflection; it holds the 180.00 total under the scratch layer.
		Field revealed = AGGuaGuaView.class.getDeclaredField("mText");
		revealed.setAccessible(true);
		assertEquals("180.00元", revealed.get(card.getChildAt(0)));
		v.findViewById(R.id.detail_recommend).performClick();
		assertTrue(ParkTest.dialog().startsWith("1.推荐奖励＝投资金额(好友)"));
		v.findViewById(R.id.recommend_todoshare).performClick();
		assertEquals("一起来投资", ShadowToast.getTextOfLatestToast());
		// The exchange button stays hidden until onEndGuaGua is called.
		assertTrue(!v.findViewById(R.id.recommend_todoexchange).isShown());
		a.onEndGuaGua(); // 刮开超过九成后由 AGGuaGuaView 调用
		v.findViewById(R.id.recommend_todoexchange).performClick();
		assertTrue(ParkTest.dialog().startsWith("1.推荐奖励是示例平台"));
		card.performClick();
		assertEquals(AGExchangeRecordActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	@Test
	public void exchangeAgreementRefusedAmountThenSuccess() throws Exception {
		Store.User me = referrer("1");
		AGExchangeActivity a = start(AGExchangeActivity.class, null);
		TextView link = (TextView) find(a.getWindow().getDecorView(), "《现金礼包协议》");
		link.performClick();
		Intent web = started(a);
		assertEquals(Webview_activity.class.getName(), web.getComponent().getClassName());
		assertEquals("现金礼包", web.getStringExtra("title"));
		// The agreement link opens a web page whose URL carries flag=2.
		assertTrue(web.getStringExtra("url").contains("flag=2"));
		EditText amount = a.findViewById(R.id.android_mong_tiqu);
		View ok = find(a.getWindow().getDecorView(), "确认兑换");
		// A fractional amount gets the empty-amount toast; 181 exceeds the 180 reward and opens a
		// failure page, and 100 succeeds.
		amount.setText("1.5");
		ok.performClick();
		assertEquals("兑换金额为空", ShadowToast.getTextOfLatestToast());
		amount.setText("181");
		ok.performClick();
		Intent no = started(a);
		assertEquals("兑换失败", no.getStringExtra(AGRequestSuccessOrFailActivity.RESULT_TEXT));
		amount.setText("100");
		ok.performClick();
		Intent yes = started(a);
		assertEquals("成功", yes.getStringExtra(AGRequestSuccessOrFailActivity.TITLE_KEY));
		assertTrue(a.isFinishing());
		// 180 - 100 = 80 remains available.
		assertEquals(80, backend.store.rewardAvailable(me.id), 0.001);
	}

	@Test
	public void rewardRecordsOfFriendsOrCustomers() {
		referrer("1");
		String t = texts(list(start(AGExchangeRecordActivity.class, null), 5)); // 第一页
		// The first page of type "1" records holds five rows, one of them with a 0 amount.
		assertTrue(t, t.contains("奖励金额:50.00") && t.contains("奖励金额:0"));
		referrer("2");
		// USERTYPE "2" switches the screen to customer records, showing the 40.00 reward.
		t = texts(list(start(AGExchangeRecordActivity.class, new Intent().putExtra(AGExchangeRecordActivity.USERTYPE, "2")), 3));
		assertTrue(t, t.contains("奖励金额:40.00") && t.contains("13800000002"));
	}

	@Test
	public void goodsMallChecksCoins() {
		Store.User me = referrer("1");
		backend.store.addCoins(me.id, 200, "投资奖励");
		// Gift 9 needs only one coin, yet the mall shows it as 兑换已结束 with its button disabled.
		Store.Gift g = new Store.Gift(); // 已兑完
		g.id = "9"; g.title = "已兑完"; g.image = "/img/gift1.png"; g.needCoin = 1;
		g.begintime = Store.time(-1000); g.endtime = Store.time(86400000L);
		backend.store.gifts.add(g);
		// refreshUser stores the 200 coins as self info, and selfCoins waits for that before the
		// buttons are pressed.
		AGGlobalManager.getGlobalManager().refreshUser(RuntimeEnvironment.getApplication(), null);
		AGExchangeGoodsActivity a = start(AGExchangeGoodsActivity.class, null);
		ListView l = list(a, 4);
		waitFor(() -> ParkTest.selfCoins("200"));
		assertEquals("兑换已结束", text(l.getChildAt(3), R.id.btn_ok));
		assertTrue(!l.getChildAt(3).findViewById(R.id.btn_ok).isEnabled());
		// U盘 at 500 is beyond 200 coins, while 充电宝 at 100 opens the address picker for gift "1".
		l.getChildAt(1).findViewById(R.id.btn_ok).performClick(); // U盘 500
		assertEquals("亲,屌丝币不足", ParkTest.dialog());
		l.getChildAt(0).findViewById(R.id.btn_ok).performClick(); // 充电宝 100
		assertEquals("1", nextStarted(a).getStringExtra(AGPostAddressActivity.GIFTID));
	}
}
