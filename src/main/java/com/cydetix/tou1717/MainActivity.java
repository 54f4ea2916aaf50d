/*
 * Shows the product list tab: a list fed by AGInvestmentDatasource from "productlist", whose items
 * open AGProjectDetailActivity. initNavigationView builds the view, registers for "login_message"
 * and sets the "newer" request value from the stored flag. Each message on that channel recomputes
 * the value and reloads the list. The back key goes through onBack instead of the default
 * handling.
 */
package com.cydetix.tou1717;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cydetix.tou1717.utils.AGGlobalManager;
import com.cydetix.tou1717.utils.AGProjectDetailActivity;
import com.cydetix.tou1717.utils.AGUtils;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.view.AGEmptyView;
import com.cydetix.view.AGImageButton;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.entry.VKFramework;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;
import com.quarira.framework.message.VKMessageFramework;
import com.quarira.framework.message.VKMessageInterface;
import com.quarira.framework.message.VKMessageModel;

public class MainActivity extends AGNavigationListActivity implements VKMessageInterface {
	private AGInvestmentDatasource agInvestmentDatasource;
	public AGImageButton imageView;
	TextView diaosibi_mong;
	ImageButton button;
	TextView diaosibi_huoqu;
	private SharePreferenceUtil preferenceUtil ;
	public static boolean isForeground=false;
	Animation animation;
	ImageView layout;
	String panduan;
	public static final String STARTTYPE = "STARTTYPE";
	public static final String STARTCONTENT = "STARTCONTENT";
	//调用管理类
	AGGlobalManager manager;
	@Override
	protected void initNavigationView() {
		setContentView(R.layout.activity_main);
		VKMessageFramework.registMessage("login_message", this);
		setTitle("理财");
		preferenceUtil = SharePreferenceUtil.getSharePreferenceUtil();
		button = (ImageButton) findViewById(R.id.vknavigationleft);
		button.setVisibility(View.INVISIBLE);
		diaosibi_huoqu = (TextView) findViewById(R.id.diaosibi_huoqu);
		agInvestmentDatasource = new AGInvestmentDatasource(this);
		agInvestmentDatasource.setBaseUrl("productlist");
		// With no stored user id the flag is forced to "1", so logged-out users request newer=1.
		if (preferenceUtil.getUserId().equals("")) {
			preferenceUtil.setisTrue("1");
		}
		agInvestmentDatasource.addRequestValue("newer", preferenceUtil.getisTrue()+"");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		getListView().setListDatasource(agInvestmentDatasource);
		getListView().getRefreshableView().setDividerHeight(0);

		// Tapping the empty view reloads the list.
		getListView().setEmptyView(AGEmptyView.AGEmptyTextView(this, "对不起,暂未找到相关内容", new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				agInvestmentDatasource.reloadDatasource();

			}
		}));
	}
	@Override
	public void startLoadModel(boolean isMore, boolean isSuccess) {
		
	}
	
	@Override
	public void onListItemClick(VKListView listView, VKListViewCellModel cell, int section) {
		String url = "";
		Intent intent = new Intent(this, AGProjectDetailActivity.class);
		intent.putExtra("title", "项目详情");
		intent.putExtra("hidden", "true");
		// For any other cell type url stays empty and no id, type or detail extras are added.
		if (cell.getClass().isAssignableFrom(AGInvestmentModel.class)) {
			
			AGInvestmentModel model = (AGInvestmentModel) cell;
			
			url = AGUtils.getProductDetailBaseUrl(model.entit.pid,
					SharePreferenceUtil.getSharePreferenceUtil().getUserId());
			intent.putExtra("id", model.entit.pid);
			int type = 0;
			// type falls back to 0 when model.entit.type is not a number; for example "2" gives 2,
			// while "" or null gives 0.
			try{
				type = Integer.valueOf(model.entit.type);
			}catch(Exception e){
				
			}
			intent.putExtra("projecttype", type);
			// The entity's property map is passed as a JSON string.
			intent.putExtra("projectdetail", JSON.toJSONString(model.entit.getPropertyMap()));
		}
		
		intent.putExtra("url", url);
		startActivity(intent);
	}

	@Override
	protected void onBack() {
		// Calls exitForTwoTwice and then VKFramework.cleanFramework.
		exitForTwoTwice();
		VKFramework.cleanFramework();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and handled by onBack; all other keys keep the default
		// behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void vkMessageHandler(VKMessageModel obj) {
		// A stored "0" drops the newer parameter; any other value, null included, sends newer=1.
		// Every message on the channel then reloads the list.
		if ("0".equals(preferenceUtil.getisTrue())) {
			agInvestmentDatasource.removeRequestValue("newer");
		}else
			agInvestmentDatasource.addRequestValue("newer", "1");
		agInvestmentDatasource.reloadDatasource();
		if(obj.mMessageValue == "QIANDAO"){
			diaosibi_huoqu.setText("已签到");
		}else{
			preferenceUtil.getisTrue();
			diaosibi_huoqu.setText("已签到");
		}		
	}

}
