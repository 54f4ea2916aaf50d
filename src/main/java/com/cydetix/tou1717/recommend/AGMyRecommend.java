/*
 * Shows the user's recommendation reward as a scratch card. initNavigationView builds the header,
 * a disabled scratch view reading "0元" and the share button, then requests the reward total and
 * schedules startAnimation for 300 ms later. On errcode "0", onSuccess stores the total in allCash
 * and has initData replace the scratch view with an enabled one showing that amount. onEndGuaGua
 * then reveals the withdraw link and makes the card clickable. onClick sends taps by view id to
 * the exchange record screen, sharing or the info dialogs.
 */
package com.cydetix.tou1717.recommend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cydetix.httpresponse.AGHttpResponse;
import com.cydetix.httpresponse.AGMyRecomandCashResponse;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.AGDialog;
import com.cydetix.tou1717.utils.AGShareAppManager;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.view.AGGuaGuaView;
import com.cydetix.view.AGNavigationListActivity;
import com.cydetix.view.PPAlertView;
import com.quarira.entry.VKFramework;
import com.quarira.framework.customview.VKProgressView;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.httpclient.VKHttpResponseInterface;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;
import com.quarira.framework.utils.VKUtils;

import java.util.HashMap;

import org.apache.http.Header;

public class AGMyRecommend extends AGNavigationListActivity  implements View.OnClickListener,VKHttpResponseInterface  {
	private TextView recommend_name;
	private AGGuaGuaView	ggView;
	private ImageView iv_diaositu;
	private TextView detail_recommend;
	private TextView recommend_todoexchange;
	private RelativeLayout rlv;
    SharePreferenceUtil sp;
    private Button btn_share;
    private LinearLayout lv;
	@Override
	protected void initNavigationView() {
		  setContentView(R.layout.activity_recommend);
		   setNormalBackEnable(true);
		   setTitle("我的推荐");
		   sp=SharePreferenceUtil.getSharePreferenceUtil();
		   iv_diaositu=(ImageView) findViewById(R.id.recommend_pic);
		   Bitmap bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.diaositu);
		   bitmap=VKUtils.toRoundCorner(bitmap, bitmap.getHeight()/2);
		   iv_diaositu.setBackgroundDrawable(new BitmapDrawable(bitmap));
		   
		   
		   recommend_name=(TextView) findViewById(R.id.recommend_name);
		   // Greets by real name when one is stored and falls back to the nickname when the real
		   // name is empty.
		   recommend_name.setText((sp.getRealName().length()==0?sp.getUserNickName():sp.getRealName())+"土豪"+",您好");
		   detail_recommend=(TextView) findViewById(R.id.detail_recommend);
			detail_recommend.setText(Html.fromHtml("<font color=#0060a5 ><a href='#'>了解详情</a></font>"));
			detail_recommend.setOnClickListener(this);
			
			lv=(LinearLayout) findViewById(R.id.dbimg);
			
			
			recommend_todoexchange=(TextView) findViewById(R.id.recommend_todoexchange);
			recommend_todoexchange.setText(Html.fromHtml("<font color=#e33340 ><a href='#'>如何提取奖励</a></font>"));
			recommend_todoexchange.setOnClickListener(this);
			// The withdraw link stays hidden and disabled until onEndGuaGua shows it.
			recommend_todoexchange.setEnabled(false);
			recommend_todoexchange.setVisibility(View.INVISIBLE);
			
			//初始换 刮奖故金额
			ggView = new AGGuaGuaView(this, "0元", 90);
			LinearLayout frlv=(LinearLayout) findViewById(R.id.item_content);
		   // This placeholder is disabled so it cannot be scratched before the real amount
		   // arrives; initData removes it.
		   ggView.setEnabled(false);
		   frlv.addView(ggView);
		   
		   btn_share = (Button) findViewById(R.id.recommend_todoshare);
            btn_share.setOnClickListener(this);
		   
		   
		   
