/*
 * Runs the screen where a user enters an amount to invest in one project. initView reads the
 * balance from the global manager, and reads the discount list, project type, id and detail JSON
 * from the launching intent, then narrows the allowed amount to minCount..maxCount. While the user
 * types, the TextWatcher callbacks pick the best discount, show the coin estimate, gate the invest
 * button and take back input above maxCount. The watcher stores the chosen discount in
 * mCurrentDiscount, which onClick sends with the investment. Each click posts an encrypted
 * request, and onSuccess opens a web page whose title depends on the request code.
 */
package com.cydetix.tou1717.buy;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cydetix.httpresponse.AGHttpResponse;
import com.cydetix.httpresponse.AGHttpUrlResponse;
import com.cydetix.httpresponse.AGMyDiscountResponse;
import com.cydetix.models.AGMyDiscount;
import com.cydetix.tou1717.AGInvestmentEntit;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.AGGlobalManager;
import com.cydetix.tou1717.utils.AGNavigationActivity;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.tou1717.utils.Webview_activity;
import com.cydetix.view.AGToast;
import com.quarira.entry.VKFramework;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.httpclient.VKHttpResponseInterface;
import com.quarira.framework.viewmanager.VKViewManager;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.apache.http.Header;

public class AGBuyActivity extends AGNavigationActivity implements TextWatcher, View.OnClickListener, VKHttpResponseInterface{

	/**
	 * Picks the fallback minimum and the coin percentage, and is compared as text against each
	 * comma-separated entry of a discount's type.
	 */
	private int mProjectType = 0;
	/**
	 * Keys of the intent extras that initView reads.
	 */
	public static String DISCOUNT_VALUE = "discount";
	public static String ALLCOUNT_VALUE = "allcount";
	public static String PROJECT_TYPE = "projecttype";
	public static String PROJECT_ID = "projectid";
	public static String PROJECT_DETAIL = "projectdetail";
	
	private AGInvestmentEntit mCurrentInveset = null;
	private AGMyDiscount mCurrentDiscount = null;
	
	/**
	 * Stays at this large default unless the project detail parses; initView then limits it by the
	 * project's room, its per-investment ceiling and the balance.
	 */
	private int maxCount = 1000000000;
	private int minCount = 1;
	/**
	 * A percentage of the amount that caps which discounts qualify in getMaxDiscount.
	 */
	private double moneyRate = 0;
	private double moneyAllCount = 0;

	private TextView mAllCount;
	private TextView mCoinCount;
	private TextView mDiscountCount;
	private TextView mHowToDiaosibi;
	private TextView mHowToHongbao;
	private TextView mTouzixieyi;
	private CheckBox mTouziCheck;
	private Button mTouziBtn;
	private EditText mTouziEdit;
	private String mProjectId;
	/**
	 * Stays null when the discount extra doesn't parse, and getMaxDiscount then returns null for
	 * every amount.
	 */
	private AGMyDiscountResponse responseData;
	/**
	 * Where the last change to the amount ends, so a digit typed past the cap is the one taken back.
	 */
	private int mChangeEnd;
	@Override
	protected void iniView() {
		initView();
	}
	
