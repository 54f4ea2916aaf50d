package com.cydetix.tou1717.register;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.pattern.CreateGesturePasswordActivity;
import com.cydetix.tou1717.utils.AGDialog;
import com.cydetix.tou1717.utils.AGGlobalManager;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.framework.customview.VKProgressView;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;
import com.quarira.framework.message.VKMessageFramework;
import com.quarira.framework.message.VKMessageModel;
import com.quarira.framework.utils.VKDES_PLUS;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交注册
 * 
 */
public class AGRegister_three extends AGNavigationListActivity implements View.OnClickListener
{
	private Button register_btn_wancheng;
	private EditText register_edittext_pwd;
	private EditText register_edittext_qupwd;
	private String phone;
	private String tujianren;
	private String vercode;
	private SharePreferenceUtil preferenceUtil;
	private AGGlobalManager manager;
	private AGDialog agDialog;

	 
	@Override
	protected void initNavigationView()
	{
		setContentView(R.layout.activity_register_three);
		setNormalBackEnable(true);
		setTitle("完成注册");
		// Relies on getExtras() being non-null. AGRegister_two always puts "phone", "tujianren"
		// and "renam", and "renam" carries the code typed there.
		this.phone = this.getIntent().getExtras().getString("phone");
		// Null exactly when step one had no referrer; that decides which request branch onClick
		// takes.
		this.tujianren = this.getIntent().getExtras().getString("tujianren");
		this.vercode = this.getIntent().getExtras().getString("renam");
		this.register_edittext_pwd = (EditText) findViewById(R.id.register_edittext_pwd);
		this.register_edittext_qupwd = (EditText) findViewById(R.id.register_edittext_qupwd);
		this.register_btn_wancheng = (Button) findViewById(R.id.register_btn_wancheng);
		this.register_btn_wancheng.setOnClickListener(this);
		// The shared preference helper where the new user id and nickname are stored after a
		// successful registration.
		preferenceUtil = SharePreferenceUtil.getSharePreferenceUtil();

	}

	@Override
	public void startLoadModel(boolean isFirstLoad, boolean requestResult)
	{
		return;
	}

	@Override
	public void onListItemClick(final VKListView listview, final VKListViewCellModel cell, final int index)
	{
		return;
	}

	@Override
	public void onClick(View v)
	{
		final String pwd = register_edittext_pwd.getText().toString().trim();
		final String qpwd = register_edittext_qupwd.getText().toString().trim();
		// If the passwords differ, nothing happens: no request and no message. Two empty fields
		// count as matching and are sent.
		if (pwd.equals(qpwd))
		{
			if (tujianren == null)
			{
				VKProgressView.showNormal(this, false);
				HashMap<String, String> params = new HashMap<String, String>();
				// The phone number is sent as both username and phone.
				params.put("username", phone);
				params.put("pwd", pwd);
				params.put("phone", phone);
				params.put("vercode", vercode);
				Map<String, String> map = new HashMap<String, String>();
				try
				{
					/*
					 * * 加密后的参数
					 */
					JSONObject jsonObject = new JSONObject(params);
					String encrypted = VKDES_PLUS.Encrypt(jsonObject.toString());
					map.put("para", encrypted);
				}
				catch (Exception e)
				{

				}
				// The reply is decrypted with VKDES_PLUS and parsed as JSON with an errcode
				// string.
				VKHttpClient.post("regist", new RequestParams(map), new AsyncHttpResponseHandler()
				{

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
					{
						VKProgressView.dissmiss();
						String response = new String(responseBody);
						/*** 解密后的数据 ***/
						String decrypted = VKDES_PLUS.Decrypt(response);
						// msg stays empty on success or an unlisted errcode, so the toast below
						// shows empty text in those cases.
						String msg = "";
						try
						{
							JSONObject object = new JSONObject(decrypted);
							if (object != null)
							{
								if (object.getString("errcode").equals("2"))
								{
									msg = "用户名存在";
								}
								else if (object.getString("errcode").equals("0"))
								{
									// The new account id is read from data.id. A missing data
									// object throws JSONException, which skips storing and
									// navigation.
									String userId = object.getJSONObject("data").getString("id");
									preferenceUtil.setUserId(userId);
									preferenceUtil.setUserNickName(phone);
									// AGGlobalManager.ret is set to true only in this no-referrer
									// branch.
									AGGlobalManager.ret = true;
									VKMessageFramework.postMessage("login_message", new VKMessageModel("注册"));
									// 手势
									Intent intent = new Intent(AGRegister_three.this, CreateGesturePasswordActivity.class);
									intent.putExtra("todo", "login");
									startActivity(intent);
								}
								else if (object.getString("errcode").equals("3"))
								{
									msg = "该手机号码已经使用";
								}
								else if (object.getString("errcode").equals("6"))
								{
									msg = "推荐人不存在";
								}
								else if (object.getString("errcode").equals("5"))
								{
									msg = "验证码输入错误";
									// Finishing returns to AGRegister_two, where the code can be
									// typed again. On success this screen is not finished.
									finish();
								}

							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
						Toast.makeText(AGRegister_three.this, msg, Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
					{
						VKProgressView.dissmiss();
					}
				});

			}
			else
			{
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("username", phone);
				params.put("pwd", pwd);
				// Here the referrer is sent as "agent", whereas the code request used
				// "parentphone".
				params.put("agent", tujianren);
				params.put("phone", phone);
				params.put("vercode", vercode);
				Map<String, String> map = new HashMap<String, String>();
				try
				{
					/*
					 * * 加密后的参数
					 */
					JSONObject jsonObject = new JSONObject(params);
					String encrypted = VKDES_PLUS.Encrypt(jsonObject.toString());
					map.put("para", encrypted);
				}
				catch (Exception e)
				{

				}
				VKHttpClient.post("regist", new RequestParams(map), new AsyncHttpResponseHandler()
				{

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
					{
						// Unlike the other branch, this handler neither shows nor dismisses a
						// progress view, and it defines no failure callback.
						String response = new String(responseBody);
						/*** 解密后的数据 ***/
						String decrypted = VKDES_PLUS.Decrypt(response);
						String msg = "";
						try
						{
							JSONObject object = new JSONObject(decrypted);
							if (object != null)
							{
								if (object.getString("errcode").equals("2"))
								{
									msg = "用户名存在";
								}
								else if (object.getString("errcode").equals("0"))
								{
									String userId = object.getJSONObject("data").getString("id");
									preferenceUtil.setUserId(userId);
									preferenceUtil.setUserNickName(phone);
									VKMessageFramework.postMessage("login_message", new VKMessageModel("注册"));
									Intent intent = new Intent(AGRegister_three.this, CreateGesturePasswordActivity.class);
									intent.putExtra("todo", "login");
									startActivity(intent);

								}
								else if (object.getString("errcode").equals("3"))
								{
									msg = "该手机号码已经使用";
								}
								else if (object.getString("errcode").equals("6"))
								{
									msg = "推荐人不存在";
								}
								else if (object.getString("errcode").equals("5"))
								{
									msg = "验证码输入错误";
									finish();
								}
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
						Toast.makeText(AGRegister_three.this, msg, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}

	}

}
