/*
 * Runs the forgot-password screen in two steps. The get-code button posts the phone number with
 * flag "2" to "getcode", and the next button posts phone, code and new password to "findpassword".
 * Both requests put the parameters in a JSON object, encrypt it with VKDES_PLUS and send it as a
 * single "para" field, then decrypt the reply and read its errcode. TimeCount, a 60-second
 * CountDownTimer created in onResume, blocks the get-code button and shows the seconds left, and
 * timeCountCancel restores it. A successful change opens AGLogin and finishes this screen.
 */
package com.cydetix.tou1717.Login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cydetix.tou1717.R;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;
import com.quarira.framework.utils.VKDES_PLUS;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AGPwd extends AGNavigationListActivity implements OnClickListener {
	/**
	 * Toast text for findpassword replies, kept between replies: an errcode not handled below
	 * shows the previous text, or "" at first.
	 */
	String msg = "";
	private EditText pphone, pchecknum, newpchecknum, check_newpwd;
	private Button getchecknum;
	private Button sendnext;
	/**
	 * Created in onResume, so it is null until the first onResume; onClick relies on it being set.
	 */
	private TimeCount timeCount;

	@Override
	protected void initNavigationView() {
		setContentView(R.layout.activity_forgetpwd);
		setTitle("忘记密码");
		setNormalBackEnable(true);
		getchecknum = (Button) findViewById(R.id.getchecknum);
		sendnext = (Button) findViewById(R.id.sendnext);
		sendnext.setOnClickListener(this);
		getchecknum.setOnClickListener(this);
		pphone = (EditText) findViewById(R.id.pphone);
		pchecknum = (EditText) findViewById(R.id.pchecknum);
		newpchecknum = (EditText) findViewById(R.id.newpchecknum);
		check_newpwd = (EditText) findViewById(R.id.check_newpwd);
	}

	@Override
	public void startLoadModel(boolean isFirstLoad, boolean requestResult) {
	}

	@Override
	public void onListItemClick(VKListView listview, VKListViewCellModel cell,
			int index) {

	}

	@Override
	public void onClick(View v) {
		String phone = pphone.getText().toString();
		String vercode = pchecknum.getText().toString();
		String newPwd = newpchecknum.getText().toString();
		String confirmPwd = check_newpwd.getText().toString();
		// The phone is checked before the switch, so both buttons need a phone; if it is empty, a
		// toast is shown and the method returns.
		if ((!phone.equals("")) && (phone != null)) {

		} else {
			Toast.makeText(this, "手机号码为空", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (v.getId()) {
		case R.id.getchecknum:
			Map<String, String> para = new HashMap<String, String>();
			if (phone != null) {
				para.put("phone", phone);
				para.put("flag", "2");
				// The countdown starts as soon as the request is made while the button is still
				// clickable; onTick then makes it unclickable.
				if (!getchecknum.isClickable()) {

				} else {
					timeCount.start();
				}
				HashMap<String, String> hashMap = new HashMap<String, String>();
				try {
					Map<String, Object> paramap = new HashMap<String, Object>(
							para);
					JSONObject jsonObject = new JSONObject(paramap);

					// If building or encrypting the JSON throws, the error is swallowed and
					// hashMap stays empty, so the request goes out without "para".
					String encrypted = VKDES_PLUS.Encrypt(jsonObject.toString());
					hashMap.put("para", encrypted);
				} catch (Exception e) {
				}
				VKHttpClient.post("getcode", new RequestParams(hashMap),
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
									Header[] headers, byte[] responseBody) {
								String response = new String(responseBody);
								// errcode "0" toasts success and starts the timer, and "3" toasts
								// that the phone is unknown and resets the button. Any other code
								// toasts an empty message.
								String decrypted = VKDES_PLUS.Decrypt(response);
								String msg = "";
								try {
									JSONObject jsonObject = new JSONObject(
											decrypted);
									if (jsonObject != null) {
										if (jsonObject.getString("errcode")
												.equals("0")) {
											msg = "验证码发送成功";
											timeCount.start();
										} else if (jsonObject.getString(
												"errcode").equals("3")) {
											msg = "手机号码不存在";
											timeCountCancel();
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// The toast is outside the try block, so it still shows, with an
								// empty message, after a JSONException.
								Toast.makeText(AGPwd.this, msg,
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] responseBody,
									Throwable error) {
								// A network failure only toasts; the countdown keeps running.
								Toast.makeText(AGPwd.this, "失败",
										Toast.LENGTH_SHORT).show();
							}

						});
			}
			break;
		case R.id.sendnext:
			// Checks run in order (phone, code, password, then the match), and the first failure
			// shows its toast without sending anything.
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "手机号码为空", Toast.LENGTH_SHORT).show();
			} else {
				if (TextUtils.isEmpty(vercode)) {
					Toast.makeText(this, "验证码为空", Toast.LENGTH_SHORT).show();
				} else {
					if (TextUtils.isEmpty(newPwd)) {
						Toast.makeText(this, "密码输入为空", Toast.LENGTH_SHORT).show();
					} else {
						// The two passwords are compared untrimmed, so a trailing space makes them
						// differ.
						if (!newPwd.equals(confirmPwd)) {
							Toast.makeText(this, "俩次密码不一样",
									Toast.LENGTH_SHORT).show();
						} else {
								// 修改密码, 验证码由服务端核对
								HashMap<String, String> hashMap = new HashMap<String, String>();
								hashMap.put("phone", phone);
								hashMap.put("vercode", vercode);
								hashMap.put("pwd", newPwd);
								HashMap<String, String> paramap = new HashMap<String, String>();
								try {
									Map<String, Object> map = new HashMap<String, Object>(
											hashMap);
									JSONObject jsonObject = new JSONObject(map);
									String encrypted = VKDES_PLUS
											.Encrypt(jsonObject.toString());
									// Same encryption as for getcode; a failure leaves paramap
									// empty, and the request is still sent.
									paramap.put("para", encrypted);
								} catch (Exception e1) {
								}
								VKHttpClient.post("findpassword",
										new RequestParams(paramap),
										new AsyncHttpResponseHandler() {
											@Override
											public void onSuccess(
													int statusCode,
													Header[] headers,
													byte[] responseBody) {
												String response = new String(
														responseBody);
												String decrypted = VKDES_PLUS
														.Decrypt(response);
												try {
													JSONObject jsonObject = new JSONObject(
															decrypted);
													if (jsonObject != null) {
														// "0" opens AGLogin, stops the timer and finishes;
														// "2" and "3" both report an unknown phone and reset
														// the button; "5" reports a wrong code and leaves
														// the countdown running.
														if (jsonObject
																.getString(
																		"errcode")
																.equals("0")) {
															msg = "密码修改完成";
															Intent intent = new Intent(
																	AGPwd.this,
																	AGLogin.class);
															startActivity(intent);
															timeCountCancel();
															finish();
														} else if (jsonObject
																.getString(
																		"errcode")
																.equals("3")) {
															msg = "该手机号码不存在";
															timeCountCancel();
														} else if (jsonObject
																.getString(
																		"errcode")
																.equals("2")) {
															msg = "该手机号码不存在";
															timeCountCancel();
														} else if (jsonObject
																.getString(
																		"errcode")
																.equals("5")) {
															msg = "验证码输入不正确";
														}
													}
													// This toast is inside the try block, so a reply
													// without errcode, which makes getString throw,
													// shows no toast at all.
													Toast.makeText(
															AGPwd.this, msg,
															Toast.LENGTH_SHORT)
															.show();
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}

											// A network failure here does nothing visible.
											@Override
											public void onFailure(
													int statusCode,
													Header[] headers,
													byte[] responseBody,
													Throwable error) {
											}
										});
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Created only once and kept across pause and resume: it runs for 60000 ms and ticks every
		// 1000 ms.
		if (timeCount == null) {
			timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (timeCount != null) {
			// Cancelled here so that no ticks reach the button after the activity is destroyed.
			timeCount.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Stops the countdown and restores the label and clickability, so a new code can be requested
	 * at once.
	 */
	private void timeCountCancel() {
		if (timeCount != null) {
			timeCount.cancel();
		}
		getchecknum.setText("获取验证码");
		getchecknum.setClickable(true);
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the full 60 s has elapsed, the button gets back its label and becomes clickable
			// again.
			getchecknum.setText("获取验证码");
			getchecknum.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getchecknum.setClickable(false);
			// Shows whole seconds minus one, for example 59998 ms left gives 59 - 1 = 58, and 1500
			// ms gives 0.
			getchecknum.setText((millisUntilFinished / 1000 - 1) + "秒");
		}
	}
}
