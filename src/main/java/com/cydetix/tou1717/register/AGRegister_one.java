/*
 * First step of registration: collects a phone number and an optional referrer phone, then asks
 * the server to send a verification code. Every request packs its parameters into a JSON object,
 * encrypts it with VKDES_PLUS and sends it as the single "para" field. Every reply is decrypted
 * the same way before it is parsed. When "getcode" returns errcode "0" and a referrer was typed, a
 * second "uservalidate" request must return errcode "2" before AGRegister_two opens. Without a
 * referrer the screen moves on directly. Tapping the agreement text instead calls postEncrypt with
 * tag "1", whose reply lands in this class's onSuccess and opens the agreement URL in
 * Webview_activity.
 */
package com.cydetix.tou1717.register;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cydetix.httpresponse.AGHttpResponse;
import com.cydetix.httpresponse.AGHttpUrlResponse;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.Webview_activity;
import com.cydetix.view.AGNavigationListActivity;
import com.cydetix.view.AGToast;
import com.quarira.framework.customview.VKProgressView;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.httpclient.VKHttpResponseInterface;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;
import com.quarira.framework.utils.VKDES_PLUS;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AGRegister_one extends AGNavigationListActivity implements View.OnClickListener, VKHttpResponseInterface
{
	private TextView register_xieyi;
	private TextView register_xieyi2;
	private Button register_btn;
	private EditText register_edittext_phone;
	private EditText register_edittext_tuijianren;
	/**
	 * Agreement toggle. It starts true, so the agreement counts as accepted until the user taps
	 * the checkbox, and onClick refuses to request a code while it is false.
	 */
	private boolean flag = true;
	private TextView register_checkbox;
	/**
	 * Holds the last failure text shown for a getcode reply; it is written only there.
	 */
	private String msg;

	private boolean falg = true;
	String url;

	/**
	 * Builds the screen and wires the agreement text, the checkbox and the submit button to
	 * onClick. The two edit texts are read only when a click arrives.
	 */
	@Override
	protected void initNavigationView()
	{
		setContentView(R.layout.activity_register_one);
		setNormalBackEnable(true);
		setTitle("注册");
		register_xieyi = (TextView) findViewById(R.id.register_xieyi);
		register_xieyi.setOnClickListener(this);
		// Renders the sentence in grey with the agreement name in blue; the whole TextView is the
		// click target.
		register_xieyi.setText(Html.fromHtml("<font color=#696969>我同意《 </font> <font color=#0060a5> 一起一起投注册协议</font> <font color=#696969> 》 </font>"));
		register_checkbox = (TextView) findViewById(R.id.register_checkbox);
		register_checkbox.setOnClickListener(this);
		register_btn = (Button) findViewById(R.id.register_btn);
		register_btn.setOnClickListener(this);
		register_edittext_phone = (EditText) findViewById(R.id.register_edittext_phone);
		register_edittext_tuijianren = (EditText) findViewById(R.id.register_edittext_tuijianren);

	}

	/**
	 * Left empty because this screen loads no list model and has no list items to handle.
	 */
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
		// Both fields are read and trimmed on every click, whichever view was tapped. They are
		// final so the nested response handlers can still use them after onClick returns.
		final String phone = register_edittext_phone.getText().toString().trim();
		final String tuijianren = register_edittext_tuijianren.getText().toString().trim();
		// One Intent is created up front and reused by whichever navigation path the response
		// handlers take.
		final Intent intent = new Intent();
		switch (v.getId())
		{
		case R.id.register_checkbox:
			flag = !flag;
			// flag true shows icon_renwu_checkbox, and false shows icon_renwuxuan.
			register_checkbox.setBackgroundResource(flag ? R.drawable.icon_renwu_checkbox : R.drawable.icon_renwuxuan);
			break;
		case R.id.register_xieyi:
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("flag", "1");
			// Tag "1" is handed back to onSuccess(Object tag, ...), where it selects the agreement
			// URL and title.
			VKHttpClient.postEncrypt("1", "xieyi", map, this);
			break;
		case R.id.register_btn:
			if (TextUtils.isEmpty(phone))
			{
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();

			}
			else
			{
				// Only the length is checked, not the characters. For example, a 10-character
				// entry shows the 11-digit toast, while any 11-character entry goes to the server.
				if (phone.length() == 11)
				{

					if (flag)
					{
						// The progress view is dismissed in both callbacks of getcode, but it is
						// not shown around the later uservalidate request.
						VKProgressView.showNormal(this, false);
						Map<String, String> params = new HashMap<String, String>();
						Map<String, String> paramap = new HashMap<String, String>();
						params.put("phone", phone);
						params.put("flag", "1");
						// parentphone is added only when a referrer was typed, so an empty field
						// leaves it out of the payload.
						if (!TextUtils.isEmpty(tuijianren))
						{
							params.put("parentphone", tuijianren);
						}
						try
						{
							/*
							 * * 加密后的参数
							 */
							JSONObject jsonObject = new JSONObject(params);
							String para = VKDES_PLUS.Encrypt(jsonObject.toString());
							paramap.put("para", para);
						}
						catch (Exception e)
						{

						}

						VKHttpClient.post("getcode", new RequestParams(paramap), new AsyncHttpResponseHandler()
						{
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
							{
								VKProgressView.dissmiss();
								// The body is turned into a string with the platform default
								// charset, then decrypted before JSON parsing.
								String response = new String(responseBody);
								/**
								 * 返回的结果
								 */
								String decrypted = VKDES_PLUS.Decrypt(response);
								try
								{
									JSONObject jsonObject = new JSONObject(decrypted);
									if (jsonObject != null)
									{
										// errcode "0" means the code was sent, and "3" and "2"
										// show their messages. Any other errcode shows nothing and
										// leaves the user here.
										if (jsonObject.getString("errcode").equals("0"))
										{
											// With a referrer, navigation waits for uservalidate,
											// even though the code has already been sent at this
											// point.
											if (tuijianren != null && !"".equals(tuijianren))
											{
												Map<String, String> referrerParams = new HashMap<String, String>();
												referrerParams.put("username", tuijianren);
												Map<String, String> referrerParamap = new HashMap<String, String>();
												try
												{
													JSONObject json = new JSONObject(referrerParams);
													String encrypted = VKDES_PLUS.Encrypt(json.toString());
													referrerParamap.put("para", encrypted);
												}
												catch (Exception e)
												{

												}
												VKHttpClient.post("uservalidate", new RequestParams(referrerParamap), new AsyncHttpResponseHandler()
												{

													@Override
													public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
													{
														String response = new String(responseBody);
														String decrypted = VKDES_PLUS.Decrypt(response);
														try
														{
															JSONObject jsonObject = new JSONObject(decrypted);
															if (jsonObject != null)
															{
																// For uservalidate, errcode "2" means the referrer
																// account exists, so the flow continues with both
																// the phone and the referrer. "3" only shows a
																// toast, and the user stays on this screen.
																if (jsonObject.getString("errcode").equals("2"))
																{
																	Toast.makeText(AGRegister_one.this, "推荐人存在", Toast.LENGTH_SHORT).show();
																	intent.setClass(AGRegister_one.this, AGRegister_two.class);
																	intent.putExtra("phone", phone);
																	intent.putExtra("tujianren", tuijianren);
																	startActivity(intent);
																	// Finishing removes this screen, so going back from
																	// step two does not return here.
																	finish();
																}
																else if (jsonObject.getString("errcode").equals("3"))
																{
																	Toast.makeText(AGRegister_one.this, "推荐人不存在", Toast.LENGTH_SHORT).show();
																}

															}
														}
														catch (JSONException e)
														{

															e.printStackTrace();
														}
													}
												});
											}
											else
											{

												// Only the phone is passed on, so AGRegister_two
												// reads a null referrer.
												intent.setClass(AGRegister_one.this, AGRegister_two.class);
												intent.putExtra("phone", phone);
												startActivity(intent);
												finish();
											}
										}
										else
										{
											if (jsonObject.getString("errcode").equals("3"))
											{
												msg = "该手机号码已经使用";
												Toast.makeText(AGRegister_one.this, msg, Toast.LENGTH_SHORT).show();
											}
											else if (jsonObject.getString("errcode").equals("2"))
											{
												msg = "验证码发送失败，请稍后再试";
												Toast.makeText(AGRegister_one.this, msg, Toast.LENGTH_SHORT).show();
											}

										}

									}

								}
								catch (JSONException e)
								{
									e.printStackTrace();
								}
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
						Toast.makeText(AGRegister_one.this, "选择注册协议", Toast.LENGTH_SHORT).show();

					}

				}else
				{
					Toast.makeText(AGRegister_one.this, "手机号码为11位", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Handles replies to VKHttpClient.postEncrypt calls. The body is parsed twice with fastjson:
	 * first into AGHttpResponse to read errcode and errmsg, then into AGHttpUrlResponse for
	 * data.url.
	 */
	@Override
	public void onSuccess(Object tag, int statusCode, Header[] headers, byte[] responseBody)
	{
		try
		{
			AGHttpResponse resp = JSON.parseObject(new String(responseBody), AGHttpResponse.class);
			if ("0".equals(resp.errcode))
			{
				AGHttpUrlResponse urlResponse = JSON.parseObject(new String(responseBody), AGHttpUrlResponse.class);
				Intent intent = new Intent(this, Webview_activity.class);
				// Only tag "1" fills url and title; with any other tag Webview_activity is started
				// without them.
				if ("1".equals(tag))
				{
					intent.putExtra("url", urlResponse.data.url);
					intent.putExtra("title", "注册协议");
				}
				startActivity(intent);
			}
			else
			{
				// A non-zero errcode shows the server's errmsg instead of opening the page.
				AGToast.showToast(this, resp.errmsg);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Object tag, int statusCode, Header[] headers, byte[] responseBody, Throwable error)
	{
		// A failed agreement request only dismisses the progress view and shows no message.
		VKProgressView.dissmiss();

	}

}
