/*
 * End-to-end Robolectric tests of account flows against the test backend: three-step registration
 * and its refusals, login, password reset and change, the settings list in both login states,
 * logout, update download, and the user refresh in AGGlobalManager. Helpers fill EditTexts and
 * press buttons, then follow each screen's started intent into the next activity. Checks the app
 * makes before sending any request are asserted directly from the latest toast. Answers that come
 * back from the server are awaited with toast() or waitFor.
 */
package com.cydetix.tou1717;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.widget.EditText;

import backend.Store;

import cn.jpush.android.api.JPushInterface;

import com.cydetix.tou1717.Login.AGLogin;
import com.cydetix.tou1717.Login.AGPwd;
import com.cydetix.tou1717.pattern.CreateGesturePasswordActivity;
import com.cydetix.tou1717.pattern.UnlockGesturePasswordActivity;
import com.cydetix.tou1717.register.AGRegister_one;
import com.cydetix.tou1717.register.AGRegister_three;
import com.cydetix.tou1717.register.AGRegister_two;
import com.cydetix.tou1717.set.AGSettingActivity;
import com.cydetix.tou1717.set_item.AGSetPwd;
import com.cydetix.tou1717.utils.AGGlobalManager;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.tou1717.utils.Webview_activity;
import com.quarira.framework.customview.VKProgressView;
import com.quarira.framework.message.VKMessageFramework;
import com.quarira.framework.message.VKMessageInterface;
import com.quarira.framework.message.VKMessageModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 帐户与设置: 注册, 登录, 找回密码, 修改密码, 设置页, 更新, 登出, 刷新用户 */
public class AccountsTest extends AppTestCase {

	/**
	 * Records the value of every message delivered to it, so a test can wait for a named message.
	 */
	public static class Msgs implements VKMessageInterface {
		public final List<String> got = new ArrayList<>();

		@Override
		public void vkMessageHandler(VKMessageModel m) {
			got.add(m.mMessageValue);
		}
	}

	private static SharePreferenceUtil prefs() {
		return SharePreferenceUtil.getSharePreferenceUtil();
	}

	private Store.User user() {
		// Creates a store user and saves its id in preferences, which the screens then treat as a
		// logged-in user.
		Store.User u = backend.store.addUser("13900000001", "pwd1");
		prefs().setUserId(u.id);
		return u;
	}

