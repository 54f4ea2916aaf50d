/*
 * Home screen: a list that only refreshes from the top, fed by "homeIndex" with the stored user
 * id, under a title bar whose colour and texts follow three stored values: the user id, the
 * payment account and getisTrue. Messages under "login_message" re-send the current id, reload the
 * list and redraw the bar, and also refresh the user when the value is "123"; onResume refreshes
 * the user and redraws as well. When logged out, taps on tabulation rows post "touzi" and the
 * register text opens registration. When logged in, product rows open project detail and the
 * payment prompt opens a payment account or posts "touzi".
 */
package com.cydetix.tou1717.page;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cydetix.tou1717.AGInvestmentEntit;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.register.AGRegister_one;
import com.cydetix.tou1717.utils.AGGlobalManager;
import com.cydetix.tou1717.utils.AGProjectDetailActivity;
import com.cydetix.tou1717.utils.AGUtils;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.tou1717.utils.Webview_activity;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.framework.activity.VKNavigationBar;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;
import com.quarira.framework.message.VKMessageFramework;
import com.quarira.framework.message.VKMessageInterface;
import com.quarira.framework.message.VKMessageModel;
import com.quarira.framework.utils.VKDES_PLUS;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AGHomeActivity extends AGNavigationListActivity implements View.OnClickListener,
		VKMessageInterface {

	public RelativeLayout mBacbgroudColour;
	public TextView mTitleLabel;// 标题
	public TextView mTitleImage, mTitleImage2;
	public TextView mTitleRight, mTitleRight2;
	private SharePreferenceUtil mPreference;
	Intent mIntent;
	AGHomeDatasout mDatasout;
	AGGlobalManager mManager;
	VKNavigationBar mNavigationBar;
	VKListView mlistView;

	/*
	 * -----------------------------------------------------------------------
	 * ------------------- 【主要流程】
	 * ---------------------------------------------------
	 * --------------------
	 */

	@Override
	protected void initNavigationView() {
		setContentView(R.layout.shouye_listview);
		// Messages posted under this key are delivered to vkMessageHandler.
		VKMessageFramework.registMessage("login_message", this);
		mPreference = SharePreferenceUtil.getSharePreferenceUtil();
		mDatasout = new AGHomeDatasout(this);
		mDatasout.setBaseUrl("homeIndex");

		// The id is read once here; vkMessageHandler adds it again so a later login reaches the
		// request.
		mDatasout.addRequestValue("id", mPreference.getUserId());
		
		getListView().setListDatasource(mDatasout);
		getListView().getRefreshableView().setDividerHeight(1);

		mManager = AGGlobalManager.getGlobalManager();
		// Must run before changeNavigationForm, which uses the title views found here; otherwise
		// those fields are still null.
		initializationView();

		changeNavigationForm();
		getListView().setHeadRefreshOnly(true);
		getListView().setFocusable(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mManager.refreshUser(this, null);
		// Redrawing on each return makes the bar follow login or payment changes made on other
		// screens.
		changeNavigationForm(); // 显示界面
	}

	@Override
	public void startLoadModel(boolean isFirstLoad, boolean requestResult) {

	}

	// 列表点击事件
	@Override
	public void onListItemClick(VKListView listview, VKListViewCellModel item, int index) {

		mIntent = new Intent();
		// When logged out, only the two tabulation row types react, both by posting "touzi"; when
		// logged in, only product rows react.
		if (!checkLogin()) {
			if (item.getClass().isAssignableFrom(AGTabulationMode.class)) {
				skipManActivity();
			} else if (item.getClass().isAssignableFrom(AGTabulationHomeMode.class)) {
				skipManActivity();
			}
		} else {

			if (item.getClass().isAssignableFrom(AGProductMode.class)) {
				AGProductMode productMode = (AGProductMode) item;
				List<AGInvestmentEntit> list;
				// Any getisTrue value other than "0", null included, picks the newer list, and "0"
				// picks the older one; the chosen list must hold at least one item for get(0).
				if (!"0".equals(mPreference.getisTrue())) {
					list = productMode.newer;
				} else {
					list = productMode.older;
				}
				AGInvestmentEntit model = list.get(0);
				String url = "";
				mIntent = new Intent(this, AGProjectDetailActivity.class);
				mIntent.putExtra("title", "项目详情");
				mIntent.putExtra("hidden", "true");
				// Only an exact AGInvestmentEntit fills id, type and details; anything else opens
				// the detail screen with an empty url.
				if (model.getClass().isAssignableFrom(AGInvestmentEntit.class)) {
					url = AGUtils.getProductDetailBaseUrl(model.pid, SharePreferenceUtil.getSharePreferenceUtil().getUserId());
					mIntent.putExtra("id", model.pid);
					int type = 0;
					try {
						// Type stays 0 when the string is null or not a whole number.
						type = Integer.valueOf(model.type);
					} catch (Exception e) {

					}
					mIntent.putExtra("projecttype", type);
					mIntent.putExtra("projectdetail", JSON.toJSONString(model.getPropertyMap()));
				}
				mIntent.putExtra("url", url);

				startActivity(mIntent);
			}
		}

	}

	/******
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		mIntent = new Intent();
		if (!checkLogin()) {
			// When logged out, only the register text reacts; when logged in, only the payment
			// prompt does. mTitleImage uses this listener but matches neither case.
			switch (v.getId()) {
			// 注册
			case R.id.title_right_text:
				mIntent.setClass(this, AGRegister_one.class);
				startActivity(mIntent);
				break;
			}
		} else {
			switch (v.getId()) {
			// 汇付开户
			case R.id.title_right_text2:
				// Without a payment account this starts opening one; with an account, a getisTrue
				// other than "0" posts "touzi", and "0" does nothing.
				if (!checkPay()) {
					openPay();
				} else {
					if (!"0".equals(mPreference.getisTrue())) {
						VKMessageFramework.postMessage("login_message", new VKMessageModel("touzi"));
					}
				}
				break;
			}
		}
	}

	/*
	 * ----------------------------------------------------------------------- 【辅助方法】
	 * ------------------------------------------------------
	 * ------------------
	 */

	private void hideTitles() {
		// Hiding all five views first lets changeNavigationForm show only what the current state
		// needs.
		mTitleRight2.setVisibility(View.INVISIBLE);
		mTitleImage2.setVisibility(View.INVISIBLE);
		mTitleRight.setVisibility(View.INVISIBLE);
		mTitleImage.setVisibility(View.INVISIBLE);
		mTitleLabel.setVisibility(View.INVISIBLE);
		// 注册
		mTitleRight.setVisibility(View.INVISIBLE);
		mTitleImage.setVisibility(View.INVISIBLE);
		mTitleLabel.setVisibility(View.INVISIBLE);
	}

	/*
	 * 判断是否登陆
	 */
	private boolean checkLogin() {
		// Logged in means the stored user id is non-empty.
		return !mPreference.getUserId().equals("") && mPreference.getUserId() != "" && mPreference.getUserId() != null;
	}

	/*
	 * 判断是否开通汇付
	 */
	private boolean checkPay() {

		// Payment counts as open when the stored getHuifuzhanghao value is non-empty.
		return !mPreference.getHuifuzhanghao().equals("") && mPreference.getHuifuzhanghao() != null && mPreference.getHuifuzhanghao() != "";
	}

	// 去投资
	private void skipManActivity() {
		VKMessageFramework.postMessage("login_message", new VKMessageModel("touzi"));
	}

	// 显示界面
	private void changeNavigationForm() {
		// 清空背景色界面
		hideTitles();
		// 未登陆
		if (!checkLogin()) {
			// 背景颜色为红色
			mBacbgroudColour.setBackgroundColor(getResources().getColor(R.color.long_hong));
			// Logged out: a red bar showing mTitleImage and the register text in mTitleRight.
			mTitleRight.setVisibility(View.VISIBLE);
			mTitleImage.setVisibility(View.VISIBLE);
			mTitleImage.setText("一起一起投");
			mTitleRight.setText("免费注册");
		} else {
			// Logged in, mTitleImage2 always shows. Without a payment account the open-payment
			// prompt appears; with one, getisTrue "0" turns the bar red with only the title label,
			// and any other value shows the investment prompt.
			mBacbgroudColour.setBackgroundColor(getResources().getColor(R.color.shouye_denglu));
			mTitleImage2.setVisibility(View.VISIBLE);

			if (!checkPay()) {
				mTitleRight2.setVisibility(View.VISIBLE);
				mTitleRight2.setText("您尚未开通第三方支付请立即开通  >");
			} else {
				if ("0".equals(mPreference.getisTrue())) {
					mBacbgroudColour.setBackgroundColor(getResources().getColor(R.color.long_hong));
					mTitleLabel.setVisibility(View.VISIBLE);
					mTitleLabel.setText("首页");
				} else {
					mTitleRight2.setVisibility(View.VISIBLE);
					mTitleRight2.setText("您尚未完成一笔投资,赶快来体验吧  >");

				}
			}

		}
	}

	// initializationView
	private void initializationView() {
		mBacbgroudColour = (RelativeLayout) findViewById(R.id.relative_title);// 背景
		// 一起一起投
		mTitleImage = (TextView) findViewById(R.id.title_image);
		mTitleImage.setOnClickListener(this);
		// 免费注册
		mTitleRight = (TextView) findViewById(R.id.title_right_text);
		mTitleRight.setOnClickListener(this);
		// 一起投
		mTitleImage2 = (TextView) findViewById(R.id.title_image2);
		// 开通汇付
		mTitleRight2 = (TextView) findViewById(R.id.title_right_text2);
		mTitleRight2.setOnClickListener(this);
		// 首页
		mTitleLabel = (TextView) findViewById(R.id.title_text);

		mlistView = (VKListView) findViewById(R.id.vklistview);
	}

	// 汇付开户
	private void openPay() {
		// Sends the user id as a JSON object, encrypted with VKDES_PLUS, in the "para" field to
		// "hfpay"; if encryption throws, the request goes out without para.
		Map<String, String> map = new HashMap<String, String>();

		map.put("id", mPreference.getUserId());
		Map<String, String> hashmap = new HashMap<String, String>();

		try {
			JSONObject jsonObject = new JSONObject(map);
			String para = VKDES_PLUS.Encrypt(jsonObject.toString());
			hashmap.put("para", para);
		} catch (Exception e) {
		}

		VKHttpClient.post("hfpay", new RequestParams(hashmap), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				// The reply is decrypted and parsed: errcode "0" opens a web view at data.url, "2"
				// gives a user-not-found message, and any other code or a JSON error shows a toast
				// with empty text.
				String result = new String(responseBody);
				String para = VKDES_PLUS.Decrypt(result);
				String msg = "";
				try {
					JSONObject jsonObject = new JSONObject(para);
					if (jsonObject != null) {
						if (jsonObject.getString("errcode").equals("0")) {
							msg = "注册成功";
							msg = "登录汇付成功";
							String url = jsonObject.getJSONObject("data")
									.getString("url");
							mIntent = new Intent(AGHomeActivity.this,
									Webview_activity.class);
							mIntent.putExtra("url", url);
							mIntent.putExtra("title", "汇付天下");
							startActivity(mIntent);
						} else if (jsonObject.getString("errcode").equals("2")) {
							msg = "该用户不存在";
						}
					}
				} catch (JSONException e1) {

				}
				Toast.makeText(AGHomeActivity.this, msg, Toast.LENGTH_SHORT).show();
			}

		});

	}

	@Override
	public void vkMessageHandler(VKMessageModel message) {

		// Only "123" refreshes the user, but every message, "touzi" included, re-sends the current
		// id, reloads the list and redraws the bar.
		if (message.mMessageValue.equals("123")) {

			mManager.refreshUser(this, null);

		}
		mDatasout.addRequestValue("id", mPreference.getUserId());
		mDatasout.reloadDatasource();
		changeNavigationForm(); // 显示界面
	}

}
