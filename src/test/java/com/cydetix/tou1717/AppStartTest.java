/*
 * Checks the app's entry points: a cold start from the launcher intent through the splash screen
 * to the tab activity, tab switching, how the tab activity reacts to a pushed-message intent, the
 * unlock prompt for a logged-in user coming back from the background, and the WeChat callback
 * screen. Each test gets a fresh backend and reset statics from AppTestCase. Navigation is
 * followed through the helpers start, nextStarted and waitFor: the test reads each intent an
 * activity requested and starts the named activity itself.
 */
package com.cydetix.tou1717;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TabHost;

import com.cydetix.tou1717.Login.AGLogin;
import com.cydetix.tou1717.pattern.UnlockGesturePasswordActivity;
import com.cydetix.tou1717.utils.AGGlobalManager;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.tou1717.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start from the launcher and the tabs; the pushed message and WeChat's callback. */
public class AppStartTest extends AppTestCase {

	/** The activity that the tab on show stands for, started as TabActivity would start it. */
	private Activity tabScreen(AGMainActivity main) throws Exception {
		// The tab content is not reached through TabActivity here. The helper reads the intent of
		// the current tab spec and starts that activity itself, so the instance returned is one
		// this test built.
		TabHost host = main.getTabHost();
		return start(shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent());
	}

	@Test
	public void launcherHandsOverToTabsThenInvestTabAndMineTabLoggedOut() throws Exception {
		// AppTestCase has already built both singletons, so they are nulled here. The
		// Application's onCreate below then has to build them again from nothing, as it would in a
		// new process.
		AGGlobalManager.mGlobalManager = null; // 新进程: 只有清单里的 Application 做初始化
		SharePreferenceUtil.mSharePreferenceUtil = null;
		RuntimeEnvironment.getApplication().onCreate();
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Activity splash = start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
		// The hand-off runs on another thread and finishes the splash screen only after
		// startActivity. Once it is finishing, its next intent is already queued for nextStarted.
		waitFor(splash::isFinishing); // 交接在另一线程: 先 startActivity, 后 finish
		AGMainActivity main = (AGMainActivity) start(nextStarted(splash));
		// After launch, tab 0 is current and its radio button is marked selected.
		assertEquals(0, main.getTabHost().getCurrentTab());
		assertTrue(main.findViewById(R.id.radio_button0).isSelected());

		main.findViewById(R.id.ll_button1).performClick();
		assertEquals(1, main.getTabHost().getCurrentTab());
		// Tab index 1 is backed by MainActivity.
		assertTrue(tabScreen(main) instanceof MainActivity);

		main.findViewById(R.id.ll_button3).performClick();
		// With no user id stored, the test expects the fourth button to request the login screen
		// instead of switching tabs.
		assertEquals(AGLogin.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void pushedMessageShowsHomeTabAndContentOnlyForType1() {
		// The controller is kept so that newIntent can hand later intents to this same running
		// instance instead of building a new activity.
		ActivityController<AGMainActivity> controller = Robolectric.buildActivity(AGMainActivity.class).setup();
		AGMainActivity main = controller.get();
		main.findViewById(R.id.ll_button1).performClick();
		// Type "2" must leave the current tab (1) as it is and show no dialog.
		controller.newIntent(new Intent().putExtra(AGMainActivity.STARTTYPE, "2").putExtra(AGMainActivity.STARTCONTENT, "其他"));
		assertEquals(1, main.getTabHost().getCurrentTab());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Type "1" must switch to tab 0 and show the content as the message of an alert dialog.
		controller.newIntent(new Intent().putExtra(AGMainActivity.STARTTYPE, "1").putExtra(AGMainActivity.STARTCONTENT, "您投资的项目已起息"));
		assertEquals(0, main.getTabHost().getCurrentTab());
		assertEquals("您投资的项目已起息", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void coldStartOfLoggedInUserAfterBackgroundAsksToUnlockOnce() {
		// A stored user id counts as logged in. The preference set to false makes the previous run
		// look as if it was in the background.
		SharePreferenceUtil.getSharePreferenceUtil().setUserId(backend.store.addUser("13900000001", "pwd").id);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("isCurrentRunningForeground", false).commit();
		AGMainActivity main = Robolectric.buildActivity(AGMainActivity.class).setup().get();
		int unlocks = 0;
		// Drains every intent the activity queued during setup. Counting only the unlock screen
		// shows it was requested exactly once and not repeated by later lifecycle steps.
		for (Intent i; (i = nextStarted(main)) != null;)
			if (UnlockGesturePasswordActivity.class.getName().equals(i.getComponent().getClassName())) unlocks++;
		assertEquals(1, unlocks);
	}

	@Test
	public void weChatCallbackStartsAndEnds() {
		// The intent carries no callback data, and the activity must still finish itself during
		// setup.
		assertTrue(start(WXEntryActivity.class, new Intent()).isFinishing());
	}
}