	private void toast(String text) {
		// Waits instead of asserting, because server replies arrive asynchronously and the toast
		// appears later.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** 设置页的一行(按文字) */
	private static int row(AGSettingActivity s, String text) {
		// Counts only laid-out children, so rows scrolled off screen are not found and -1 is
		// returned.
		for (int i = 0; i < list(s).getChildCount(); i++)
			if (texts(list(s).getChildAt(i)).startsWith(text)) return i;
		return -1;
	}

	private AGSettingActivity settings() {
		AGSettingActivity s = start(AGSettingActivity.class, null);
		// Waiting until every adapter row is laid out lets row() find any row by its text.
		waitFor(() -> list(s).getChildCount() == list(s).getAdapter().getCount());
		return s;
	}

	private void login(AGLogin login, String pwd) {
		type(login, R.id.android_reg_edit, "13800000009");
		type(login, R.id.android_pwd_reg, pwd);
		login.findViewById(R.id.android_btn_login).performClick();
	}

	/** 注册第二、三步: 填入验证码, 再填两次密码并完成 */
	private AGRegister_three finishRegistration(AGRegister_two two, String code) {
		type(two, R.id.rchecknum, code);
		two.findViewById(R.id.register_btn_xiayibu).performClick();
		// Step three is started with the intent step two started, carrying on what step two
		// passed.
		AGRegister_three three = start(AGRegister_three.class, started(two));
		type(three, R.id.register_edittext_pwd, "abc123");
		type(three, R.id.register_edittext_qupwd, "abc123");
		three.findViewById(R.id.register_btn_wancheng).performClick();
		return three;
	}

	@Test
	public void registerInThreeStepsThenLogIn() {
		AGRegister_one one = start(AGRegister_one.class, null);
		type(one, R.id.register_edittext_phone, "13800000009");
		one.findViewById(R.id.register_btn).performClick();
		AGRegister_two two = start(AGRegister_two.class, started(one));
		// Uses the last code the backend issued for this phone, as if it came by SMS.
		AGRegister_three three = finishRegistration(two, backend.store.lastCode("13800000009"));
		Intent gesture = started(three);
		assertEquals(CreateGesturePasswordActivity.class.getName(), gesture.getComponent().getClassName());
		assertEquals("login", gesture.getStringExtra("todo"));
		Store.User u = backend.store.userByPhone("13800000009");
		assertEquals("abc123", u.pwd);
		assertEquals(u.id, prefs().getUserId());

		// Clearing preferences logs out before the login part begins.
		prefs().clear();
		Msgs msgs = new Msgs();
		// Registered before logging in so the login message can be observed.
		VKMessageFramework.registMessage("login_message", msgs);
		AGLogin login = start(AGLogin.class, null);
		login(login, "wrong");
		toast("用户名或密码错误");
		assertEquals("", prefs().getUserId());
		login(login, "abc123");
		assertEquals("login", started(login).getStringExtra("todo"));
		assertTrue(login.isFinishing());
		assertEquals(u.id, prefs().getUserId());
		// On login the push alias is set to the user id.
		assertEquals(u.id, JPushInterface.alias);
		waitFor(() -> msgs.got.contains("login"));
		assertEquals("13800000009", prefs().getPhoneShare());
		// No preference value equals the plain password.
		assertFalse(SharePreferenceUtil.sp.getAll().containsValue("abc123"));
	}

	@Test
	public void registrationRefusalsAgreementAndReferrer() throws Exception {
		// An existing user, used first to test a taken phone and later as the referrer.
		Store.User agent = user();
		AGRegister_one one = start(AGRegister_one.class, null);
		one.findViewById(R.id.register_xieyi).performClick();
		Intent doc = started(one);
		assertEquals(Webview_activity.class.getName(), doc.getComponent().getClassName());
		assertEquals("注册协议", doc.getStringExtra("title"));
		type(one, R.id.register_edittext_phone, "1390000000");
		one.findViewById(R.id.register_btn).performClick();
		// The length check runs in the app before any request, so the toast is already there.
		assertEquals("手机号码为11位", ShadowToast.getTextOfLatestToast());
		type(one, R.id.register_edittext_phone, agent.phone);
		one.findViewById(R.id.register_btn).performClick();
		toast("该手机号码已经使用");
		// The progress dialog shown for the request is closed again after the refusal.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		type(one, R.id.register_edittext_phone, "13800000009");
		type(one, R.id.register_edittext_tuijianren, "13700000000");
		one.findViewById(R.id.register_btn).performClick();
		toast("推荐人不存在");
		type(one, R.id.register_edittext_tuijianren, agent.phone);
		one.findViewById(R.id.register_btn).performClick();
		AGRegister_two two = start(AGRegister_two.class, started(one));
		two.findViewById(R.id.register_btn_xiayibu).performClick();
		// An empty code is rejected locally with an alert, and no next screen is started.
		assertEquals("验证码输入错误,请重新输入", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(nextStarted(two));
		// 验证码由服务端核对: 错的在完成注册时被拒, 回到第二步重填
		AGRegister_three wrong = finishRegistration(two, "000000x");
		toast("验证码输入错误");
		assertTrue(wrong.isFinishing());
		assertNull(backend.store.userByPhone("13800000009"));
		AGRegister_three three = finishRegistration(two, backend.store.lastCode("13800000009"));
		started(three);
		// The referrer's phone is resolved to its user id and stored as the new user's agent.
		assertEquals(agent.id, backend.store.userByPhone("13800000009").agent);
	}

	@Test
	public void registrationSpinnersCloseWhenTheServerIsDown() {
		VKProgressView.dissmiss(); // 加载框是全局的, 前一个测试的可能还开着
		// With the backend stopped each request fails, and the progress dialog must still close.
		backend.stop();
		AGRegister_one one = start(AGRegister_one.class, null);
		type(one, R.id.register_edittext_phone, "13800000009");
		one.findViewById(R.id.register_btn).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Step three can be opened directly with only the phone extra.
		AGRegister_three three = start(AGRegister_three.class, new Intent().putExtra("phone", "13800000009"));
		type(three, R.id.register_edittext_pwd, "abc123");
		type(three, R.id.register_edittext_qupwd, "abc123");
		three.findViewById(R.id.register_btn_wancheng).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void forgottenPasswordResetThenNewPasswordLogsIn() {
		backend.store.addUser("13800000009", "old");
		AGPwd p = start(AGPwd.class, null);
		type(p, R.id.pphone, "13800000008");
		p.findViewById(R.id.getchecknum).performClick();
		toast("手机号码不存在");
		type(p, R.id.pphone, "13800000009");
		p.findViewById(R.id.getchecknum).performClick();
		toast("验证码发送成功");
		// Each row holds the code, the new password, the repeat and the expected toast. The app
		// refuses both rows itself, so the toast is read directly.
		String[][] refused = { { "", "n1", "n1", "验证码为空" }, { "x", "n1", "n2", "俩次密码不一样" } };
		for (String[] r : refused) {
			type(p, R.id.pchecknum, r[0]);
			type(p, R.id.newpchecknum, r[1]);
			type(p, R.id.check_newpwd, r[2]);
			p.findViewById(R.id.sendnext).performClick();
			assertEquals(r[3], ShadowToast.getTextOfLatestToast());
		}
		type(p, R.id.check_newpwd, "n1");
		p.findViewById(R.id.sendnext).performClick();
		// Code "x" with matching passwords reaches the server, which refuses it and leaves the
		// password unchanged.
		toast("验证码输入不正确");
		assertEquals("old", backend.store.userByPhone("13800000009").pwd);
		// 验证码由服务端核对: 重新打开的页面填短信里的验证码也能改
		AGPwd again = start(AGPwd.class, null);
		type(again, R.id.pphone, "13800000009");
		type(again, R.id.pchecknum, backend.store.lastCode("13800000009"));
		type(again, R.id.newpchecknum, "n1");
		type(again, R.id.check_newpwd, "n1");
		again.findViewById(R.id.sendnext).performClick();
		// A successful reset opens the login screen.
		AGLogin login = start(AGLogin.class, started(again));
		login(login, "n1");
		// Logging in with the new password goes on to gesture creation.
		assertEquals(CreateGesturePasswordActivity.class.getName(), started(login).getComponent().getClassName());
	}

	@Test
	public void passwordChangeRefusesWrongOldThenChanges() {
		Store.User u = user();
		AGSettingActivity s = settings();
		list(s).getChildAt(row(s, "修改登陆密码")).performClick();
		// The row click starts the password screen, which is opened from that intent.
		AGSetPwd p = start(AGSetPwd.class, nextStarted(s));
		type(p, R.id.android_pwd_item, "bad");
		type(p, R.id.android_pwd_item2, "new1");
		type(p, R.id.android_pwd_item3, "new1");
		p.findViewById(R.id.android_btn_queren).performClick();
		toast("原密码不正确");
		type(p, R.id.android_pwd_item, "pwd1");
		p.findViewById(R.id.android_btn_queren).performClick();
		toast("修改成功");
		// After success the app returns to the settings screen.
		assertEquals(AGSettingActivity.class.getName(), nextStarted(p).getComponent().getClassName());
		assertEquals("new1", u.pwd);
	}

	@Test
	public void settingsRowsLoggedOutAndLoggedIn() throws Exception {
		AGSettingActivity out = settings();
		// Logged-out list: the exact rows in order, each followed by a newline added by texts().
		assertEquals("系统设置\n关于我们\n用户反馈\n检查新版本 V1.0\n立即登录\n", texts(list(out)));
		shadowOf(list(out)).performItemClick(row(out, "关于我们"));
		Intent about = started(out);
		assertEquals("关于我们", about.getStringExtra("title"));
		assertTrue(about.getStringExtra("url").endsWith("/page/xieyi?flag=4"));
		shadowOf(list(out)).performItemClick(row(out, "立即登录"));
		assertEquals(AGLogin.class.getName(), nextStarted(out).getComponent().getClassName());

		user();
		prefs().setfenxiangContext("分享文字");
		AGSettingActivity in = settings();
		// When logged in, the account section comes first and the logout row last.
		assertTrue(texts(list(in)).startsWith("帐户设置\n修改登陆密码\n修改手势密码\n分享小金库给好友\n系统设置\n"));
		assertTrue(texts(list(in)).endsWith("登出当前帐户\n"));
		int gray = RuntimeEnvironment.getApplication().getResources().getColor(R.color.gray_background);
		// The first cell's gray area uses the gray_background colour.
		assertEquals(gray, ((ColorDrawable) list(in).getChildAt(0).findViewById(R.id.cell_gray_relativelayout_id).getBackground()).getColor());
		shadowOf(list(in)).performItemClick(row(in, "修改手势密码"));
		assertEquals("setting", nextStarted(in).getStringExtra("todo"));
		shadowOf(list(in)).performItemClick(row(in, "分享小金库给好友"));
		assertEquals("分享文字", ShadowToast.getTextOfLatestToast());
		AGMainActivity main = Robolectric.buildActivity(AGMainActivity.class).setup().get();
		while (nextStarted(main) != null);
		shadowOf(list(in)).performItemClick(row(in, "用户反馈"));
		assertEquals("用户反馈暂不可用", ShadowToast.getTextOfLatestToast());
		// Besides the toast, the feedback row switches the main tabs to index 4.
		waitFor(() -> main.getTabHost().getCurrentTab() == 4);
		main.startUnlock(); // 从反馈页回来: 设置页, 不解锁
		assertNull(nextStarted(main));
		main.startUnlock(); // 以后回来: 解锁
		assertEquals(UnlockGesturePasswordActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void logoutKeepsShareTextClearsAliasAndRowsFollow() throws Exception {
		user();
		prefs().setfenxiangContext("分享文字");
		JPushInterface.alias = "x";
		AGSettingActivity s = settings();
		shadowOf(list(s)).performItemClick(row(s, "登出当前帐户"));
		// Logout clears the user id and the push alias but keeps the share text.
		assertEquals("", prefs().getUserId());
		assertEquals("分享文字", prefs().getfenxiangContext());
		assertEquals("", JPushInterface.alias);
		// Rows are rebuilt for the logged-out state.
		waitFor(() -> texts(list(s)).endsWith("立即登录\n"));
		// 原"修改登陆密码"行的cell复用为"关于我们"后不再打开修改密码
		assertFalse(list(s).getChildAt(row(s, "关于我们")).findViewById(R.id.xiugai).isClickable());
		// Logout starts the main activity. Its current tab's content is then started to check the
		// home title.
		AGMainActivity main = (AGMainActivity) start(nextStarted(s));
		Activity home = start(shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
		waitFor(() -> texts(home.findViewById(R.id.relative_title)).contains("免费注册"));
	}

	@Test
	public void upToDateThenUpdateDialogDownloadsThePackage() {
		// External storage is mounted so the package can be saved.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		user();
		AGSettingActivity s = settings();
		shadowOf(list(s)).performItemClick(row(s, "检查新版本"));
		toast("恭喜，当前已经是最新版本~");
		// No dialog appears when the app is already current.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Publishing version 1.1 in the backend makes the next check offer an update.
		backend.store.release("1.1", "修复问题");
		shadowOf(list(s)).performItemClick(row(s, "检查新版本"));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测到新版本", shadowOf(d).getTitle().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// When the download ends, the app starts a view intent for the saved file, and the
		// progress reaches 100.
		Intent install = started(s);
		assertEquals(100, progress.getProgress());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		File apk = new File(install.getData().getPath());
		// The file name is built from the released version.
		assertTrue(apk.getName().equals("update-1.1.apk") && apk.length() > 1000);
	}

	@Test
	public void refreshUserStoresAccountDataAndClearsUnknownUser() {
		Store.User u = user();
		// Opening a payment account and crediting 250 gives refreshUser data to copy.
		backend.store.openPaymentAccount(u.id);
		backend.store.credit(u.id, 250);
		List<Boolean> got = new ArrayList<>();
		// The callback receives one Boolean per refresh.
		AGGlobalManager.getGlobalManager().refreshUser(null, got::add);
		waitFor(() -> got.size() == 1);
		assertEquals(u.huifu, prefs().getHuifuzhanghao());
		// The balance is stored formatted with two decimals.
		assertEquals("250.00", prefs().getMong());
		assertEquals("1", prefs().getisTrue());
		assertEquals("250.00", AGGlobalManager.getGlobalManager().getSelfInfo().AvlBal);
		// An id the backend does not know.
		prefs().setUserId("999");
		AGGlobalManager.getGlobalManager().refreshUser(null, got::add);
		// This refresh reports false and clears the stored account data and the self info.
		waitFor(() -> got.contains(false));
		assertEquals("", prefs().getHuifuzhanghao());
		assertEquals("", prefs().getMong());
		assertNull(AGGlobalManager.getGlobalManager().getSelfInfo());
	}
}
