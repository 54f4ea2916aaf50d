/*
 * Drives the gesture screens with synthetic touches on LockPatternView and checks them through
 * their prompt texts, finishing state and started intents. The login case makes a pattern, sees
 * the home screen skip unlock once, then unlocks with the same pattern. The setting case rejects a
 * short pattern and stores the accepted one under the user's key.
 */
package com.cydetix.tou1717.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.TextView;

import backend.Store;

import com.cydetix.tou1717.AGMainActivity;
import com.cydetix.tou1717.AppTestCase;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GestureTest extends AppTestCase {

	/** 手指依次划过这些点（按行 0-8）后抬起 */
	private static void draw(LockPatternView v, int... cells) {
		long t = SystemClock.uptimeMillis();
		// All events share one timestamp, and there are cells.length + 1 of them: DOWN on the
		// first cell, MOVE on each later one, and UP repeated on the last, whose index Math.min
		// clamps. Cell c is hit at the centre of column c % 3, row c / 3; for 5 that is x = 2.5 *
		// width / 3, y = 1.5 * height / 3. The view must already have a size, or every point lands
		// at 0,0.
		for (int k = 0; k <= cells.length; k++) {
			int c = cells[Math.min(k, cells.length - 1)];
			int action = k == 0 ? MotionEvent.ACTION_DOWN : k == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (c % 3 + 0.5f) * v.getWidth() / 3, (c / 3 + 0.5f) * v.getHeight() / 3, 0));
		}
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void madeAtLoginThenUnlockAtStart() throws Exception {
		Store.User u = new Store.User();
		u.id = "1";
		u.phone = "13800000001";
		backend.store.users.add(u);
		SharePreferenceUtil.getSharePreferenceUtil().setUserId("1");
		// 登录后画两次：不一致要求重画，一致则保存并回到首页，带 loger
		CreateGesturePasswordActivity create = start(CreateGesturePasswordActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CreateGesturePasswordActivity.class).putExtra("todo", "login"));
		LockPatternView v = (LockPatternView) create.findViewById(R.id.gesturepwd_create_lockview);
		draw(v, 0, 1, 2, 5, 8);
		// A second pattern that differs from the first gives the mismatch prompt. The next drawing
		// then counts as a new first pattern, hence the ask-again prompt before the matching
		// fourth.
		draw(v, 0, 1, 2, 5);
		assertEquals("手势密码不正确，请重新绘制", text(create, R.id.gesturepwd_create_text));
		draw(v, 0, 4, 8, 5);
		assertEquals("请再次绘制手势密码", text(create, R.id.gesturepwd_create_text));
		draw(v, 0, 4, 8, 5);
		assertTrue(create.isFinishing());
		Intent main = nextStarted(create);
		assertEquals("登录", main.getStringExtra("loger"));

		// 登录后回到首页（应用在前台）：解锁跳过一次，再回到首页时要解锁
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("isCurrentRunningForeground", true).commit();
		AGMainActivity home = (AGMainActivity) start(main);
		// Drains every intent home started and checks that none opens the unlock screen.
		for (Intent i; (i = nextStarted(home)) != null;) {
			assertFalse(UnlockGesturePasswordActivity.class.getName().equals(i.getComponent().getClassName()));
		}
		home.startUnlock();
		Intent unlock = nextStarted(home);
		assertEquals(UnlockGesturePasswordActivity.class.getName(), unlock.getComponent().getClassName());

		// 解锁：错的拒绝并留下，对的放行
		UnlockGesturePasswordActivity lock = (UnlockGesturePasswordActivity) start(unlock);
		v = (LockPatternView) lock.findViewById(R.id.gesturepwd_unlock_lockview);
		draw(v, 0, 1, 2, 5, 8);
		assertEquals("手势密码不正确，请重新绘制", text(lock, R.id.gesturepwd_unlock_failtip));
		assertFalse(lock.isFinishing());
		draw(v, 0, 4, 8, 5);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void settingRefusesShortPatternAndJustFinishes() {
		SharePreferenceUtil.getSharePreferenceUtil().setUserId("2");
		CreateGesturePasswordActivity create = start(CreateGesturePasswordActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CreateGesturePasswordActivity.class).putExtra("todo", "setting"));
		LockPatternView v = (LockPatternView) create.findViewById(R.id.gesturepwd_create_lockview);
		draw(v, 0, 1, 2);
		assertEquals("至少连接4个点，请重新绘制", text(create, R.id.gesturepwd_create_text));
		draw(v, 6, 7, 8, 4);
		draw(v, 6, 7, 8, 4);
		assertTrue(create.isFinishing());
		assertNull(nextStarted(create));
		// The pattern is saved as the drawn cell indices in order, under KEY plus the user id.
		assertEquals("6784", SharePreferenceUtil.sp.getString(CreateGesturePasswordActivity.KEY + "2", ""));
	}
}
