/*
 * Shows a screen with one button that asks the server for a payment login page and opens it in a
 * web view. On click, the stored user id is put in a JSON object, encrypted with VKDES_PLUS and
 * posted as the "para" field to the "hfpay" endpoint. The reply body is decrypted and parsed, and
 * its errcode decides the outcome: "0" opens Webview_activity with the returned data.url, and "2"
 * reports that the user does not exist. A toast follows every successful reply.
 */
package com.cydetix.tou1717.register;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.tou1717.utils.Webview_activity;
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

public class AGThirdPay extends AGNavigationListActivity implements
		View.OnClickListener {
	private SharePreferenceUtil sharePreferenceUtil;
	private String userid;
	private Button payButton;
	@Override
	protected void initNavigationView() {
		setContentView(R.layout.activity_third_pay);
		setTitle("添加第三方支付");
		setNormalBackEnable(true);
		sharePreferenceUtil= SharePreferenceUtil.getSharePreferenceUtil();
		// userid is read once, when the view is built, so a later login change is not seen until
		// the activity is created again.
		userid=sharePreferenceUtil.getUserId();
		payButton=(Button) findViewById(R.id.payButton);
		payButton.setOnClickListener(this);
		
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
		switch (v.getId()) {
		case R.id.payButton:
			Map<String,String> map = new HashMap<String,String>();
			map.put("id", userid);
			Map<String, String> hashmap = new HashMap<String, String>();
			// If encryption throws, hashmap stays empty and the request is still posted, with no
			// para field.
			try {
				JSONObject jsonObject = new JSONObject(map);
				String para = VKDES_PLUS.Encrypt(jsonObject.toString());
				hashmap.put("para", para);
				
			} catch (Exception e) {
				
			}
			VKHttpClient.post("hfpay",new  RequestParams(hashmap), new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String response=new String(responseBody);
					String decrypted = VKDES_PLUS.Decrypt(response);
					JSONObject jsonObject;
					
					String msg = "";
					String errorCode = null;
					try {
						jsonObject = new JSONObject(decrypted);
						if (jsonObject != null) {
							// getString throws JSONException when errcode is missing; that is
							// caught below.
							errorCode = jsonObject.getString("errcode");
							if (errorCode.equals("0")){
								msg="登录汇付成功";
								String url=jsonObject.getJSONObject("data").getString("url");
								Intent intent = new Intent(AGThirdPay.this, Webview_activity.class);
								intent.putExtra("url", url);
								intent.putExtra("title", "汇付天下");
								startActivity(intent);
							} else if (errorCode.equals("2")) {
								msg="该用户不存在";
							} 
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The toast runs after the try, so it also shows when parsing fails or the
					// code is neither "0" nor "2", with msg still empty.
					Toast.makeText(AGThirdPay.this,msg,Toast.LENGTH_SHORT).show();
				}
			});
			break;

		default:
			break;
		}
		
	}

}
