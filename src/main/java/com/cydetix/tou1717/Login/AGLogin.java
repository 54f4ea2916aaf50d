/*
 * Runs the login screen: it reads a user name and password, posts them through
 * VKHttpClient.postEncrypt with tag "0", and handles the reply in onSuccess. A reply with errcode
 * "0" for tag "0" goes to processLogin. processLogin stores the returned id and huifuID, plus the
 * typed name and password, in SharePreferenceUtil and sets AGGlobalManager.ret. It then refreshes
 * the user through AGGlobalManager, registers the id as a JPush alias and opens
 * CreateGesturePasswordActivity. Any other errcode is shown as a toast, and a failed request only
 * closes the progress view.
 */
package com.cydetix.tou1717.Login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.cydetix.httpresponse.AGHttpResponse;
import com.cydetix.httpresponse.AGLoginResultResponse;
import com.cydetix.tou1717.AGMainActivity;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.pattern.CreateGesturePasswordActivity;
import com.cydetix.tou1717.utils.AGGlobalManager;
import com.cydetix.tou1717.utils.AGGlobalManagerInterface;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.entry.VKFramework;
import com.quarira.framework.customview.VKProgressView;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.httpclient.VKHttpResponseInterface;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;
import com.quarira.framework.message.VKMessageFramework;
import com.quarira.framework.message.VKMessageModel;
import com.quarira.framework.viewmanager.VKViewManager;

import java.util.HashMap;

import org.apache.http.Header;

public class AGLogin extends AGNavigationListActivity implements OnClickListener, VKHttpResponseInterface {
	private EditText android_reg_edit, android_pwd_reg;
	private Button button;
	/**
	 * Filled only by processLogin from the login reply; until then both this and huifuid are null.
	 */
	private String userID;
	private ImageButton imageButton;
	private SharePreferenceUtil preferenceUtil;
	private AGGlobalManager manager;
	private String huifuid;
	private TextView forgetpass;

	@Override
	protected void initNavigationView() {
		setContentView(R.layout.login);
		// The framework is initialised before the other VK calls made in this method.
		VKFramework.initFramework(this);
		setNormalBackEnable(true);
		setTitle("登录");
		preferenceUtil = SharePreferenceUtil.getSharePreferenceUtil();

		manager = new AGGlobalManager();
		android_reg_edit = (EditText) findViewById(R.id.android_reg_edit);
		android_pwd_reg = (EditText) findViewById(R.id.android_pwd_reg);

		button = (Button) findViewById(R.id.android_btn_login);
		button.setOnClickListener(this);

		forgetpass = (TextView) findViewById(R.id.forgetpass);
		forgetpass.setOnClickListener(this);

		imageButton = (ImageButton) findViewById(R.id.vknavigationleft);
		// The navigation back button opens AGMainActivity and posts "set" on "login_message"
		// instead of finishing, so this activity stays on the back stack.
		imageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AGLogin.this,
						AGMainActivity.class);
				startActivity(intent);
				VKMessageFramework.postMessage("login_message", new VKMessageModel("set"));
			}
		});
		// Calls openKeyboard by name on the main thread after 500 ms, so that method must stay
		// public and keep the name given in this string.
		VKFramework.performMethodOnMainThread(this, 500, "openKeyboard",
				new Object[] {});
	}

	public void openKeyboard() {
		VKViewManager.showKeyboard(this, android_reg_edit, true);
	}

	@Override
	protected void onPause() {
		// Hides the keyboard before the screen goes into the background, so it does not stay open
		// over the next screen.
		VKViewManager.showKeyboard(this, android_reg_edit, false);
		super.onPause();
	}
	private void refreshUser(){
		// The callback posts "login" on "login_message" only when the refresh succeeds; a failed
		// refresh posts nothing.
		manager.refreshUser(this,new AGGlobalManagerInterface(){
			@Override
			public void agUpdateSelfResult(boolean result) {
				if (result) {
					VKMessageFramework.postMessage("login_message", new VKMessageModel("login"));
				}
			}
		});
	}
	@Override
	public void startLoadModel(boolean isFirstLoad, boolean requestResult) {
	}

	@Override
	public void onListItemClick(VKListView listview,
			VKListViewCellModel cell, int index) {
	}

	@Override
	public void onClick(View v) {
		// Both fields are read and trimmed before the switch, so input made only of spaces counts
		// as empty.
		String name = android_reg_edit.getText().toString().trim();
		String pwd = android_pwd_reg.getText().toString().trim();
		switch (v.getId()) {
		case R.id.android_btn_login:
			// If either field is empty, nothing happens: there is no toast and no request.
			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
				VKProgressView.showNormal(this, false);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("username", name);
				params.put("pwd", pwd);
				// Tag "0" is how onSuccess tells the login reply apart; replies with any other tag
				// are not processed further.
				VKHttpClient.postEncrypt("0", "login", params, this);
			}
			break;
		case R.id.forgetpass:
			Intent intent = new Intent(this, AGPwd.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	private void requestShareContent(){
		SharePreferenceUtil.getSharePreferenceUtil();
		HashMap<String, String> map = new HashMap<>();
		// Sends an empty parameter map with tag "1", so onSuccess only acts on its reply when
		// errcode is not "0".
		VKHttpClient.postEncrypt("1", "shareContent", map, this);
	}
	@Override
	public void onSuccess(Object tag, int statusCode, Header[] headers,
			byte[] responseBody) {
		 // The progress view is closed first for every reply, including error replies, just as in
		 // onFailure.
		 VKProgressView.dissmiss();
		try {
			String respstring = new String(responseBody);
			AGHttpResponse resp = JSON.parseObject(respstring,
					AGHttpResponse.class);
			// errcode is checked before the tag, so an error from any request shows errmsg as a
			// toast.
			if ("0".equals(resp.errcode)) {
				if ("0".equals(tag)) {
					processLogin(respstring);
				}
			} else {
				Toast.makeText(this, resp.errmsg, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Parse errors, including a reply without data, are only printed, with no message to
			// the user.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Object tag, int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
         VKProgressView.dissmiss();
	}

	private void processLogin(String respstring) {
		 // Name and password are read from the fields again, because the locals in onClick are not
		 // kept.
		 String name = android_reg_edit.getText().toString().trim();
		 String pwd = android_pwd_reg.getText().toString().trim();
		AGLoginResultResponse login = JSON.parseObject(respstring,
				AGLoginResultResponse.class);
		// login.data must be present; if it is null, the NullPointerException is caught in
		// onSuccess and the login silently stops here.
		userID = login.data.id;
		huifuid = login.data.huifuID;
		System.out.println("用户"+userID);
		preferenceUtil.setUserId(userID);
		preferenceUtil.setHuifu(huifuid);
		AGGlobalManager.ret = true;
		preferenceUtil.setUserNickName(name);
		preferenceUtil.setUserPasswd(pwd);
		// The refresh runs asynchronously and its result arrives through the callback, after this
		// method has moved on.
		refreshUser();
		// 激光推送设置Tags和调用api
		JPushInterface.setAliasAndTags(this, preferenceUtil.getUserId()
				.toString(), null);
		Intent intent = new Intent(this, CreateGesturePasswordActivity.class);
		intent.putExtra("todo", "login");
		startActivity(intent);
		// Finishing removes the login screen from the back stack, so going back from the gesture
		// screen does not return here.
		finish();
	}
}
