/*
 * Withdrawal screen: balance, total, fee and arrival-date strings come in as intent extras and
 * fill the labels. A TextWatcher recomputes a service fee on every edit and keeps it in deng and
 * qian, which onClick later reads. Submit checks the amount against the balance and posts
 * "applycash" with tag "0". If the reply has errcode "5", a "userbindcard" request goes out with
 * tag "1", and its URL opens a card-binding page. A successful withdrawal opens Webview_activity
 * and closes this screen.
 */
package com.cydetix.tou1717.account.item;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cydetix.httpresponse.AGHttpResponse;
import com.cydetix.httpresponse.AGHttpUrlResponse;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.AGProjectDetailActivity;
import com.cydetix.tou1717.utils.AGUtils;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.tou1717.utils.Webview_activity;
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

public class AGRenchashment extends AGNavigationListActivity implements View.OnClickListener, VKHttpResponseInterface {
	private SharePreferenceUtil preferenceUtil;
	private TextView activity_Balance,activity_fuwu,yingcangyuan,yingcang,activity_tixian,activity_date;
	private Button btn_tixian;
	private EditText activity_mong;
	private Float deng;
	private String AvlBal,AlltransAmt,txfy,txfffy,yjdzrq,amountText,qian;
	private float baifen;
	private LinearLayout yingcangliner;
	@Override
	protected void initNavigationView() {
		setContentView(R.layout.activity_mong_quxian);
		setNormalBackEnable(true);
		setTitle("提现");
		preferenceUtil=SharePreferenceUtil.getSharePreferenceUtil();
		// The extras bundle must be present. AvlBal and AlltransAmt may hold thousands separators,
		// which are stripped with replaceAll before they are parsed.
		Bundle bundle = getIntent().getExtras();
		 AvlBal=bundle.getString("AvlBa");
		 AlltransAmt=bundle.getString("AlltransAm");
		 txfy=bundle.getString("txf");
		 txfffy=bundle.getString("txfff");
		 yjdzrq=bundle.getString("yjdzr");
		 //隐藏控件
		 yingcang=(TextView)findViewById(R.id.yingcang);
		 //隐藏的文字
		 yingcangyuan=(TextView)findViewById(R.id.yingcangyuan);
		 yingcangliner=(LinearLayout)findViewById(R.id.yingcangliner);
		 // 剩余余额
		 activity_Balance=(TextView)findViewById(R.id.activity_Balance);
		 //剩余余额文字显示
		 activity_Balance.setText(AvlBal);
		 //手续费的文字
		 activity_fuwu=(TextView)findViewById(R.id.activity_fuwu);
		//提现费用
		 activity_tixian=(TextView)findViewById(R.id.activity_tixian);
		//提现费用
		 activity_tixian.setText(txfy);
		 //获取到账时间
		 activity_date=(TextView)findViewById(R.id.activity_date);
		 activity_date.setText(yjdzrq);
		//提现按钮
		btn_tixian=(Button)findViewById(R.id.btn_tixian);
		btn_tixian.setOnClickListener(this);
		//获取用户输入的提现金额
		activity_mong=(EditText)findViewById(R.id.activity_mong);
		activity_mong.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				amountText= s.toString();
		//服务费
		if (amountText!=null&&!"".equals(amountText)) {
			   // Input of nine or more characters skips the fee calculation and sets deng to 0, so
			   // no fee is sent.
			   if (amountText.length()<9) {
				   // Text that cannot be parsed leaves money at 0, so deng becomes minus
				   // AlltransAmt and the fee row is hidden.
				   Float money=0f;
				   try {
					   money=Float.parseFloat(amountText);
				   } catch (NumberFormatException e) {}
				   // deng is the typed amount minus AlltransAmt. For example, input 5000 with
				   // AlltransAmt "3,000" gives deng 2000, and baifen = 2000/1000*2.5 = 5.0, so the
				   // fee is 2.5 per 1000 above that total.
				   Float huankuan=Float.parseFloat(AlltransAmt.replaceAll(",", ""));
				   deng=money-huankuan;
				   //计算服务费的百分之多少
		   		   baifen=(float) (deng/1000*2.5);
		   		   if (deng<0) {
		   			yingcangliner.setVisibility(View.GONE);//第一行隐藏
		   		   }else {
		   			// The formatted fee is kept in qian because onClick sends it as servFee.
		   			qian= AGUtils.IsIntOrFloat(baifen+"");
					//显示服务费控件
					yingcangliner.setVisibility(View.VISIBLE);//第一行显示
		   		    activity_fuwu.setText(qian);
				}
			   }else {
				   //超长不计服务费
				   deng=0f;
				   yingcangliner.setVisibility(View.GONE);
			}
		}else {
			//输入框为空隐藏服务费
			yingcangliner.setVisibility(View.GONE);//第一行隐藏
		}
		}
		});
		VKFramework.performMethodOnMainThread(this, 500, "openKeyboard", new Object[0]);
	}
	
	public void openKeyboard()
	{
		VKViewManager.showKeyboard(this, activity_mong, true);
	}
	@Override
	protected void onPause() {
		VKViewManager.showKeyboard(this, activity_mong, false);
		super.onPause();
	}
	@Override
	public void startLoadModel(boolean isFirst, boolean isReset) {
		
	}

	@Override
	public void onListItemClick(VKListView listView, VKListViewCellModel view, int selectedIndex) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_tixian:
			//获取用户输入的提现金额
			amountText=activity_mong.getText().toString();
			// A failed parse leaves value at 0, which shows the prompt to enter an amount.
			double value=0.0;
			try {
				value=Double.valueOf(amountText);
			} catch (Exception e) {}
			if (value==0) {
				Toast.makeText(this, "请输入取现金额", Toast.LENGTH_SHORT).show();
			}
			else {
				double nowmoney=0.0;
				try {
				// A balance that cannot be parsed leaves nowmoney at 0, which counts as
				// insufficient.
				String balance=AvlBal.replaceAll(",", "");
				nowmoney=Double.parseDouble(balance);
				} catch (Exception e) {}
				if (nowmoney<=0||value>nowmoney) {
					Toast.makeText(this, "当前可取现金额不足", Toast.LENGTH_SHORT).show();
				}
				else {
					//有钱处理逻辑
					VKProgressView.showNormal(this, true);
					HashMap<String, String> params = new HashMap<String, String>();
					// The raw field text is sent, not the parsed double.
					params.put("transAmt", amountText);//金额
					// servFee is qian only when deng is positive and "0" otherwise, for example
					// for long input where deng was set to 0.
					params.put("servFee", deng>0?qian:"0");//服务费;<=0时填写0
					params.put("uid", preferenceUtil.getUserId());
					VKHttpClient.postEncrypt("0", "applycash",params, this);
				}
			}
			break;

		default:
			break;
		}
	}
	
	private void processRenchashment(String response) {
		AGHttpUrlResponse url =JSON.parseObject(response, AGHttpUrlResponse.class);
		Intent intent =new Intent(this, Webview_activity.class);
		intent.putExtra("title", "提现页面");
		intent.putExtra("url", url.data.url);
		startActivity(intent);
		// The form is closed so that going back from the web page does not return to it.
		finish();
	}

	@Override
	public void onSuccess(Object tag, int statusCode,Header[] headers, byte[] responseBody) {
		VKProgressView.dissmiss();
		try {
			String respString =new String(responseBody);
			AGHttpResponse resp=JSON.parseObject(respString, AGHttpResponse.class);
			// For tag "0", errcode "5" starts a card-binding request instead of showing errmsg.
			if ("0".equals(tag)) {
				if("0".equals(resp.errcode)){
					processRenchashment(respString);
				}else if("5".equals(resp.errcode)){
					//绑定银行卡
					requestBindCard();
				}
				else {
					Toast.makeText(this,resp.errmsg, Toast.LENGTH_SHORT).show();
				}
			}else if("1".equals(tag)){
				if("0".equals(resp.errcode)){
					processBindCard(respString);
				}else{
					Toast.makeText(this, resp.errmsg, Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "提现失败,请稍后重试~", Toast.LENGTH_SHORT).show();
		}
	}

	private void requestBindCard() {
		VKProgressView.showNormal(this, true);
		HashMap<String, String> bank = new HashMap<String, String>();
		bank.put("id", preferenceUtil.getUserId());
		// Tag "1" sends the reply to processBindCard; this call passes the user id under the key
		// "id".
		VKHttpClient.postEncrypt("1", "userbindcard", bank, this);
	}
	
	private void processBindCard(String response) {
		AGHttpUrlResponse url =JSON.parseObject(response, AGHttpUrlResponse.class);
		Intent intent =new Intent(this, AGProjectDetailActivity.class);
		intent.putExtra("title", "绑定银行卡");
		intent.putExtra("url", url.data.url);
		// Unlike processRenchashment, this screen stays open, so after binding the user comes back
		// to the filled-in form.
		startActivity(intent);
	}
	
	@Override
	public void onFailure(Object tag, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		VKProgressView.dissmiss();
		Toast.makeText(this, "提现失败,请稍后重试~", Toast.LENGTH_SHORT).show();
	}

}