	protected void initView(){
		setContentView(R.layout.activity_buy_layout);
		setNormalBackEnable(true);
		setTitle("立即投资");
		if(AGGlobalManager.getGlobalManager().getSelfInfo() != null){
			try {
				// Commas are removed so a value like "1,234.50" parses as 1234.5; if the value
				// doesn't parse, the balance stays 0 and maxCount later becomes 0.
				moneyAllCount = Double.valueOf(AGGlobalManager.getGlobalManager().getSelfInfo().AvlBal.replace(",", ""));
			} catch (Exception e) {
			}
		}
		String body = getIntent().getExtras().getString(DISCOUNT_VALUE);
		try{
			responseData = JSON.parseObject(body, AGMyDiscountResponse.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		mProjectType = getIntent().getIntExtra(PROJECT_TYPE, 0);
		mProjectId=getIntent().getStringExtra(PROJECT_ID);
		String mProjectDetail = getIntent().getStringExtra(PROJECT_DETAIL);
		try{
			mCurrentInveset = JSON.parseObject(mProjectDetail, AGInvestmentEntit.class);
			// Any parse failure in this block skips the rest of it and keeps the defaults for
			// maxCount, minCount and moneyRate.
			double remaining = Double.valueOf(mCurrentInveset.total_money) - Double.valueOf(mCurrentInveset.now_money);
			double ceiling = remaining>100000? 100000 : remaining;
			try{
				// A parseable highest_money replaces the 100000 cap. Example: total 500000, now
				// 450000 gives remaining 50000; highest 20000 gives maxCount 20000; a balance of
				// 8000.75 then cuts it to 8000, with the int cast dropping the fraction.
				ceiling = Double.valueOf(mCurrentInveset.highest_money);
			}catch(Exception e){}
			maxCount = (int) (remaining > ceiling ? ceiling : remaining);
			maxCount = (int) (maxCount > moneyAllCount ? moneyAllCount : maxCount);
			
			double lowest = 10000;
			try{
				// When lowest_money doesn't parse, types 0 to 2 fall back to 10000 and type 3 to
				// 100; other types keep 10000.
				lowest = Double.valueOf(mCurrentInveset.lowest_money);
			}catch(Exception e){
				switch (mProjectType) {
				case 1:
				case 0:
				case 2:
					lowest = 10000;
					break;
				case 3:
					lowest = 100;
					break;
				}
			}
			minCount = (int) (minCount > lowest ? minCount : lowest);
			// Capping the minimum at maxCount keeps the hint range from being inverted: lowest
			// 10000 with maxCount 8000 gives "8000~8000".
			minCount = minCount > maxCount ? maxCount : minCount;
			
			moneyRate = Double.valueOf(mCurrentInveset.hongbaorate);
		}catch(Exception e){}
		
		mAllCount = (TextView)findViewById(R.id.tv_all_count);
		// The balance is shown with two decimals, for example 8000.75 shows as "8000.75".
		setAllCount("" + new DecimalFormat("0.00").format(moneyAllCount));
		mCoinCount = (TextView)findViewById(R.id.tv_coin_count);
		setCoinCount("0");
		mDiscountCount = (TextView)findViewById(R.id.tv_luckmoney_count);
		setDiscountCount("0");
		
		mHowToDiaosibi = (TextView)findViewById(R.id.tv_coin_notice);
		mHowToDiaosibi.setOnClickListener(this);
		mHowToHongbao = (TextView)findViewById(R.id.tv_luckmoney_notice);
		mHowToHongbao.setOnClickListener(this);
		mTouzixieyi = (TextView)findViewById(R.id.tv_touzixieyi);
		mTouzixieyi.setOnClickListener(this);
		mTouzixieyi.setText(Html.fromHtml("<font color=#000000 size=12>我同意《 </font> <font color=#0060a5 size=14>委托认购理财产品协议</font> <font color=#000000 size=14>》</font>"));
		mTouziCheck = (CheckBox)findViewById(R.id.ck_touzixieyi);
		mTouziBtn = (Button)findViewById(R.id.btn_lijitouzi);
		mTouziBtn.setOnClickListener(this);
		mTouziEdit = (EditText)findViewById(R.id.et_touzi);
		mTouziEdit.addTextChangedListener(this);
		// The phone input class brings up a numeric keypad for the amount.
		mTouziEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		// maxCount is 0 either when the balance is below 1 (including an unparseable AvlBal) or when
		// the project is fully raised. Either way, input is disabled.
		if(maxCount == 0){
			if(moneyAllCount < 1){
				mTouziEdit.setHint("余额不足");
			}else{
				mTouziEdit.setHint("募集已满");
			}
			mTouziEdit.setEnabled(false);
		}else{
			// Only types 0 to 3 get the range hint; any other type leaves the field without a
			// hint.
			switch (mProjectType) {
			case 1:
			case 0:
			case 2:
			case 3:
				mTouziEdit.setHint("投资限额:"+minCount+"~"+maxCount);
				break;
			}
		}
		
		// startEdit is named here as a string, so renaming that method breaks this call.
		VKFramework.performMethodOnMainThread(this, 100L, "startEdit", new Object[0]);
	}
	
	public void startEdit(){
		VKViewManager.showKeyboard(this, mTouziEdit, true);
	}
	@Override
	protected void onPause() {
		// Hides the keyboard before the screen pauses.
		VKViewManager.showKeyboard(this, mTouziEdit, false);
		super.onPause();
	}
	
	/**
	 * The three display setters put the given text unescaped into fixed HTML markup.
	 */
	private void setAllCount(String count){
		mAllCount.setText(Html.fromHtml("<font color=#696969 size=12>当前可用余额: </font> <font color=#ff0000 size=14>"+count+"</font> <font color=#000000 size=14>元</font>"));
	}
	
	private void setCoinCount(String count){
		mCoinCount.setText(Html.fromHtml("<font color=#696969 size=12>可获得屌丝币: </font> <font color=#ff0000 size=14>"+count+"</font> <font color=#000000 size=14>枚</font>"));
	}
	
	private void setDiscountCount(String count){
		mDiscountCount.setText(Html.fromHtml("<font color=#696969 size=12>可用红包金额: </font> <font color=#ff0000 size=14>"+count+"</font> <font color=#000000 size=14>元</font>"));
	}
	
	/**
	 * Returns null when there is no discount data or the amount doesn't parse; an input of exactly
	 * -1 is treated the same as text that doesn't parse.
	 */
	public AGMyDiscount getMaxDiscount(String value){
		AGMyDiscount mDiscount = null;
		if(responseData != null && responseData.data != null){
			AGMyDiscount maxDiscount = null;
			float maxInvest = -1;
			float investValue = -1;
			try{
				investValue = Float.valueOf(value);
			}catch(Exception e){
			}
			if(investValue != -1){
				// A discount qualifies only if its money is at most rate × amount / 100. Example:
				// rate 2 and amount 5000 give 100, so an entry worth 50 whose type list holds the
				// project type can win, and one worth 120 cannot.
				float moneyMax = (float)moneyRate * (investValue/100f);
				int superDiscountIndex = -1;
				for(int i = 0;i<responseData.data.size();i++){
						AGMyDiscount discount = responseData.data.get(i);
						// Remembers the last entry whose type contains "x", which is used as the
						// fallback below.
						if(discount.type.contains("x")){
							superDiscountIndex = i;
						}
						// Because the threshold is fixed at 100, entries are considered only for
						// amounts of 100 or more.
						float limitValue = 100;
						if(limitValue != -1){
							if(investValue >= limitValue){
								// A money value that doesn't parse throws out of this method,
								// since only the amount parse is caught.
								float discountValue = Float.valueOf(discount.money);
								if(discountValue <= moneyMax){
									String[] types = discount.type.split(",");
									for(int j = 0; j < types.length;j++){
										if((mProjectType+"").equals(types[j])){
											// With >=, the later of two equal-valued qualifying
											// entries wins.
											if(discountValue >= maxInvest){
												maxInvest = discountValue;
												maxDiscount = discount;
												break;
											}
										}
									}
								}
							}
						
					}
				}
				
				if(maxDiscount == null && superDiscountIndex != -1){
					mDiscount = responseData.data.get(superDiscountIndex);
					float limitValue = -1;
					try{
						limitValue = Float.valueOf(mDiscount.investLimit);
					}catch(Exception e){}
					// the fallback discount only applies when its investment limit is known and reached
					if(!(limitValue != -1 && investValue >= limitValue)){
						mDiscount = null;
					}
				}else{
					mDiscount = maxDiscount;
				}
			}
		}
		
		return mDiscount;
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Typing "5" after "1234" gives start 4 and count 1, so mChangeEnd is 5 and the removal
		// below takes out exactly that "5".
		mChangeEnd = start + count;
	}

	@Override
	public void afterTextChanged(Editable s) {
		//调用 动态计算红包和获取的屌丝币
		//检查输入是否合理，并进行相应的提示
		mCurrentDiscount = getMaxDiscount(s.toString());
		if(mCurrentDiscount != null){
			// The entry's money text is shown as stored, without formatting.
			setDiscountCount(mCurrentDiscount.money);
		}else{
			setDiscountCount("0");
		}
		float money = -1;
		try{
			money = Float.valueOf(s.toString());
		}catch(Exception e){
		}
		// Coins are 3% for types 0 to 2 and 2% for type 3, truncated, so 5000 gives 150; amounts
		// below 100, or text that doesn't parse (-1), show 0.
		if(money>=100){
			switch (mProjectType) {
			case 0:
			case 1:
			case 2:
				setCoinCount((int)(money*0.03)+"");
				break;
			case 3:
				setCoinCount((int)(money*0.02)+"");
				break;
			}
		}else{
			setCoinCount(((int)(0f*money))+"");
		}
		
		// The button is re-enabled on every change and then disabled again below minCount, which
		// includes an empty field, since it parses to -1.
		mTouziBtn.setEnabled(true);
		mTouziBtn.setBackgroundResource(R.drawable.icon_renwu_button_hongse);
		if(money<minCount)
		{
			mTouziBtn.setEnabled(false);
			mTouziBtn.setBackgroundColor(Color.GRAY);
		}
		else if(money>maxCount)
		{
			// Deleting from s re-runs this watcher, so while the value stays above maxCount,
			// further characters are removed, one per pass.
			s.delete(mChangeEnd-1,mChangeEnd);
			mTouziEdit.setText(s);
			mTouziEdit.setSelection(s.length());
			AGToast.showToast(this, "您输入的金额大于可投余额.");
		}
	}

	@Override
	public void onClick(View v) {
		// The short code stored in url is the value onSuccess compares with its tag to choose the
		// page title.
		String touziAmt = mTouziEdit.getText().toString().trim();
		String url = "";
		String type= "1";
		SharePreferenceUtil sp = SharePreferenceUtil.getSharePreferenceUtil();
		
		HashMap<String, String> params = new HashMap<String, String>();
		// For the three notice links, the flag sent equals the code; the agreement link also sends
		// the project id.
		if(v.equals(mHowToDiaosibi)){
			url = "5";
			type = url;
		}else if(v.equals(mHowToHongbao)){
			url = "2";
			type = url;
		}else if(v.equals(mTouzixieyi)){
			url = "3";
			type = url;
			params.put("id", mProjectId);
		}else if(v.equals(mTouziBtn)){
			url = "4";
			// Checks run in order: the agreement box first, then the range. Text that doesn't
			// parse counts as 0, which fails the minimum.
			if(!mTouziCheck.isChecked()){
				AGToast.showToast(this, "对不起,请先同意委托认购理财产品协议.");
				return;
			}
			
			double amt = 0;
			try{
				amt = Double.valueOf(touziAmt);
			}catch(Exception e){}
			if(amt < minCount){
				AGToast.showToast(this, "对不起,您输入的金额小于最低投资金额.");
				return;
			}else if(amt > maxCount){
				AGToast.showToast(this, "对不起,您输入的金额大于可投资金额.");
				return;
			}
			try {
				Double.valueOf(touziAmt);
			} catch (Exception e) {
			}
			params.put("uid", sp.getUserId());
			params.put("id", mProjectId);
			// luckyId goes out only when the watcher matched a discount for the current text;
			// transAmt is the trimmed text as typed.
			if(mCurrentDiscount!=null)
			{
				  params.put("luckyId", mCurrentDiscount.id);
			}
			params.put("transAmt", touziAmt);
			VKHttpClient.postEncrypt(url, "addtouzi", params, this);
			return;
		}
		// A click on any other view reaches here with an empty url and flag "1".
		params.put("flag", type);
		params.put("uid", sp.getUserId());
		VKHttpClient.postEncrypt(url, "xieyi", params, this);
	}

	@Override
	public void onSuccess(Object tag, int statusCode, Header[] headers,
			byte[] responseBody) {
		try{
			// The body is parsed twice: first for errcode and errmsg, then as the URL type for
			// data.url. Any exception, such as missing data, is only printed, and no page opens.
			AGHttpResponse response = JSON.parseObject(new String(responseBody), AGHttpResponse.class);
			if(("0").equals(response.errcode)){
				AGHttpUrlResponse urlPesponse = JSON.parseObject(new String(responseBody), AGHttpUrlResponse.class);
				Intent mIntent = new Intent(this, Webview_activity.class);
				if(("5").equals(tag)){
					mIntent.putExtra("url", urlPesponse.data.url+"");
					mIntent.putExtra("title", "屌丝币介绍");
				}else if(("2").equals(tag)){
					mIntent.putExtra("url", urlPesponse.data.url);
					mIntent.putExtra("title", "红包介绍");
				}else if(("3").equals(tag)){
					mIntent.putExtra("url", urlPesponse.data.url);
					mIntent.putExtra("title", "投资协议");
				}else if(("4").equals(tag)){
					mIntent.putExtra("url", urlPesponse.data.url);
					mIntent.putExtra("title", "立即投资");
				}
				// A tag matching none of the codes still starts the web view, without url or title
				// extras.
				startActivity(mIntent);
			}else{
				AGToast.showToast(this, response.errmsg);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * A failed request leaves the screen unchanged and shows no message.
	 */
	@Override
	public void onFailure(Object tag, int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
	}

}
