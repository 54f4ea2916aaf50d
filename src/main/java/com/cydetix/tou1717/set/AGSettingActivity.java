/*
 * Runs the settings screen: it fills a list from AGSettingDataSource and routes row taps to
 * password, gesture, share, about, feedback and update actions, with login or logout on the bottom
 * button. Whether a user id is stored decides which taps do anything, the same check the data
 * source uses to pick its rows. The about page URL is fetched by an encrypted post tagged "1", and
 * onSuccess opens it in a web view. Logout and the feedback row post a "login_message", which this
 * activity also listens for in order to rebuild the list.
 */
package com.cydetix.tou1717.set;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.cydetix.httpresponse.AGHttpResponse;
import com.cydetix.httpresponse.AGHttpUrlResponse;
import com.cydetix.tou1717.AGMainActivity;
import com.cydetix.tou1717.Login.AGLogin;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.pattern.CreateGesturePasswordActivity;
import com.cydetix.tou1717.set_item.AGSetPwd;
import com.cydetix.tou1717.utils.AGGlobalManager;
import com.cydetix.tou1717.utils.AGGlobalManagerInterface;
import com.cydetix.tou1717.utils.AGShareAppManager;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.tou1717.utils.Webview_activity;
import com.cydetix.tou1717.view.AGButtonModel;
import com.cydetix.view.AGNavigationListActivity;
import com.cydetix.view.AGToast;
import com.umeng.fb.FeedbackAgent;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.httpclient.VKHttpResponseInterface;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;
import com.quarira.framework.message.VKMessageFramework;
import com.quarira.framework.message.VKMessageInterface;
import com.quarira.framework.message.VKMessageModel;

import java.security.MessageDigest;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * 
 * 类名：大金融设置页主程序页面
 * 
 * 功能：处理用户交互，显示项目列表
 * 
 */

