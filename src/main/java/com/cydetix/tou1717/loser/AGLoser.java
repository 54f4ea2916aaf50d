/*
 * Runs the 乐园 screen: it shows the user's score from an encrypted diaosiIndex request, a
 * diaosicoinlist list that a yizhi tap swaps with a summary layout through paired animations, and
 * an exchange-goods list whose cell buttons lead to redeeming a gift. initNavigationView creates
 * the coin datasource and the preference helper, schedules initpost, then wires the views in
 * initConte, which relies on both already existing. onResume repeats initpost so the score
 * refreshes. Messages on login_message reload either the exchange list or the coin list.
 */
package com.cydetix.tou1717.loser;

import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cydetix.httpresponse.AGDiaosiBanner;
import com.cydetix.httpresponse.AGDiaosiIndexResponse;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.recommend.AGCellButtonClickListener;
import com.cydetix.tou1717.recommend.AGEarnCornActivity;
import com.cydetix.tou1717.recommend.AGExchangeGoodsDatasource;
import com.cydetix.tou1717.recommend.AGExchangeGoodsModel;
import com.cydetix.tou1717.recommend.AGPostAddressActivity;
import com.cydetix.tou1717.utils.AGDialog;
import com.cydetix.tou1717.utils.AGGlobalManager;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.view.AGEmptyView;
import com.cydetix.view.AGNavigationListActivity;
import com.cydetix.view.PPAlertView;
import com.quarira.entry.VKFramework;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;
import com.quarira.framework.message.VKMessageFramework;
import com.quarira.framework.message.VKMessageInterface;
import com.quarira.framework.message.VKMessageModel;
import com.quarira.framework.utils.VKDES_PLUS;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 乐园的主界面
 * 
 */