		   getAllRecomandBonenus();
		   // startAnimation is named by string here, so renaming it or giving it parameters would
		   // break this call.
		   VKFramework.performMethodOnMainThread(this, 300L, "startAnimation", new Object[0]);
	}
	
	
	public void startAnimation() {
		// Moves the details link up 10 pixels and back, reversing every 500 ms without end, so it
		// keeps bobbing.
		TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -10);
		ta.setInterpolator(this,
				android.R.anim.accelerate_decelerate_interpolator);
		ta.setRepeatCount(Animation.INFINITE);
		ta.setRepeatMode(Animation.REVERSE);

		ta.setDuration(500);
		this.detail_recommend.startAnimation(ta);
	}

	
	private void getAllRecomandBonenus(){
		VKProgressView.showNormal(this, true);
		SharePreferenceUtil sp=SharePreferenceUtil.getSharePreferenceUtil();
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("id", sp.getUserId());
		// The reply comes back through this activity's onSuccess or onFailure, and both dismiss
		// the progress view shown above.
		VKHttpClient.postEncrypt("2", "getAllRecommandsCash", map, this);
	}
	
	@Override
	public void startLoadModel(boolean isFirstLoad, boolean requestResult) {
		
		
	}

	@Override
	public void onListItemClick(VKListView listview, VKListViewCellModel model,
			int row) {
		
		
		
	}

	public void onEndGuaGua()
	{
		recommend_todoexchange.setVisibility(View.VISIBLE);
		recommend_todoexchange.setEnabled(true);
		ggView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both ids open the exchange record screen; the item_content container gets this listener
		// in initData.
		case R.id.dbimg:
		case R.id.item_content:
			startActivity(new Intent(AGMyRecommend.this,AGExchangeRecordActivity.class));
			break;
		case R.id.recommend_todoshare:
			AGShareAppManager.shareApp(this, this);
			break;
		case R.id.detail_recommend:
			AGDialog.recommendDetail(this, "推荐奖励获取详情", "1.推荐奖励＝投资金额(好友)*产品对应奖励%;\n2.好友注册时请正确填写推荐人手机号;\n3.如有任何其他方面疑问,请联系客服:400-000-0000.");
			break;
		case R.id.recommend_todoexchange:
			toDoChangeNotice();
			break;

		default:
			break;
		}
	}

	private void toDoChangeNotice() {
		AGDialog.recommendDetail(this, "提取推荐奖励", "1.推荐奖励是示例平台为奖励用户推荐好友注册投资而发放的一种奖励，它可以在今后的投资项目中冲抵现金使用或直接提现;\n2.如有任何其他方面疑问,请联系客服:400-000-0000.");
		
	}

	private void toDoExchange() {
		  double cash=0;
		try {
			cash=Double.valueOf(allCash);
		} catch (Exception e) {
		}
		  if (cash ==0) {
			PPAlertView.showSelectDialog(AGMyRecommend.this, "温馨提示", Html.fromHtml("亲,您还没有推荐给好友哟,立即开始推荐之旅吧！"),new PPAlertView.PPDialogInterface() {
					
					@Override
					public void clickWithIndex(int index) {
						switch (index) {
						case 1:
							AGShareAppManager.shareApp(AGMyRecommend.this,AGMyRecommend.this);
							break;

						default:
							break;
						}
					}
				});
		}
		  else {
			  startActivity(new Intent(AGMyRecommend.this, AGExchangeActivity.class));
		}
	}

	/**
	 * Holds "-1" until a successful reply stores sumablehqlbro; initData shows it with 元 appended.
	 */
	private String allCash="-1";
	@Override
	public void onSuccess(Object tag, int statusCode, Header[] headers,
			byte[] responseBody) {
		VKProgressView.dissmiss();
		try {
			String respStr=new String(responseBody);
           AGHttpResponse response=JSON.parseObject(respStr,AGHttpResponse.class);
           // The body is parsed twice: first as the generic response to check errcode, then as the
           // cash response to read its data; any other errcode leaves the placeholder card in
           // place.
           if ("0".equals(response.errcode)) {
				
           AGMyRecomandCashResponse  cash=JSON.parseObject(respStr,AGMyRecomandCashResponse.class);
            allCash=cash.data.sumablehqlbro;
               // initData changes views, so it is posted to the main thread by name and must stay
               // public with no parameters.
               VKFramework.performMethodOnMainThread(this, "initData");
			}
		} catch (Exception e) {
			// Any exception here, such as a null data field, ends in a failure dialog instead of a
			// crash.
			PPAlertView.showDialog(this, "推荐奖励获取失败");
		}
		
	}

	@Override
	public void onFailure(Object tag, int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		VKProgressView.dissmiss();
	}
	
	public void initData(){
		
		
		//初始换 刮奖故金额
		LinearLayout frlv=(LinearLayout) findViewById(R.id.item_content);
		// The old scratch view is removed first so the container holds only one card.
		frlv.removeAllViews();
		ggView = new AGGuaGuaView(this, allCash + "元", 90);
	   ggView.setEnabled(true);
	   frlv.addView(ggView);
	   frlv.setOnClickListener(this);
		
	}
	
	
	
	
}
