/*
 * A form screen that collects a recipient name, phone number and address and submits them as a new
 * frequently used address. When the form is clicked, the three fields are checked in order. A
 * valid form is turned into a JSON object, encrypted with VKDES_PLUS and posted to
 * "myAddressList". The reply is decrypted and parsed. An errcode of "0" toasts a completion
 * message, sets result 0 and finishes the screen; any other code toasts the server's errmsg. The
 * soft keyboard opens on the name field shortly after setup and is hidden again in onPause.
 */
package com.cydetix.tou1717.recommend;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.view.AGCheck;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.entry.VKFramework;
import com.quarira.framework.customview.VKProgressView;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;
import com.quarira.framework.utils.VKDES_PLUS;
import com.quarira.framework.viewmanager.VKViewManager;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加常用地址页面
 */
public class AGAddAddressActivity extends AGNavigationListActivity implements
		View.OnClickListener {

	private EditText ed_name, ed_phone, ed_address;
	private String check;
	/**
	 * Holds the toast text produced by the response handler; it is written only inside onSuccess.
	 */
	String msg = "";
	private AGCheck agCheck;
	private Button sendnext;

	@Override
	protected void initNavigationView() {

		setContentView(R.layout.activity_add_address_layout);
		setTitle("添加常用地址");
		agCheck = new AGCheck();
		setNormalBackEnable(true);
		sendnext = (Button) findViewById(R.id.sendnext);
		sendnext.setOnClickListener(this);

		ed_name = (EditText) findViewById(R.id.ed_name);

		ed_phone = (EditText) findViewById(R.id.ed_phone);
		ed_address = (EditText) findViewById(R.id.ed_address);

		// open the keyboard after a short delay, once the view is shown
		VKFramework.performMethodOnMainThread(this, 500L, "openKeyboard");

	}

	public void openKeyboard() {
		VKViewManager.showKeyboard(this, ed_name, true);
	}

	@Override
	protected void onPause() {
		// The keyboard is hidden before the base onPause runs, so it does not stay open over
		// whatever screen comes next.
		VKViewManager.showKeyboard(this, ed_name, false);
		super.onPause();
	}

	@Override
	public void startLoadModel(boolean isFirstLoad, boolean requestResult) {

	}

	@Override
	public void onListItemClick(VKListView listview, VKListViewCellModel model,
			int index) {

	}

	@Override
	public void onClick(View v) {

		String name = ed_name.getText().toString();
		String phone = ed_phone.getText().toString();
		String address = ed_address.getText().toString();

		if (!ed_name.equals("") && ed_name != null) {
			switch (v.getId()) {
			case R.id.sendnext:
				// The checks run in the order name, phone, address. Only the first empty field is
				// reported, and no request is sent while any of them is empty.
				if (TextUtils.isEmpty(name)) {
					Toast.makeText(this, "收件人姓名不能为空", Toast.LENGTH_SHORT).show();

				} else if (TextUtils.isEmpty(phone)) {

					Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
					break;
				} else if (TextUtils.isEmpty(address)) {
					Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT).show();
					break;
				} else {
					// The progress view is dismissed in both onSuccess and onFailure, so each
					// outcome of the request clears it.
					VKProgressView.showNormal(this, true);
					HashMap<String, String> fields = new HashMap<String, String>();
					fields.put("uid", SharePreferenceUtil
							.getSharePreferenceUtil().getUserId());
					fields.put("telephone", phone);
					fields.put("username", name);
					fields.put("address", address);
					// Every address added from this screen is sent with type "1".
					fields.put("type", "1");

					HashMap<String, String> params = new HashMap<String, String>();
					// If encryption throws, params stays empty and the request is still sent,
					// without para.
					try {
						JSONObject jsonObject = new JSONObject(fields);
						String paraInter = VKDES_PLUS.Encrypt(jsonObject
								.toString());
						params.put("para", paraInter);
					} catch (Exception e) {
					}
					VKHttpClient.post("myAddressList", new RequestParams(
							params), new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							VKProgressView.dissmiss();

							// The response bytes are decoded with the platform default charset
							// before being decrypted.
							String body = new String(responseBody);
							String json = VKDES_PLUS.Decrypt(body);

							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(json);
								if (jsonObject != null) {
									if (jsonObject.getString("errcode")
											.equals("0")) {

										msg = "添加完成";
										// The caller receives result code 0 before this screen
										// closes.
										setResult(0);
										finish();
									} else {

										msg = jsonObject.getString("errmsg");
									}
								}
								Toast.makeText(AGAddAddressActivity.this, msg,
										Toast.LENGTH_SHORT).show();

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							// A transport failure only clears the progress view; the user sees no
							// message.
							VKProgressView.dissmiss();
						}
					});
				}
				break;

			default:
				break;
			}
		} else {
			Toast.makeText(this, "收件人不能为空", Toast.LENGTH_SHORT).show();
		}

	}
}
