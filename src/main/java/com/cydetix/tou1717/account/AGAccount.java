/*
 * Shows the account screen as a list fed by AGAccountDatasut, with a 充值 button on the left of the
 * navigation bar and a 提现 label on the right. Row taps open the projects, details, discount and
 * recommend screens. The third-party payment button instead requests an hfpay URL and opens it in
 * Webview_activity. The 提现 tap posts an enterprisecash request tagged "0", and onSuccess sends
 * that tag to processTixianConfig, which passes the returned figures on to AGRenchashment. Login
 * messages and every resume after the first reload the list with the current user id.
 */
package com.cydetix.tou1717.account;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cydetix.httpresponse.AGHttpResponse;
import com.cydetix.httpresponse.AGTixianConfigResponse;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.account.item.AGRecharge;
import com.cydetix.tou1717.account.item.AGRenchashment;
import com.cydetix.tou1717.discount.AGMyDiscountActivity;
import com.cydetix.tou1717.myproject.AGMyProjectActivity;
import com.cydetix.tou1717.recommend_cl.AGRecommendActivity;
import com.cydetix.tou1717.transaction_Detailed.AGDetailed;
import com.cydetix.tou1717.utils.AGGlobalManager;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.tou1717.utils.Webview_activity;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.framework.customview.VKProgressView;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.httpclient.VKHttpResponseInterface;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;
import com.quarira.framework.message.VKMessageFramework;
import com.quarira.framework.message.VKMessageInterface;
import com.quarira.framework.message.VKMessageModel;
import com.quarira.framework.utils.VKDES_PLUS;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */
public class AGAccount extends AGNavigationListActivity implements View.OnClickListener,VKHttpResponseInterface,VKMessageInterface{
	public AGAccountDatasut datasut;
	private AGGlobalManager manager;
	ImageButton button;
	TextView textView;
	LinearLayout ll;
	private TextView android_tixian;
	private SharePreferenceUtil preferenceUtil;
	@Override
	protected void initNavigationView() {
		setContentView(R.layout.activity_account);
		setTitle("我的");
		setNormalBackEnable(true);
		// Registers for login_message so that vkMessageHandler receives the login and 123 values
		// it handles below.
		VKMessageFramework.registMessage("login_message",this);
		preferenceUtil=SharePreferenceUtil.getSharePreferenceUtil();
		button=(ImageButton) findViewById(R.id.vknavigationleft);
		// The default left image button is hidden and replaced by the text button built below.
		button.setVisibility(View.INVISIBLE);
		Button rechargeButton= new Button(this);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rechargeButton.setLayoutParams(params);
		rechargeButton.setOnClickListener(this);
		rechargeButton.setText("充值");
		// Reusing the left button's id sends this button's clicks to the vknavigationleft case in
		// onClick.
		rechargeButton.setId(R.id.vknavigationleft);
		rechargeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		rechargeButton.setBackgroundResource(0);
		rechargeButton.setTextColor(getResources().getColor(R.color.white));
		getNavigationBar().addView(rechargeButton);//添加左边的button
		textView = (TextView) findViewById(R.id.vknavigationright);
		textView.setText("提现");
		textView.setOnClickListener(this);
		datasut=new AGAccountDatasut(this);
		datasut.setBaseUrl("mybaseinfor");//接口
		// The user id is read once here, and vkMessageHandler overwrites it before each reload.
		datasut.addRequestValue("id", preferenceUtil.getUserId());
		getListView().setListDatasource(datasut);//给listview添加数据源
		getListView().setHeadRefreshOnly(true);
		getListView().getRefreshableView().setDividerHeight(1);
	}
	@Override
	public void startLoadModel(boolean isFirstLoad, boolean requestResult) {
		
	}
	@Override
	public void onListItemClick(VKListView listview, VKListViewCellModel obj,int index) {
		Intent intent;
		// Index values follow the order in which AGAccountDatasut.onLoadModel adds rows: 2 is
		// 已投项目, 3 交易明细, 4 我的红包, 5 推广奖励, and 7 the 请开通第三方支付 button, which exists only when no huifu
		// account is stored. Indices 0, 1 and 6 are the account header, the spacer and the gray
		// row, and do nothing.
		switch (index) {
		case 7:
			diao();
			break;
		case 5:
			intent=new Intent();
			intent.setClass(AGAccount.this, AGRecommendActivity.class);
			startActivity(intent);
			break;
		case 4:
			intent=new Intent();
			intent.setClass(AGAccount.this, AGMyDiscountActivity.class);
			startActivity(intent);
			break;
		case 3:
			intent=new Intent();
			intent.setClass(AGAccount.this, AGDetailed.class);
			startActivity(intent);
			break;
		case 2:
			intent=new Intent();
			intent.setClass(AGAccount.this, AGMyProjectActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vknavigationleft:
			Intent intent=new Intent(this,AGRecharge.class);
			// NO_HISTORY keeps the recharge screen off the back stack once the user leaves it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		case R.id.vknavigationright:
			// The progress view stays up until onSuccess or onFailure dismisses it.
			VKProgressView.showNormal(this, true);
			HashMap<String, String> map=new HashMap<String, String>();
			map.put("id",preferenceUtil.getUserId());
			// Tag "0" is what onSuccess checks to recognise this withdrawal-config reply.
			VKHttpClient.postEncrypt("0", "enterprisecash", map, this);
			break;

		default:
			break;
		}
	}
	
	//汇付天下接口
	private void diao() {
		// The user id is wrapped as JSON, encrypted with VKDES_PLUS and sent to hfpay as the
		// single para field.
		Map<String, String> map=new HashMap<String, String>();
		map.put("id", preferenceUtil.getUserId());
		Map<String, String> hashmap=new HashMap<String, String>();
		try {
			JSONObject jsonObject=new JSONObject(map);
			String para=VKDES_PLUS.Encrypt(jsonObject.toString());
			hashmap.put("para", para);
		} catch (Exception e1) {
		}
		VKHttpClient.post("hfpay", new RequestParams(hashmap), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				String body=new String(responseBody);
				// The reply body comes back encrypted the same way, so it is decrypted before JSON
				// parsing.
				String para=VKDES_PLUS.Decrypt(body);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(para);
					if(jsonObject!=null){
						// Only errcode "0" acts: data.url opens in Webview_activity titled 汇付天下,
						// and other codes show nothing.
						if (jsonObject.getString("errcode").equals("0")) {
							String url=jsonObject.getJSONObject("data").getString("url");
							Intent intent=new Intent(AGAccount.this,Webview_activity.class);
							intent.putExtra("url", url);
							intent.putExtra("title", "汇付天下");
							startActivity(intent);
						}else if (jsonObject.getString("errcode").equals("2")) {
							
						}
					}	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public void onSuccess(Object tag, int statusCode, Header[] headers,byte[] responseBody) {
		VKProgressView.dissmiss();
		try {
			String respstring = new String(responseBody);
			// Only the common errcode and errmsg fields are read here, and processTixianConfig
			// parses the full body again for its data.
			AGHttpResponse resp = JSON.parseObject(respstring, AGHttpResponse.class);
			if("0".equals(resp.errcode)){
				if("0".equals(tag)){//获取提现配置信息
					processTixianConfig(respstring);
				}
			}else{
				// Any non-zero errcode shows the server's errmsg as a toast, whatever the tag.
				Toast.makeText(AGAccount.this, resp.errmsg, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onFailure(Object tag, int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
		// A failure only removes the progress view and shows no message.
		VKProgressView.dissmiss();
	}
    //获取提现相关的配置信息请求成功
	private void processTixianConfig(String respons) {
		// Five data fields are passed on under shortened keys: AvlBal as AvlBa, AlltransAmt as
		// AlltransAm, txfy as txf, txfffy as txfff and yjdzrq as yjdzr. AGRenchashment can find
		// them only under these exact names.
		AGTixianConfigResponse resp = JSON.parseObject(respons,AGTixianConfigResponse.class);
		Intent intent=new Intent(this,AGRenchashment.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("AvlBa", resp.data.AvlBal);
		intent.putExtra("AlltransAm", resp.data.AlltransAmt);
		intent.putExtra("txf", resp.data.txfy);
		intent.putExtra("txfff", resp.data.txfffy);
		intent.putExtra("yjdzr", resp.data.yjdzrq);
		startActivity(intent);
	}
	@Override
	public void vkMessageHandler(VKMessageModel message) {
		String value=message.mMessageValue;
		// Both login and 123 refresh the stored user id before reloading, because the datasource
		// keeps the id it was last given. Other values are ignored.
		if (value.equals("login")) {
			datasut.addRequestValue("id", preferenceUtil.getUserId());
			datasut.reloadDatasource();
		}else if (value.equals("123")) {
			datasut.addRequestValue("id", preferenceUtil.getUserId());
			datasut.reloadDatasource();
		}
	}
	/**
	 * This stays false until the first onResume, so the resume that follows creation skips a
	 * reload and every later resume reloads the list.
	 */
	private boolean flay=false;
	@Override
	protected void onResume() {
		super.onResume();
		if (flay) {
			datasut.reloadDatasource();
		}else {
			flay=true;
		}
	}
}
