/*
 * A "earn coins" screen that lists fixed reward tasks and acts when a task's button is pressed.
 * initNavigationView configures an AGEarnCornDatasource for the "recordlist" request, with the
 * user id and state "1". It sets itself as the button listener and pre-marks the sign-in as done
 * when the stored sign-in date equals today's date string. A cell button press is routed by
 * substring of the row title to one of four actions: sign-in, purchase navigation, app sharing or
 * gift exchange. Sign-in posts encrypted fields to "usersign" and, on success or errcode "3",
 * flips the datasource's isSigned flag, reloads the list and stores today's date.
 */
package com.cydetix.tou1717.recommend;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cydetix.tou1717.AGMainActivity;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.AGShareAppManager;
import com.cydetix.tou1717.utils.AGUtils;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.view.AGEmptyView;
import com.cydetix.view.AGNavigationListActivity;
import com.cydetix.view.PPAlertView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;
import com.quarira.framework.message.VKMessageFramework;
import com.quarira.framework.message.VKMessageModel;
import com.quarira.framework.utils.VKDES_PLUS;
import com.quarira.framework.utils.VKUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AGEarnCornActivity extends AGNavigationListActivity implements
		AGCellButtonClickListener
{
	/**
	 * This field is shared by initNavigationView and the sign-in response handler; the handler
	 * flips its isSigned flag and reloads it.
	 */
	AGEarnCornDatasource mListDatasource;
	String share;
	String wxtitle;
	UMImage localImage;
	String url;
	/**
	 * Used as both the message name and the message payload when a new sign-in succeeds.
	 */
	public static final String QIAN_DAO = "QIANDAO";
	UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	protected void initNavigationView()
	{
		setContentView(R.layout.activity_main);
		setNormalBackEnable(true);
		setTitle("赚屌丝币");

		SharePreferenceUtil preferenceUtil = SharePreferenceUtil
				.getSharePreferenceUtil();
		String useId = preferenceUtil.getUserId();
		mListDatasource = new AGEarnCornDatasource(this);
		mListDatasource.setBaseUrl("recordlist");
		mListDatasource.addRequestValue("uid", useId);
		mListDatasource.addRequestValue("state", "1");

		// This must be set before the datasource builds its models, because onLoadModel copies
		// this listener into every row.
		mListDatasource.agCellButtonClickListener = this;

		String signedOn = SharePreferenceUtil.getSharePreferenceUtil()
				.getSignUp();
		String today = AGUtils.getCurrentDateString();
		// The stored value is written with the same AGUtils.getCurrentDateString() format after a
		// sign-in, so an equal string means the user already signed in today.
		if (signedOn != null && signedOn.length() > 0 && today.equals(signedOn))
		{
			mListDatasource.isSigned = true;
		}

		getListView().setListDatasource(mListDatasource);
		getListView().getRefreshableView().setDividerHeight(1);
		getListView().getRefreshableView()
				.setSelector(R.color.transparent);
		// Pull-to-refresh is turned off, so the list reloads only through reloadDatasource.
		getListView().setPullToRefreshEnabled(false);
	
		getListView().setEmptyView(AGEmptyView.AGEmptyTextView(this));
	}

	@Override
	public void startLoadModel(boolean isFirstLoad, boolean requestResult)
	{

	}

	@Override
	public void onListItemClick(VKListView listview, VKListViewCellModel model,
			int index)
	{

	}

	@Override
	public void agCellButtonClickListener(VKListViewCell cell,
			VKListViewCellModel model, Object sender)
	{
		// True only when model's class is AGEarnCornModel or one of its supertypes; subclasses of
		// AGEarnCornModel do not match.
		if (model.getClass().isAssignableFrom(AGEarnCornModel.class))
		{
			AGEarnCornModel m = (AGEarnCornModel) model;
			// Routing matches substrings of the titles built in AGEarnCornDatasource: "每日签到"
			// matches 签到, and "购买金多宝产品" matches 金多宝. Changing a title there can silently break its
			// action here.
			if (m.titleText.contains("签到"))
			{
				signUp();
			}
			else if (m.titleText.contains("金多宝"))
			{
				Intent intent=new Intent(this,AGMainActivity.class);
				// The purchase rows open AGMainActivity with panduan "1" and also post "goumai" on
				// "login_message".
				intent.putExtra("panduan", "1");
				startActivity(intent);
				VKMessageFramework
				.postMessage("login_message", new VKMessageModel("goumai"));
			}
			else if (m.titleText.contains("屌丝宝"))
			{
				Intent intent=new Intent(this,AGMainActivity.class);
				intent.putExtra("panduan", "1");
				startActivity(intent);
				VKMessageFramework
				.postMessage("login_message", new VKMessageModel("goumai"));
			}
			else if (m.titleText.contains("分享"))
			{
				AGShareAppManager.shareApp(this, this);
			}	
			else if (m.titleText.contains("兑换"))
			{ 
				Intent intent = new Intent(this, AGGiftChangeCornActivity.class);
				startActivity(intent);
			}
		}
	}

	private void signUp()
	{
		Map<String, String> params = new HashMap<String, String>();
		HashMap<String, String> fields = new HashMap<String, String>();
		fields.put("id", SharePreferenceUtil.getSharePreferenceUtil()
				.getUserId());
		// The sign-in request carries the user id, this device's id and a fixed phonetype of "1".
		fields.put("device", VKUtils.getDeviceId(this));
		fields.put("phonetype", "1");
		// If encryption throws, params stays empty and the request goes out without para.
		try
		{
			JSONObject jsonObject = new JSONObject(fields);
			String para = VKDES_PLUS.Encrypt(jsonObject.toString());
			params.put("para", para);
		}
		catch (Exception e)
		{
		}
		VKHttpClient.post("usersign", new RequestParams(params),
				new AsyncHttpResponseHandler()
				{

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody)
					{
						String body = new String(responseBody);
						String json = VKDES_PLUS.Decrypt(body);

						try
						{
							JSONObject jsonObject = new JSONObject(json);
							if (jsonObject != null)
							{
								String msg;
								// On errcode "0" the list is redrawn with the sign-in button
								// disabled, today's date is stored, and QIAN_DAO is broadcast.
								if (jsonObject.getString("errcode").equals("0"))
								{
									mListDatasource.isSigned = true;
									mListDatasource.reloadDatasource();
									String time = AGUtils
											.getCurrentDateString();
									SharePreferenceUtil
											.getSharePreferenceUtil().setSignUp(
													time);
									msg = "签到成功";
									VKMessageFramework
											.postMessage(QIAN_DAO, new VKMessageModel(QIAN_DAO));
								}
								else if (jsonObject.getString("errcode")
										.equals("3"))
								{
									msg = jsonObject.getString("errmsg");
									mListDatasource.isSigned = true;
									mListDatasource.reloadDatasource();
									String time = AGUtils
											.getCurrentDateString();
									SharePreferenceUtil
											.getSharePreferenceUtil().setSignUp(
													time);
								}
								else
								{

									msg = jsonObject.getString("errmsg");
								}
								// The dialog appears for all three errcode branches; a response
								// that fails to parse shows nothing.
								PPAlertView.showDialog(
										AGEarnCornActivity.this, msg);
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}

					}

				});
	}
}
