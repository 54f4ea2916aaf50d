/*
 * Recharge screen: the user types an amount, it is checked as a whole number, and an encrypted
 * "recharge" request goes out with that amount and the stored user id. A successful reply carries
 * a URL, which is opened in AGProjectDetailActivity. The keyboard is raised 500 ms after setup and
 * hidden again on pause. Replies arrive in onSuccess or onFailure, and both dismiss the progress
 * view first; tag "0" marks the recharge call.
 */
package com.cydetix.tou1717.account.item;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cydetix.httpresponse.AGHttpResponse;
import com.cydetix.httpresponse.AGHttpUrlResponse;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.AGProjectDetailActivity;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.entry.VKFramework;
import com.quarira.framework.customview.VKProgressView;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.httpclient.VKHttpResponseInterface;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;
import com.quarira.framework.viewmanager.VKViewManager;

import java.util.HashMap;

import org.apache.http.Header;

public class AGRecharge extends AGNavigationListActivity implements VKHttpResponseInterface{
	private SharePreferenceUtil preferenceUtil;
	private EditText android_mong_tiqu;
	@Override
	protected void initNavigationView() {
		setContentView(R.layout.activity_recharge_chongzhi);
		setNormalBackEnable(true);
		setTitle("充值");
		preferenceUtil=SharePreferenceUtil.getSharePreferenceUtil();
	
		android_mong_tiqu=(EditText)findViewById(R.id.android_mong_tiqu);
		// openKeyboard is passed here by its name string, so the method must stay public and keep
		// that exact name.
		VKFramework.performMethodOnMainThread(this, 500, "openKeyboard", new Object[0]);
	}
	public void openKeyboard()
	{
		VKViewManager.showKeyboard(this, android_mong_tiqu, true);
	}
	@Override
	protected void onPause() {
		VKViewManager.showKeyboard(this, android_mong_tiqu, false);
		super.onPause();
	}
	

	/**
	 * A failed parse leaves amount at 0, so text such as "12.5" or "abc" gets the error toast;
	 * only whole numbers from 1 to 100000000 go through.
	 */
	public void onclick(View v){
		String mong=android_mong_tiqu.getText().toString().trim();
		String useid=preferenceUtil.getUserId();
		int amount=0;
		try {
			amount=Integer.parseInt(mong);
		} catch (NumberFormatException e) {}
		if (amount<0||amount>100000000||amount==0) {
			Toast.makeText(this, "充值金额不对", Toast.LENGTH_SHORT).show();
		}else {
			if (amount>0) {
				// The parsed value is written back to the field, so "007" shows as "7"; the
				// request itself still sends the trimmed text in mong.
				android_mong_tiqu.setText(String.valueOf(amount));
				//发送充值请求
				VKProgressView.showNormal(this, true);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("amount", mong);//充值金额
				params.put("uid", useid);
				// Tag "0" tells onSuccess to hand the reply to processRechargeUrl.
				VKHttpClient.postEncrypt("0", "recharge", params, this);
			}
		}
	}
	
	@Override
	public void startLoadModel(boolean isFirst, boolean isReset) {
	}
	@Override
	public void onListItemClick(VKListView listView, VKListViewCellModel view, int selectedIndex) {
	}
	@Override
	public void onSuccess(Object tag, int statusCode, Header[] headers, byte[] responseBody) {
		VKProgressView.dissmiss();
		try {
			String respString =new String(responseBody);
			AGHttpResponse resp=JSON.parseObject(respString, AGHttpResponse.class);
			// errcode is checked before the tag; any non-"0" code shows the server's errmsg
			// instead.
			if("0".equals(resp.errcode)){
				if ("0".equals(tag)) {
					processRechargeUrl(respString);
				}
			}else {
				Toast.makeText(this, resp.errmsg, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "充值失败,请稍后重试~", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onFailure(Object tag, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		VKProgressView.dissmiss();
		Toast.makeText(this, "充值失败,请稍后重试~", Toast.LENGTH_SHORT).show();
	}
	
	private void processRechargeUrl(String response) {
		// The same body is parsed a second time as AGHttpUrlResponse to reach data.url.
		AGHttpUrlResponse url =JSON.parseObject(response, AGHttpUrlResponse.class);
		Intent intent =new Intent(this, AGProjectDetailActivity.class);
		intent.putExtra("title", "充值界面");
		intent.putExtra("url", url.data.url);
		startActivity(intent);
	}
}
