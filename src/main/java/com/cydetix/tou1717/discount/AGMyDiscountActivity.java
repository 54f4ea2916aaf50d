/*
 * Screen listing the user's discounts, loaded by AGMyDiscountDatasource from the "luckmoney"
 * endpoint and filtered by the "state" and "flag" request values. A four-title multi-button
 * rewrites those values and reloads the list. Tapping an item while the filter is state 0 and flag
 * 0 on a discount of type "9" asks for confirmation. It then posts the encrypted uid and discount
 * id to "exchangeHongbaoToMoney" and reloads the list when the call succeeds. A "login_message"
 * with value "123" resets the uid and the filter and then reloads.
 */
package com.cydetix.tou1717.discount;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.view.AGEmptyView;
import com.cydetix.view.AGMultiButton;
import com.cydetix.view.AGMultiButtonListener;
import com.cydetix.view.AGNavigationListActivity;
import com.cydetix.view.AGToast;
import com.quarira.framework.customview.VKProgressView;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;
import com.quarira.framework.message.VKMessageFramework;
import com.quarira.framework.message.VKMessageInterface;
import com.quarira.framework.message.VKMessageModel;
import com.quarira.framework.utils.VKDES_PLUS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的红包页面
 */

public class AGMyDiscountActivity extends AGNavigationListActivity implements
		AGMultiButtonListener, VKMessageInterface {

	AGMultiButton mMultiButton;
	AGMyDiscountDatasource mListDatasource;

	@Override
	protected void initNavigationView() {

		setContentView(R.layout.activity_myproject_layout);
		setTitle("我的红包");
		setNormalBackEnable(true);
		// Registers this activity so vkMessageHandler receives the login message and can refetch
		// with the current user id.
		VKMessageFramework.registMessage("login_message", this);

		// setList
		mListDatasource = new AGMyDiscountDatasource(this);
		// The initial filter, state 0 with flag 0, matches what agMultiButtonChanged sets for
		// index 1000. onListItemClick allows an exchange only under this filter.
		mListDatasource.setBaseUrl("luckmoney");
		mListDatasource.addRequestValue("uid", SharePreferenceUtil
				.getSharePreferenceUtil().getUserId());
		mListDatasource.addRequestValue("state", "0");
		mListDatasource.addRequestValue("flag", "0");
		getListView().setListDatasource(mListDatasource);
		getListView().getRefreshableView().setDividerHeight(0);
		getListView().setEmptyView(
				AGEmptyView.AGEmptyTextView(this, "对不起，暂未找到内容，点击刷新。",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Tapping the empty view reruns the request with the current
								// request values.
								mListDatasource.reloadDatasource();
							}
						}));

		mMultiButton = (AGMultiButton) findViewById(R.id.multi_button);
		mMultiButton.setBackgroundResource(R.color.long_hong);
		ArrayList<String> list = new ArrayList<String>();
		list.add("未使用");
		list.add("冻结中");
		list.add("已使用");
		list.add("已过期");
		// agMultiButtonChanged handles only indices 1000 to 1003. Any other index clears the list
		// and reloads it with the filter unchanged.
		mMultiButton.setButtonTitle(list);
		mMultiButton.setButtonValueChangeListener(this);

	}

	@Override
	public void startLoadModel(boolean isFirstLoad, boolean requestResult) {

	}

	@Override
	public void onListItemClick(VKListView listview, VKListViewCellModel item,
			int index) {
		// The cast holds because AGMyDiscountDatasource creates only AGDiscountModel rows, and it
		// fills discount rather than entit.
		AGDiscountModel model = (AGDiscountModel) item;
		// Checks the datasource's current request values, not the tapped row, so a type "9"
		// discount can be exchanged only while the list is filtered to state 0 and flag 0.
		if ("0".equals(mListDatasource.getRequestValue("state"))
				&& "0".equals(mListDatasource.getRequestValue("flag"))
				&& "9".equals(model.discount.type)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("");
			dialog.setMessage("您将使用红包兑换现金,是否确定兑换?");
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {
							// The server gets one form field, "para", which holds the
							// DES_PLUS-encrypted JSON of uid and ids.
							Map<String, String> map = new HashMap<String, String>();
							map.put("uid", SharePreferenceUtil
									.getSharePreferenceUtil().getUserId());
							map.put("ids", model.discount.id);
							Map<String, String> hashmap = new HashMap<String, String>();
							// If building or encrypting the JSON throws, hashmap stays empty and
							// the post below is still sent, with no "para".
							try {
								JSONObject jsonObject = new JSONObject(map);
								String para = VKDES_PLUS.Encrypt(jsonObject
										.toString());
								hashmap.put("para", para);
							} catch (Exception e1) {

							}
							// The progress view is shown before the post and dismissed in both
							// onSuccess and onFailure, so every result clears it.
							VKProgressView.showNormal(AGMyDiscountActivity.this,
									false);
							VKHttpClient.post("exchangeHongbaoToMoney",
									new RequestParams(hashmap),
									new AsyncHttpResponseHandler() {

										@Override
										public void onFailure(int statusCode,
												Header[] headers,
												byte[] responseBody,
												Throwable error) {
											super.onFailure(statusCode, headers,
													responseBody, error);
											VKProgressView.dissmiss();
										}

										@Override
										public void onSuccess(int statusCode,
												Header[] headers,
												byte[] responseBody) {
											VKProgressView.dissmiss();
											String body = new String(
													responseBody);
											// The response body is itself encrypted. It is
											// decrypted before parsing, and a JSONException is
											// only printed, leaving no toast.
											String para = VKDES_PLUS
													.Decrypt(body);
											try {
												JSONObject jsonObject = new JSONObject(
														para);
												if (jsonObject != null) {
													String msg;
													// An errcode of "0" means success. Only then is the
													// list reloaded so the exchanged discount's new
													// state shows, and any other code shows the server's
													// errmsg.
													if (!jsonObject.getString(
															"errcode").equals(
															"0")) {
														msg = jsonObject
																.getString("errmsg");
													} else {
														msg = "兑换成功";
														mListDatasource
																.reloadDatasource();
													}
													AGToast.showToast(
															AGMyDiscountActivity.this,
															msg);
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									});
						}
					})

					.setNeutralButton("取消", null);
			// Outside taps and the back key cannot close the dialog, so the user must choose one
			// of its buttons.
			dialog.setCancelable(false);
			dialog.create().show();
		}
	}

	@Override
	public boolean agMultiButtonWillChange(AGMultiButton btn, int index) {
		// Returning true always allows the switch, so agMultiButtonChanged runs for every
		// selection.
		return true;
	}

	@Override
	public void agMultiButtonChanged(AGMultiButton btn, int index) {
		// Clears the old rows first so rows from the previous filter don't stay visible while the
		// new request loads.
		mListDatasource.removeAllItems();
		switch (index) {
		case 1000:
			mListDatasource.addRequestValue("flag", "0");
			mListDatasource.addRequestValue("state", "0");
			break;
		// Removing "flag" sends no flag value at all, which is different from sending flag "0".
		case 1001:
			mListDatasource.removeRequestValue("flag");
			mListDatasource.addRequestValue("state", "1");
			break;
		case 1002:
			mListDatasource.removeRequestValue("flag");
			mListDatasource.addRequestValue("state", "99");
			break;
		// This pairs state 0 with flag "2". Because flag is no longer "0", onListItemClick will
		// not offer an exchange on this tab.
		case 1003:
			mListDatasource.addRequestValue("flag", "2");
			mListDatasource.addRequestValue("state", "0");
			break;
		default:
			break;
		}
		mListDatasource.reloadDatasource();
	}

	@Override
	public void vkMessageHandler(VKMessageModel message) {
		// Only the value "123" has an effect. It reapplies the stored uid, which may have changed
		// after login, and resets the filter to state 0 and flag 0 before reloading.
		String value = message.mMessageValue;
		if ("123".equals(value)) {
			mListDatasource.setBaseUrl("luckmoney");
			mListDatasource.addRequestValue("uid", SharePreferenceUtil
					.getSharePreferenceUtil().getUserId());
			mListDatasource.addRequestValue("state", "0");
			mListDatasource.addRequestValue("flag", "0");
			mListDatasource.reloadDatasource();
		}
	}
}
