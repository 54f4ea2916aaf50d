/*
 * Shows a product's detail page in a web view, with a bottom button for investing. initView reads
 * the intent extras and loads the url. It then asks bottomEnable whether the product is still
 * open, which depends on the end time and state in the PROJECT_DETAIL JSON; if not, it labels and
 * disables the button. A click goes through the login and checkTouEnable checks, then posts an
 * encrypted "luckmoney" request tagged "0". On success, the response body and the project extras
 * are passed to AGBuyActivity. checkTouEnable may instead send the user to login, to diao's
 * "hfpay" request or to a recharge prompt.
 */
package com.cydetix.tou1717.utils;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cydetix.tou1717.AGInvestmentEntit;
import com.cydetix.tou1717.Login.AGLogin;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.account.item.AGRecharge;
import com.cydetix.tou1717.buy.AGBuyActivity;
import com.cydetix.tou1717.view.ProgressWebView;
import com.cydetix.view.PPAlertView;
import com.quarira.framework.customview.VKProgressView;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.httpclient.VKHttpResponseInterface;
import com.quarira.framework.utils.VKDES_PLUS;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情页
 */
public class AGProjectDetailActivity extends AGNavigationActivity implements
		View.OnClickListener, VKHttpResponseInterface {
	public static final String ID_KEY = "id";
	/**
	 * The extra under this key must be exactly "true" for the bottom bar to appear once a page
	 * finishes loading.
	 */
	public static final String SHOW_BOTTOM = "hidden";
	public static final String TITLE_KEY = "title";
	public static final String URL_KEY = "url";
	/**
	 * Product JSON, parsed into AGInvestmentEntit by bottomEnable and checkTouEnable and forwarded
	 * to AGBuyActivity.
	 */
	public static final String PROJECT_DETAIL = "projectdetail";
	/**
	 * Int extra, 0 when absent; it picks the fallback minimum amount in checkTouEnable and is
	 * forwarded to AGBuyActivity.
	 */
	public static final String PROJECT_TYPE = "projecttype";

	private ProgressWebView mWebView;
	private RelativeLayout mBottomLayout;
	private Button mLijitouziBtn;

	private String title;
	private String url;
	private String hidden;
	private String mProjectId;
	TextView vknavigationcenter;

	private SharePreferenceUtil preferenceUtil;

	@Override
	protected void iniView() {
		// requestWindowFeature has to run before setContentView, so it comes before initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView();
	}

	protected void initView() {
		setContentView(R.layout.webview_detal);
		setNormalBackEnable(true);

		preferenceUtil = SharePreferenceUtil.getSharePreferenceUtil();

		// The activity must be started with extras, since getExtras() returns null otherwise and
		// these calls throw.
		url = getIntent().getExtras().getString(URL_KEY);
		title = getIntent().getExtras().getString(TITLE_KEY);
		hidden = getIntent().getExtras().getString(SHOW_BOTTOM);
		mProjectId = getIntent().getExtras().getString(ID_KEY);
		server_time = getIntent().getStringExtra("server_time");
		end_time = getIntent().getStringExtra("end_time");
		state = getIntent().getStringExtra("state");

		setTitle(title);

		vknavigationcenter = (TextView) findViewById(R.id.vknavigationcenter);

		mBottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom_layout);
		mLijitouziBtn = (Button) findViewById(R.id.btn_lijitouzi);
		mLijitouziBtn.setOnClickListener(this);
		// A non-null label means investing is closed: the button shows that label, is disabled and
		// turned gray. A null result keeps the button's layout text and leaves it enabled.
		if (bottomEnable() != null) {
			mLijitouziBtn.setText(bottomEnable());
			mLijitouziBtn.setEnabled(false);
			mLijitouziBtn.setBackgroundColor(Color.GRAY);
		}

		mWebView = (ProgressWebView) findViewById(R.id.webviewb);
		mWebView.setDownloadEnable(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view,
					String url) {
				// Following any link from a page whose title is the detail title switches the
				// displayed title; title itself stays unchanged.
				if ("项目详情".equals(title)) {
					setTitle("产品公告");
				}
				view.loadUrl(url);
				// Returning true after loadUrl keeps followed links inside this web view.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Once shown, the bar is never hidden again by later page loads.
				if ("true".equals(hidden)) {
					mBottomLayout.setVisibility(View.VISIBLE);
				}
			}
		});

		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		// With the wide viewport, this zooms the page out to fit the screen width.
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		SharePreferenceUtil sp = SharePreferenceUtil.getSharePreferenceUtil();
		// A logged-out user only gets a toast here; checkTouEnable, reached otherwise, opens the
		// login screen itself.
		if (sp.getUserId().equals("") || sp.getUserId() == null) {
			Toast.makeText(this, "对不起,您尚未登录,请登录后重试", Toast.LENGTH_SHORT).show();
		} else if (mProjectId != null && sp.getUserId() != null) {
			if (checkTouEnable()) {
				// The button stays disabled until onSuccess or onFailure re-enables it, so only
				// one request runs at a time.
				mLijitouziBtn.setEnabled(false);

				HashMap<String, String> params = new HashMap<String, String>();
				params.put("uid", sp.getUserId());
				params.put("state", "0");
				VKProgressView.showNormal(this, false);
				// Tag "0" comes back to onSuccess and onFailure, which this activity receives as
				// the VKHttpResponseInterface.
				VKHttpClient.postEncrypt("0", "luckmoney", params, this);
			}
		}

	}

	@Override
	public void onSuccess(Object tag, int statusCode, Header[] headers,
			byte[] body) {
		VKProgressView.dissmiss();

		mLijitouziBtn.setEnabled(true);

		// Tag "0" marks the request sent from onClick. onFailure below only tells of the failure.
		if ("0".equals(tag)) {
			// The raw body is decoded with the platform charset and forwarded without parsing.
			jump(new String(body));
		}
	}

	@Override
	public void onFailure(Object tag, int statusCode, Header[] headers,
			byte[] body, Throwable error) {
		VKProgressView.dissmiss();

		mLijitouziBtn.setEnabled(true);

		// Every failure, whatever its tag, only shows this network toast.
		Toast.makeText(this, "温馨提示:您的网络好像有点儿问题哟~", Toast.LENGTH_SHORT).show();
	}

	public void jump(String response) {
		Intent intent = new Intent(this, AGBuyActivity.class);
		intent.putExtra(AGBuyActivity.DISCOUNT_VALUE, response);
		// Each value is copied from this activity's own intent, with PROJECT_TYPE defaulting to 0.
		intent.putExtra(AGBuyActivity.PROJECT_TYPE, getIntent().getIntExtra(
				PROJECT_TYPE, 0));
		intent.putExtra(AGBuyActivity.PROJECT_ID, mProjectId);
		intent.putExtra(AGBuyActivity.PROJECT_DETAIL,
				getIntent().getStringExtra(PROJECT_DETAIL));
		startActivity(intent);
	}

	/**
	 * Set to now minus the end time, so it is positive once the end has passed. Being a field, it
	 * keeps its value between calls.
	 */
	long dayCount;// 相差的毫秒数
	String server_time;
	String end_time;
	String state;

	/**
	 * Returns null when the product can still be invested in, otherwise a label for the button.
	 * Example: end "2030-01-01 00:00:00" and now "2029-12-31 23:00:00" give dayCount -3600000,
	 * which leads to the state lookup.
	 */
	public String bottomEnable() {
		String mProjectDetail = getIntent().getStringExtra(PROJECT_DETAIL);

		String ended = "产品已结束";

		try {
			AGInvestmentEntit mCurrentInveset = JSON.parseObject(
					mProjectDetail, AGInvestmentEntit.class);
			String endTime = mCurrentInveset.end_time;
			Date dt = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Formatting and reparsing the current time drops its milliseconds, so both times
			// compare at whole seconds in the default time zone.
			String now = sdf.format(dt);
			try {
				long endMillis = sdf.parse(endTime).getTime();
				long nowMillis = sdf.parse(now).getTime();
				dayCount = (nowMillis - endMillis);
			} catch (ParseException e) {
				// On a parse failure dayCount keeps its previous value, zero on the first call,
				// which leads to the else branch.
				e.printStackTrace();
			}

			// This holds only for a negative dayCount, meaning the end time is still ahead; at or
			// after it, the else label is returned.
			if (dayCount <= 0 && dayCount != 0) {
				if (mCurrentInveset != null) {
					// Only state "0" returns null. States "3" and "5" share one label, and an
					// unlisted state falls through to the ended label.
					if ("0".equals(mCurrentInveset.state)) {
						return null;
					} else if ("1".equals(mCurrentInveset.state)) {
						return "还款中";
					} else if ("2".equals(mCurrentInveset.state)) {
						return "已成功退出";
					} else if ("3".equals(mCurrentInveset.state)) {
						return "募集已满,成立中";
					} else if ("4".equals(mCurrentInveset.state)) {
						return "产品已结束";
					} else if ("5".equals(mCurrentInveset.state)) {
						return "募集已满,成立中";
					} else if ("6".equals(mCurrentInveset.state)) {
						return "募集期已到";
					}
				}
				return ended;
			} else {
				return "募集期已到";
			}
		} catch (Exception e) {

		}

		// Reached only after an exception above, such as a detail that can't be parsed.
		return ended;
	}

	private boolean checkTouEnable() {
		double moneyAllCount = 0;
		if (AGGlobalManager.getGlobalManager().getSelfInfo() != null) {
			try {
				// Thousands separators are removed, so "12,345.67" becomes 12345.67. A missing or
				// unparsable balance leaves 0.
				moneyAllCount = Double.valueOf(AGGlobalManager
						.getGlobalManager().getSelfInfo().AvlBal
						.replace(",", ""));
			} catch (Exception e) {

			}
		}
		// -1 marks "no minimum found". Project types 0 to 2 then use 10000 and type 3 uses 100.
		// Any other type keeps -1, so a zero balance still passes, since 0 - (-1) = 1.
		double lowest_money = -1;
		String mProjectDetail = getIntent().getStringExtra(PROJECT_DETAIL);
		try {
			AGInvestmentEntit mCurrentInveset = JSON.parseObject(
					mProjectDetail, AGInvestmentEntit.class);
			lowest_money = Double.valueOf(mCurrentInveset.lowest_money);
		} catch (Exception e) {

		}
		if (lowest_money == -1) {
			int mProjectType = getIntent().getIntExtra(PROJECT_TYPE, 0);
			switch (mProjectType) {
			case 0:
			case 1:
			case 2:
				lowest_money = 10000.00;
				break;
			case 3:
				lowest_money = 100.00;
				break;
			default:
				break;
			}
		}

		boolean canInvest = false;// 是否能投

		// Opening the login screen returns false, so no request is sent.
		if (preferenceUtil.getUserId().equals("")
				|| preferenceUtil.getUserId() == null) {

			Intent intent = new Intent(this, AGLogin.class);
			startActivity(intent);

		} else {

			// An empty value from getHuifuzhanghao starts diao and returns false.
			if (preferenceUtil.getHuifuzhanghao().equals("")
					|| preferenceUtil.getHuifuzhanghao() == "") {
				diao();
			} else {
				// With a balance of 8000 and a minimum of 10000, the difference is -2000, so the
				// dialog shows a shortfall of 2000.0 and the method returns false.
				if (moneyAllCount - lowest_money < 0) {
					PPAlertView.showSelectDialog(this, "温馨提示",Html.fromHtml("哎呀,您的账户余额不足,只差<font color=red>"+(lowest_money-moneyAllCount)+"</font>元就能立即拥有此款产品拉,立即充值"),new PPAlertView.PPDialogInterface() {		
						@Override
						public void clickWithIndex(int index) {
							// Only index 1 opens AGRecharge; any other index does nothing here.
							if (index == 1) {
								Intent intent = new Intent(
										AGProjectDetailActivity.this,
										AGRecharge.class);
								// NO_HISTORY drops the recharge screen from the back stack once it
								// is left, and SINGLE_TOP reuses it if it is already on top.
								intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
										| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(intent);
							}
						}
					});
				} else {
					canInvest = true;
				}
			}

		}
		return canInvest;
	}

	/**
	 * Posts the user id as JSON, encrypted with VKDES_PLUS into the "para" form field, to "hfpay".
	 * The reply is decrypted and parsed. Errcode "0" opens the returned data.url in
	 * Webview_activity, and errcode "2" sets a message. If encryption throws, the post is sent
	 * without "para".
	 */
	private void diao() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("id", preferenceUtil.getUserId());

		Map<String, String> hashmap = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(map);
			String para = VKDES_PLUS.Encrypt(jsonObject.toString());
			hashmap.put("para", para);
		} catch (Exception e) {

		}

		VKHttpClient.post("hfpay", new RequestParams(hashmap),
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String result = new String(responseBody);
						String para = VKDES_PLUS.Decrypt(result);
						String msg = "";
						try {
							JSONObject jsonObject = new JSONObject(para);
							if (jsonObject != null) {
								if (jsonObject.getString("errcode")
										.equals("0")) {
									msg = "注册成功";
									msg = "登录汇付成功";

									String url = jsonObject
											.getJSONObject("data").getString(
													"url");
									Intent intent = new Intent(
											AGProjectDetailActivity.this,
											Webview_activity.class);
									intent.putExtra("url", url);
									intent.putExtra("title", "汇付天下");
									startActivity(intent);
								} else if (jsonObject.getString("errcode")
										.equals("2")) {
									msg = "该用户不存在";
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The toast appears on every success callback, with empty text for other
						// errcodes or when the JSON can't be parsed.
						Toast.makeText(AGProjectDetailActivity.this, msg, Toast.LENGTH_SHORT)
								.show();
					}
				});

	}
}