public class AGLoser extends AGNavigationListActivity implements View.OnClickListener, AGCellButtonClickListener,
		VKMessageInterface {
	VKListView listView;
	VKListView listView1;
	/**
	 * True while the diaosicoinlist list is the visible panel; onClick uses it to choose between
	 * showNormal and showHistory.
	 */
	boolean historyShown = false;
	/**
	 * Set together with historyShown in both show methods, always to the same value.
	 */
	boolean aimoFaly;
	AGDiaosiBanner diaosiBanner;
	List<AGDiaosiBanner> banner;
	Button btn_more;
	String imageUrl;
	public String sore;
	private SharePreferenceUtil preferenceUtil;
	Animation alphaAnimation;
	Animation alphaAnimation2;
	String href;
	public TextView textview_lost;
	public TextView btn_lost_anniu;
	private RelativeLayout layout;
	private RelativeLayout yizhi;
	Animation mAnimationxia;
	Animation mAnimationxia2;
	public AGLoser_Datasout datasout;
	AGExchangeGoodsDatasource mListDatasource;
	ImageButton vknavigationleft;

	@Override
	protected void initNavigationView() {
		setContentView(R.layout.activity_lost);
		setTitle("乐园");
		datasout = new AGLoser_Datasout(this);
		preferenceUtil = SharePreferenceUtil.getSharePreferenceUtil();

		// The score fetch is queued on the main thread; preferenceUtil must already be set because
		// initpost reads the user id.
		VKFramework.performMethodOnMainThread(this, "initpost");
		// Registers for login_message so vkMessageHandler can reload the lists.
		VKMessageFramework.registMessage("login_message", this);

		initConte();

	}

	public void startAnimation() {

		AlphaAnimation ta = new AlphaAnimation(1, 0);// 从全显示到全透明
		ta.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator); // 在内建的动画库里面找一个

		ta.setRepeatCount(Animation.INFINITE);// 设置闪动的次数，-1代表一直闪动
		ta.setRepeatMode(Animation.REVERSE); // 设置重复模式，1代表重来2代表逆向
		ta.setDuration(2000);// 设置持续时间

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Repeats the score fetch each time the screen comes back to the foreground, so a changed
		// score is shown.
		VKFramework.performMethodOnMainThread(this, "initpost");
		
	}

	/*
	 * 网络加载,为了获取用户的积分
	 */
	public void initpost() {
		// Builds {"id": userId}, encrypts its text with VKDES_PLUS and sends it as the only para
		// field of a POST to diaosiIndex.
		final HashMap<String, String> params = new HashMap<String, String>();
		HashMap<String, String> fields = new HashMap<String, String>();
		fields.put("id", preferenceUtil.getUserId());
		try {
			JSONObject jsonObject = new JSONObject(fields);
			final String para = VKDES_PLUS.Encrypt(jsonObject.toString());
			params.put("para", para);

		} catch (Exception e) {

		}
		// If encryption failed, params is empty and the request is still sent, without para.
		VKHttpClient.post("diaosiIndex", new RequestParams(params), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String body = new String(responseBody);
				// The response is encrypted as well and is decrypted before JSON parsing.
				String json = VKDES_PLUS.Decrypt(body);
				try {
					AGDiaosiIndexResponse resp = JSON.parseObject(json, AGDiaosiIndexResponse.class);
					sore = resp.data.score;
					// The score is shown before the banner is read, so an empty banner list still
					// leaves the new score on screen; get(0) then throws, and the catch keeps the
					// old href and imageUrl.
					textview_lost.setText(sore);
					banner = resp.data.banner;
					diaosiBanner = banner.get(0);
					href = diaosiBanner.website;
					imageUrl = diaosiBanner.image_url;

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	// 初始化
	public void initConte() {
		// The coin list's target and user id are set before the list view takes the datasource.
		datasout.setBaseUrl("diaosicoinlist");
		datasout.addRequestValue("id",preferenceUtil.getUserId() );
		vknavigationleft = (ImageButton) findViewById(R.id.vknavigationleft);
		vknavigationleft.setOnClickListener(this);
		// The back button is wired but hidden, so this screen shows no back action.
		vknavigationleft.setVisibility(View.INVISIBLE);
		listView = (VKListView) findViewById(R.id.vklistview);

		layout = (RelativeLayout) findViewById(R.id.xianshi);
		btn_lost_anniu = (TextView) findViewById(R.id.btn_lost_anniu);

		listView.setListDatasource(datasout);

		// Starts with the summary layout shown and the coin list hidden, which matches
		// historyShown's initial false.
		listView.setVisibility(View.GONE);

		// 入房动画
		alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
		alphaAnimation2 = AnimationUtils.loadAnimation(this, R.anim.alpha);
		// 匀速旋转
		mAnimationxia = AnimationUtils.loadAnimation(this, R.anim.rotate_item);
		mAnimationxia.setFillAfter(true);
		mAnimationxia2 = AnimationUtils.loadAnimation(this, R.anim.rotate_donghuan);
		mAnimationxia2.setFillAfter(true);
		textview_lost = (TextView) findViewById(R.id.textview_lost);
		
		// A null or empty stored id means no login; a later initpost success overwrites this text
		// with the score.
		if (preferenceUtil.getUserId()==null||preferenceUtil.getUserId().equals("")) {
			textview_lost.setText("您没有登录");
		}
		
		yizhi = (RelativeLayout) findViewById(R.id.yizhi);
		yizhi.setOnClickListener(this);
		// startAnimation runs later on the main thread, with 300 as the delay argument.
		VKFramework.performMethodOnMainThread(this, 300, "startAnimation");
		// 以下是关于乐园显示的物品交换
		listView1 = (VKListView) findViewById(R.id.vklistview1);
		mListDatasource = new AGExchangeGoodsDatasource(this);
		mListDatasource.setBaseUrl("diaosiExchangeList");
		mListDatasource.addRequestValue("id", preferenceUtil.getUserId());
		// Cell buttons in the exchange list call back into agCellButtonClickListener below.
		mListDatasource.buttonClickListener = this;
		listView1.setListDatasource(mListDatasource);
		listView1.getRefreshableView().setDividerHeight(1);
		listView1.setEmptyView(AGEmptyView.AGEmptyTextView(this));
		listView1.getRefreshableView().setSelector(R.color.transparent);
		listView1.setPullToRefreshEnabled(true);
		findViewById(R.id.btn_more).setOnClickListener(AGLoser.this);

	}

	@Override
	public void startLoadModel(boolean isFirstLoad, boolean requestResult) {
	}

	@Override
	public void onListItemClick(VKListView listview, VKListViewCellModel model, int index) {
	}

	/**
	 * Brings back the summary layout. The coin list is first placed one content height down and
	 * plays alphaAnimation2; when that ends, the layout is placed at the top and plays
	 * alphaAnimation, and the list is hidden. With height 800 the list spans y 800 to 1600 while
	 * alphaAnimation2 runs.
	 */
	private void showNormal(final int width, final int height) {

		listView.setVisibility(View.VISIBLE);
		layout.setVisibility(View.GONE);
		listView.layout(0, height, width, height * 2);
		alphaAnimation2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				btn_lost_anniu.startAnimation(mAnimationxia2);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				layout.layout(0, 0, width, height);
				layout.setVisibility(View.VISIBLE);
				layout.startAnimation(alphaAnimation);
				VKFramework.performMethodOnMainThread(listView.getListDatasource().getAdapter(), "notifyDataSetChanged");
				listView.setVisibility(View.GONE);

			}
		});

		listView.startAnimation(alphaAnimation2);

		// The flags flip at once, not at the animation's end, so a second tap during the animation
		// runs the opposite method.
		historyShown = false;
		aimoFaly = false;
	}

	/**
	 * Mirror of showNormal: the summary layout is placed one height down and plays
	 * alphaAnimation2, then the coin list is placed at the top and plays alphaAnimation. The
	 * button gets mAnimationxia instead of mAnimationxia2.
	 */
	private void showHistory(final int width, final int height) {

		listView.setVisibility(View.GONE);
		layout.setVisibility(View.VISIBLE);
		layout.layout(0, height, width, height * 2);
		alphaAnimation2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				btn_lost_anniu.startAnimation(mAnimationxia);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				listView.layout(0, 0, width, height);
				listView.setVisibility(View.VISIBLE);
				VKFramework.performMethodOnMainThread(listView.getListDatasource().getAdapter(), "notifyDataSetChanged");
				listView.startAnimation(alphaAnimation);
				layout.setVisibility(View.GONE);

			}
		});

		layout.startAnimation(alphaAnimation2);

		historyShown = true;
		aimoFaly = true;

	}

	@Override
	public void onClick(View v) {
		// The size is read from content_layout on each tap so the swap uses the current measured
		// area; before layout both values are 0.
		RelativeLayout content = (RelativeLayout) findViewById(R.id.content_layout);
		final int width = content.getWidth();
		final int height = content.getHeight();
		switch (v.getId()) {
		case R.id.vknavigationleft:
			onBack();
			break;
		case R.id.yizhi:
			if (historyShown) {
				showNormal(width, height);

			} else {
				showHistory(width, height);

			}

			break;
		case R.id.btn_more:
			Intent intent = new Intent(AGLoser.this, AGEarnCornActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * Checks coins before redeeming by parsing the user's score and the item's need_coin as
	 * doubles. An unparsable or zero score shows the not-enough dialog, and an unparsable price
	 * stays -1 and shows an error. Otherwise, a need_coin above have_coin, such as 80 against 50,
	 * shows not enough, while 30 against 50 opens AGPostAddressActivity with the gift id.
	 */
	@Override
	public void agCellButtonClickListener(VKListViewCell cell, VKListViewCellModel model, Object sender) {
		AGExchangeGoodsModel m = (AGExchangeGoodsModel) model;
		double have_coin = 0;
		try {
			have_coin = Double.valueOf(AGGlobalManager.getGlobalManager().getSelfInfo().score);
		} catch (Exception e) {
		}
		if (have_coin == 0) {
			// 木有币
			AGDialog.earncorn(this, "亲,屌丝币不足");
		} else {
			// 有币就
			double need_coin = -1;
			try {
				need_coin = Double.valueOf(m.entity.need_coin);
			} catch (Exception e) {
			}
			// A price that really is -1 is also treated as an error.
			if (need_coin == -1) {
				PPAlertView.showDialog(this, "对不起,此物品存在错误,请稍后重试!");
			} else {
				if (need_coin > have_coin) {
					// 不够
					AGDialog.earncorn(this, "亲,屌丝币不足");
				} else {
					startActivity(new Intent(this, AGPostAddressActivity.class).putExtra(
							AGPostAddressActivity.GIFTID, m.entity.gift_id));

				}
			}

		}
	}

	@Override
	public void vkMessageHandler(VKMessageModel message) {
		// A null value throws at the first check, while the later checks compare from the
		// literal's side.
		String value = message.mMessageValue;
		if (value.equals("成功")) {
			mListDatasource.reloadDatasource();
		} else if ("123".equals(value)) {
			// Re-reads the user id so the coin list asks for whoever is logged in now; 123 and
			// login do the same.
			datasout.setBaseUrl("diaosicoinlist");
			datasout.addRequestValue("id", preferenceUtil.getUserId());
			datasout.reloadDatasource();
		} else if ("login".equals(value)) {
			datasout.setBaseUrl("diaosicoinlist");
			datasout.addRequestValue("id", preferenceUtil.getUserId());
			datasout.reloadDatasource();
		}
	}
}
