/*
 * The user types an amount to exchange. onclick checks it, encrypts a JSON of the amount and user
 * id with VKDES_PLUS, posts it to "exchangeRecommandCash", decrypts the reply and opens
 * AGRequestSuccessOrFailActivity with a title and a result text. The activity finishes only when
 * the exchange succeeds. onClick fetches an agreement URL through VKHttpClient.postEncrypt, and
 * this activity's own onSuccess and onFailure handle that reply, opening Webview_activity. The two
 * requests are separate, and each is guarded by its own flag so that only one of each kind is in
 * flight at a time.
 */
package com.cydetix.tou1717.recommend;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cydetix.httpresponse.AGHttpResponse;
import com.cydetix.httpresponse.AGHttpUrlResponse;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.AGDialog;
import com.cydetix.tou1717.utils.AGNavigationActivity;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.tou1717.utils.Webview_activity;
import com.cydetix.view.AGToast;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.httpclient.VKHttpResponseInterface;
import com.quarira.framework.utils.VKDES_PLUS;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AGExchangeActivity extends AGNavigationActivity implements View.OnClickListener, VKHttpResponseInterface{

	private EditText android_mong_tiqu;//提取金额

	private SharePreferenceUtil preferenceUtil;
	

	/**
	 * Shows a fixed title and explanation in a dialog. It makes no request.
	 */
	public void textclick(View v) {
		AGDialog.recommendDetail(this, "现金礼包", "是示例金融平台为回馈老客户发放的一种以红包为形式的现金福利，投资者可在有效期内提取到个人账户，随心意提现到银行卡或继续投资使用。");
	}


	/**
	 * True when no URL request is pending. getUrl clears it and both callbacks set it again, so
	 * taps made while waiting are ignored.
	 */
	private boolean isNotGetUrl = true;
	private void getUrl() {
		isNotGetUrl = false;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("flag","2");
		// Tag "1" comes back in onSuccess, where it selects the url and title extras for the web
		// view.
		VKHttpClient.postEncrypt("1", "xieyi", map, this);
	}
	@Override
	public void onSuccess(Object tag, int statusCode, Header[] headers, byte[] responseBody) {
		isNotGetUrl = true;
		try {
			AGHttpResponse resp = JSON.parseObject(new String(responseBody), AGHttpResponse.class);
			if ("0".equals(resp.errcode)) {
				AGHttpUrlResponse url = JSON.parseObject(new String(responseBody), AGHttpUrlResponse.class);
				Intent webIntent = new Intent(this, Webview_activity.class);
				if ("1".equals(tag)) {
					webIntent.putExtra("url", url.data.url);
					webIntent.putExtra("title", "现金礼包");
					// With SINGLE_TOP and NO_HISTORY, an existing top instance is reused, and the
					// page is dropped from the back stack once the user leaves it.
					webIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
				}
				startActivity(webIntent);
			}
			else {
				AGToast.showToast(this, resp.errmsg);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True while an exchange post is in flight. It is set just before the post and cleared in both
	 * callbacks, so repeated taps send only one request.
	 */
	private boolean isTodo = false;
	public void onclick(View v) {

		if (!isTodo) {
			String mong = android_mong_tiqu.getText().toString().trim();
			int amount = 0;
			try {
				// Empty or non-numeric input leaves amount at 0, so it gets the same toast as an
				// amount below 1, e.g. "0" or "-3".
				amount = Integer.valueOf(mong);
			}
			catch (Exception e) {
			}
			if (amount < 1) {
				Toast.makeText(this, "兑换金额为空", Toast.LENGTH_SHORT).show();
			}
			else {
				// The user id from shared preferences goes out as "id", next to the amount as
				// "brokerage".
				String useid = preferenceUtil.getUserId();
				Map<String, String> fields = new HashMap<String, String>();
				Map<String, String> params = new HashMap<String, String>();
				// The trimmed text is sent, not amount, so a value like "007" goes out as typed.
				fields.put("brokerage", mong);
				fields.put("id", useid);
				// If building or encrypting the JSON throws, params stays empty and the post is
				// still sent, just without "para".
				try {
					JSONObject jsonObject = new JSONObject(fields);
					String para = VKDES_PLUS.Encrypt(jsonObject.toString());
					params.put("para", para);
				}
				catch (Exception e) {
				}
				
				isTodo = true;
				VKHttpClient.post("exchangeRecommandCash", new RequestParams(params), new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						isTodo = false;
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						isTodo = false;
						String body = new String(responseBody);
						String json;
						// The body is decrypted before JSON parsing. A JSONException, for example
						// a missing errcode or data, is printed and no result screen opens.
						json = VKDES_PLUS.Decrypt(body);
						try {
							JSONObject jsonObject = new JSONObject(json);
							Intent intent = new Intent(AGExchangeActivity.this, AGRequestSuccessOrFailActivity.class);
							if (jsonObject != null) {
								final int errCode = jsonObject.getInt("errcode");
								// On errcode 0 the success screen opens and this form finishes, so
								// going back from the result does not return to it.
								if (errCode == 0) {
									JSONObject data = jsonObject.getJSONObject("data");
									String url = data.getString("url");
									intent.putExtra("title", "成功");
									intent.putExtra("result", "亲,您已兑换成功.");
									startActivity(intent);
									finish();
								}
								else {
									intent.putExtra("title", "失败");
									// Errcode 5 shows a fixed failure text, and any other nonzero
									// code shows the server's errmsg. On failure this form stays
									// open.
									if (5 == errCode) {
										intent.putExtra("result", "兑换失败");
									}
									else {
										intent.putExtra("result", jsonObject.getString("errmsg"));
									}
									startActivity(intent);
								}
							}
						}
						catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}

		}

	}

	@Override
	protected void iniView() {
		setContentView(R.layout.activity_excharge_layout);
		setNormalBackEnable(true);
		setTitle("兑换");
		preferenceUtil = SharePreferenceUtil.getSharePreferenceUtil();
		android_mong_tiqu = (EditText)findViewById(R.id.android_mong_tiqu);
	}

	@Override
	public void onFailure(Object tag, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		isNotGetUrl = true;
	}

	@Override
	public void onClick(View v) {
		if (isNotGetUrl) getUrl();// 布局里"现金礼包协议"的 android:onClick
	}

}
