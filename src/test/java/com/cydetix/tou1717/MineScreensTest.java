/*
 * Starts by intent the coupon, invested-projects, repayment-plan and transaction-detail screens,
 * which no other screen starts, and checks their pager pages and list rows against the backend.
 * Pages are found by the exact class of their list's datasource instead of by position, so a
 * lookup does not depend on child order or on which pages the pager has created yet. turn taps a
 * page label, advances the looper a second so the pager can scroll, then waits until that page's
 * list has rows; the page label below the tabs is read after that. Row counts for the single-list
 * screens come from MineTest.rows.
 */
package com.cydetix.tou1717;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.cydetix.tou1717.discount.AGDiscount;
import com.cydetix.tou1717.discount.AGDiscountDatasource;
import com.cydetix.tou1717.discount.AGDiscountUseDatasut;
import com.cydetix.tou1717.discount.item.AGDiscountItem;
import com.cydetix.tou1717.transaction.AGTransaction;
import com.cydetix.tou1717.transaction.AGTransactionBackDatasourt;
import com.cydetix.tou1717.transaction.AGTransactionBidDatasource;
import com.cydetix.tou1717.transaction.AGTransactionCompletedDatasource;
import com.cydetix.tou1717.transaction.item.AGTransactionPlan;
import com.cydetix.tou1717.transaction_Detailed.item.AGDtailedItem;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.quarira.framework.listview.VKListView;

import java.time.Duration;

import org.junit.Test;

/** Screens that nothing in the code starts, started by intent as the host would. */
public class MineScreensTest extends AppTestCase {

	/** The list of the pager page whose datasource is of exactly this class. */
	private static ListView page(Activity a, Class<?> datasource) {
		// Only pages the pager currently holds as children are searched. The method returns null
		// when the wanted page is not there yet, and turn's wait allows for that.
		ViewPager pager = (ViewPager) a.findViewById(R.id.myviewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			VKListView l = (VKListView) pager.getChildAt(i).findViewById(R.id.vklistview);
			// An exact class comparison, not instanceof, so a subclass datasource does not match.
			if (l.getListDatasource().getClass() == datasource) return l.getRefreshableView();
		}
		return null;
	}

	/** Taps a page label and lets the pager scroll there. */
	private void turn(Activity a, int label, Class<?> datasource) {
		a.findViewById(label).performClick();
		// One second of looper time lets the scroll finish before polling starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The page must exist and have drawn at least one row before the test reads its labels.
		waitFor(() -> page(a, datasource) != null && page(a, datasource).getChildCount() > 0);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void couponPagesSlidingLabelAndDetail() throws Exception {
		AGDiscount a = start(AGDiscount.class, null);
		assertEquals("优惠券", text(a, R.id.vknavigationcenter));
		// The unused page shows five coupons; the first row's texts are checked below.
		waitFor(() -> page(a, AGDiscountDatasource.class).getChildCount() == 5);
		String t = texts(page(a, AGDiscountDatasource.class).getChildAt(0));
		assertTrue(t, t.contains("年化0.1%返利红包") && t.contains("0.10%") && t.contains("有效时间:2014-9-7 14:03:55"));
		turn(a, R.id.android_v3, AGDiscountUseDatasut.class);
		// The label under the tabs follows the selected page, here the third one.
		assertEquals("已过期", text(a, R.id.winder));
		assertEquals(4, page(a, AGDiscountUseDatasut.class).getChildCount());
		assertTrue(texts(page(a, AGDiscountUseDatasut.class)).contains("08.0%"));
		turn(a, R.id.android_v1, AGDiscountDatasource.class);
		assertEquals("未使用", text(a, R.id.winder));
		// Tapping the first coupon opens its detail screen, which loads a single row.
		shadowOf(page(a, AGDiscountDatasource.class)).performItemClick(0);
		Intent detail = nextStarted(a);
		assertEquals(AGDiscountItem.class.getName(), detail.getComponent().getClassName());
		Activity item = start(detail);
		assertEquals("优惠券详情", text(item, R.id.vknavigationcenter));
		waitFor(() -> MineTest.rows(item) == 1);
	}

	@Test
	public void investedProjectsByTypeAndRepaymentPlan() {
		Store.User u = backend.store.addUser("13900000002", "pwd");
		SharePreferenceUtil.getSharePreferenceUtil().setUserId(u.id);
		// Each pair is a product id and an amount. The trailing note gives the list each one
		// should land in: two in repayment, one in bidding, one completed.
		String[][] inv = { { "6", "1000" }, { "6", "2000" }, { "1", "100" }, { "7", "500" } }; // 回款中 x2, 投标中, 已完成
		for (String[] s : inv) {
			Store.Investment i = new Store.Investment();
			i.id = "i" + backend.store.investments.size();
			i.uid = u.id;
			i.pid = s[0];
			i.amount = Double.parseDouble(s[1]);
			// Setting both times makes each investment confirmed.
			i.time = i.confirmTime = Store.now();
			backend.store.investments.add(i);
		}
		AGTransaction a = start(AGTransaction.class, null);
		assertEquals("已投项目", text(a, R.id.vknavigationcenter));
		// The repayment page shows only the two investments in product 6.
		waitFor(() -> page(a, AGTransactionBackDatasourt.class).getChildCount() == 2);
		assertTrue(texts(page(a, AGTransactionBackDatasourt.class)).contains("还款中"));
		// The bidding page holds a single row, for product 1.
		turn(a, R.id.android_v2, AGTransactionBidDatasource.class);
		assertEquals("投标中", text(a, R.id.winder));
		String t = texts(page(a, AGTransactionBidDatasource.class));
		assertTrue(t, t.contains("新手专享标") && t.contains("投标中") && page(a, AGTransactionBidDatasource.class).getChildCount() == 1);
		turn(a, R.id.android_v3, AGTransactionCompletedDatasource.class);
		assertEquals("已完成", text(a, R.id.winder));
		assertTrue(texts(page(a, AGTransactionCompletedDatasource.class)).contains("国企理财"));

		// Started with no extras, the plan screen still loads two rows.
		AGTransactionPlan plan = start(AGTransactionPlan.class, null);
		assertEquals("项目还款计划", text(plan, R.id.vknavigationcenter));
		waitFor(() -> MineTest.rows(plan) == 2);
	}

	@Test
	public void transactionDetailShowsItsRow() {
		AGDtailedItem a = start(AGDtailedItem.class, null);
		assertEquals("交易详情", text(a, R.id.vknavigationcenter));
		// Both the adapter count and the child count must be 1, so the row has been loaded and
		// drawn.
		waitFor(() -> MineTest.rows(a) == 1 && list(a).getChildCount() == 1);
	}
}