public class AGSettingActivity extends AGNavigationListActivity implements
        VKHttpResponseInterface, VKMessageInterface {


    AGSettingDataSource mListDatasource;

	private SharePreferenceUtil preferenceUtil;
	private AGGlobalManager manager;

    ImageButton button;

	/**
	 * 初始化界面信息
	 */
	@Override
	protected void initNavigationView() {
		setContentView(R.layout.activity_main);
		setNormalBackEnable(true);
		setTitle("设置");
		preferenceUtil = SharePreferenceUtil.getSharePreferenceUtil();
	     manager = new AGGlobalManager();
        button = (ImageButton) findViewById(R.id.vknavigationleft);
        button.setVisibility(View.INVISIBLE);
		mListDatasource = new AGSettingDataSource(this);
		getListView().setListDatasource(mListDatasource);
		getListView().getRefreshableView().setDividerHeight(0);
		getListView().getRefreshableView().setSelector(R.color.transparent);
		getListView().setPullToRefreshEnabled(false);
		// refreshUser runs only when a user id is stored; its result callback does nothing.
		if(preferenceUtil.getUserId()!=null&&preferenceUtil.getUserId().length()>0){
            manager.refreshUser(this,new AGGlobalManagerInterface() {
                @Override
                public void agUpdateSelfResult(boolean result) {
                }
            });
		}

        // Registering here lets loginOut and the feedback row reach vkMessageHandler, which
        // reloads the rows.
        VKMessageFramework.registMessage("login_message",this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		preferenceUtil = SharePreferenceUtil.getSharePreferenceUtil();
		preferenceUtil.getUserId();
		// The same list settings are applied again on every resume, reusing the datasource built
		// in initNavigationView.
		getListView().setListDatasource(mListDatasource);
		getListView().getRefreshableView().setDividerHeight(0);
		getListView().getRefreshableView().setSelector(R.color.transparent);
		getListView().setPullToRefreshEnabled(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		preferenceUtil = SharePreferenceUtil.getSharePreferenceUtil();
	}

	@Override
	public void startLoadModel(boolean isFirstLoad, boolean requestResult) {

	}

	/**
	 * 响应cell事件，进行跳转更改
	 * 
	 * @param listview
	 * @param cell
	 * @param index
	 */

	@Override
	public void onListItemClick(VKListView listview, VKListViewCellModel cell,
			int index) {

		// This is the same user-id check AGSettingDataSource uses, so taps are handled for the
		// rows built for the logged-in or logged-out state.
		if(preferenceUtil.getUserId()!=null&&preferenceUtil.getUserId().length()>0){
			// True only when cell's class is AGButtonModel or one of its supertypes, so a subclass
			// of AGButtonModel does not match.
			if (cell.getClass().isAssignableFrom(AGButtonModel.class)) {
				loginOut();
			} else if (cell.getClass().isAssignableFrom(AGSettingModel.class)) {
                AGSettingModel model = (AGSettingModel) cell;
                Intent intent = new Intent();
                // Rows are matched by their display text, so this label is built the same way the
                // data source builds it; for version 2.1 it reads "检查新版本 V2.1".
                String version = "检查新版本 V" + AGGlobalManager.getVersion(this);
                if (model.entity.itemText.equals("修改登录密码")){
                    intent.setClass(this, AGSetPwd.class);
                    startActivity(intent);
                } else if (model.entity.itemText.equals("修改手势密码") ){ 
                    intent.setClass(this, CreateGesturePasswordActivity.class);
                    intent.putExtra("todo", "setting");
                    startActivity(intent);
                } else if (model.entity.itemText.equals("分享小金库给好友")) {
					 AGShareAppManager.shareApp(this, this);
				} else if (model.entity.itemText.equals("关于我们")) {
					getAboutUrl();
				} else if (model.entity.itemText.equals("用户反馈")) {
                    // vkMessageHandler does not read the message text, so this post only reloads
                    // the list.
                    VKMessageFramework.postMessage("login_message", new VKMessageModel("反馈"));

                    FeedbackAgent agent = new FeedbackAgent(this);
	                agent.startFeedbackActivity();
				} else if (model.entity.itemText.equals(version)) {
                    AGGlobalManager.checkUpdate(this, true);
				}
			}
		}else{
			if (cell.getClass().isAssignableFrom(AGButtonModel.class)) {
				
				Intent intent = new Intent(this, AGLogin.class);
				startActivity(intent);
				JPushInterface.setAliasAndTags(this, "", null);
				
			} else if (cell.getClass().isAssignableFrom(AGSettingModel.class)) {
				AGSettingModel model = (AGSettingModel) cell;
				if (model.entity.itemText.equals("关于我们")) {
					getAboutUrl();
				} else if (model.entity.itemText.equals("用户反馈")) {
					FeedbackAgent agent = new FeedbackAgent(this);
	                agent.startFeedbackActivity();
				}
			}
		}

	}

	/**
	 * Posts flag "4" to the "xieyi" endpoint with tag "1"; the reply arrives in onSuccess, which
	 * uses the tag to fill in the web view extras.
	 */
	private void getAboutUrl() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("flag", "4");
		VKHttpClient.postEncrypt("1", "xieyi", map, this);
	}

	@Override
	public void onSuccess(Object tag, int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
		try {
			AGHttpResponse resp = JSON.parseObject(new String(responseBody),
					AGHttpResponse.class);
			if ("0".equals(resp.errcode)) {
				AGHttpUrlResponse urlResponse = JSON.parseObject(new String(
						responseBody), AGHttpUrlResponse.class);

				Intent intent = new Intent(AGSettingActivity.this,
						Webview_activity.class);
				// getAboutUrl is the caller that sends tag "1". NO_HISTORY keeps the about page
				// off the back stack once the user leaves it, and SINGLE_TOP reuses it if it is
				// already on top.
				if ("1".equals(tag)) {
					intent.putExtra("url", urlResponse.data.url);
					intent.putExtra("title", "关于我们");
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_SINGLE_TOP);
				} 
				startActivity(intent);

			} else {
				AGToast.showToast(AGSettingActivity.this, resp.errmsg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Failures are not handled, so a failed about request shows the user nothing.
	 */
	@Override
	public void onFailure(Object tag, int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
		
	}

	// md5加密
	public static String MD5(String str) {
		// Returns the 32-character lowercase hex MD5 of str's bytes in the platform default
		// charset, or null if the digest cannot be made.
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		String resultString = null;
		try {
			byte[] strTemp = str.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);

			byte[] md = mdTemp.digest();
			int j = md.length;
			char result[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// byte0 is sign-extended to int, so the mask is what keeps only the high nibble.
				// For 0xAB (-85), 0xFFFFFFAB >>> 4 is 0x0FFFFFFA, which is masked to 0xA and gives
				// 'a'; the next line gives 'b'.
				result[k++] = hexDigits[byte0 >>> 4 & 0xf];
				result[k++] = hexDigits[byte0 & 0xf];
			}
			resultString = new String(result);
			return resultString;
		} catch (Exception e) {
			return resultString;
		}

	}

	/**
	 * Calls the global manager's loginOut, returns to the main activity, then posts
	 * "login_message" so this list rebuilds with the logged-out rows.
	 */
	public void loginOut() {

		AGGlobalManager.getGlobalManager().loginOut(this);
		Intent intent = new Intent(AGSettingActivity.this, AGMainActivity.class);
		startActivity(intent);
        VKMessageFramework.postMessage("login_message", new VKMessageModel("123"));
	}

    @Override
    public void vkMessageHandler(VKMessageModel obj) {
            // The message content is not checked, so any post on "login_message" rebuilds every
            // row.
            mListDatasource.reloadDatasource();
    }
}
