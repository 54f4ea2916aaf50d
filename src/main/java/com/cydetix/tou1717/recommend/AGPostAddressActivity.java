/*
 * A screen for picking a mailing address and redeeming a gift with it. Its list comes from
 * AGPostAddressDataSource, whose tag field is a mode: 1 shows one prompt row, 2 lists the user's
 * addresses plus a manage button, 3 shows the chosen address plus a confirm button, and 4 lists
 * the addresses with a button on each row. In onListItemClick, taps change the tag and reload the
 * list. Confirming posts a redemption request tagged "1", and a row button posts a request tagged
 * "2" through agCellButtonClickListener. onSuccess handles each response according to that tag.
 */
package com.cydetix.tou1717.recommend;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cydetix.httpresponse.AGHttpResponse;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.tou1717.view.AGButtonModel;
import com.cydetix.view.AGNavigationListActivity;
import com.cydetix.view.PPAlertView;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.httpclient.VKHttpResponseInterface;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.HashMap;

import org.apache.http.Header;

public class AGPostAddressActivity extends AGNavigationListActivity implements View.OnClickListener,
		AGCellButtonClickListener, VKHttpResponseInterface {

	AGPostAddressDataSource mListDatasource;
	TextView rightTextView;
	/**
	 * getStringExtra returns null when the intent lacks GIFTID, so this "" is replaced by null in
	 * that case, and the check before redeeming tests for both null and empty.
	 */
	String giftId = "";

	/**
	 * Intent extra key under which callers pass the id of the gift to redeem.
	 */
	public static String GIFTID = "giftId";

	@Override
	protected void initNavigationView() {
		setContentView(R.layout.activity_main);
		setNormalBackEnable(true);
		setTitle("邮寄地址");
		SharePreferenceUtil preferenceUtil = SharePreferenceUtil
				.getSharePreferenceUtil();
		String useId = preferenceUtil.getUserId();
		mListDatasource = new AGPostAddressDataSource(this);
		mListDatasource.mManageListener = this;
		// The list request calls "myAddressList" with the user's id and type "0", and the list
		// starts in mode 1.
		mListDatasource.setBaseUrl("myAddressList");
		mListDatasource.addRequestValue("uid", useId);
		mListDatasource.addRequestValue("type", "0");
		mListDatasource.tag = 1;
		// Pull-to-refresh is disabled, so the list reloads only on mode changes, after deletion
		// and on returning from the add screen.
		getListView().setPullToRefreshEnabled(false);
		getListView().setListDatasource(mListDatasource);
		getListView().getRefreshableView().setDividerHeight(0);
		rightTextView = (TextView) findViewById(R.id.vknavigationright);
		rightTextView.setBackgroundResource(R.drawable.navigation_add);
		rightTextView.setOnClickListener(this);
		// The add button in the navigation bar is visible only in mode 2; it is shown when the
		// list enters mode 2 and hidden again when it enters mode 3.
		rightTextView.setVisibility(View.GONE);
		
		giftId = getIntent().getStringExtra(GIFTID);

	}

	@Override
	public void startLoadModel(boolean isFirstLoad, boolean requestResult) {

	}

	@Override
	public void onListItemClick(VKListView listview,
			VKListViewCellModel item, int index) {
		if (mListDatasource.tag == 1) {// 1:地址选择区
			// In mode 1, index 0 is the single prompt row, and tapping it opens the address list.
			if (index == 0) {
				mListDatasource.tag = 2;
				rightTextView.setVisibility(View.VISIBLE);
				mListDatasource.reloadDatasource();
			} else if (index == mListDatasource.getAllItems().size()) {
				startActivity(new Intent(this,
						AGRequestSuccessOrFailActivity.class));
			}
		} else if (mListDatasource.tag == 2) {// 地址列表区
			// isAssignableFrom on the runtime class matches when item's class is AGPostAddressModel
			// or one of its supertypes.
			if (item.getClass().isAssignableFrom(AGPostAddressModel.class)) {// 选择可用地址
				mListDatasource.tag = 3;
				AGPostAddressModel m = (AGPostAddressModel) item;

				// The chosen address is kept on the data source because onLoadModel rebuilds the
				// mode 3 preview row from it.
				mListDatasource.address = m.entity;
				mListDatasource.reloadDatasource();
				rightTextView.setVisibility(View.GONE);
			} else if (item.getClass().isAssignableFrom(AGButtonModel.class)) {// 管理地址
				mListDatasource.tag = 4;
				mListDatasource.reloadDatasource();
				mListDatasource.getAdapter().notifyDataSetChanged();
			}
		} else if (mListDatasource.tag == 3) {// 简单编辑区
			if (item.getClass().isAssignableFrom(AGButtonModel.class)) {// 确定兑换
				AGPostAddressModel m = null;
				// The loop keeps the last AGPostAddressModel in the list; in mode 3, onLoadModel
				// adds exactly one such row, which holds the chosen address.
				for (VKListViewCellModel model : mListDatasource.getAllItems()) {
					if (model.getClass().isAssignableFrom(
							AGPostAddressModel.class)) {
						m = (AGPostAddressModel) model;
					}
				}

				if(giftId==null||giftId.length()==0){
					PPAlertView.showDialog(this, "当前礼品不可用,请稍后修改");
					return;
				}
				
				
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("uid", SharePreferenceUtil.getSharePreferenceUtil()
						.getUserId());
				map.put("pid", giftId);
				map.put("num", "1");
				map.put("uaid", m.entity.placeid);
				// The request is tagged "1", so onSuccess handles its reply as the redemption
				// result; the quantity is always "1", and "uaid" carries the chosen address's
				// placeid.
				VKHttpClient.postEncrypt("1", "exchangeDiaosibi", map, this);
			}
		} else if (mListDatasource.tag == 4) {// 编辑状态
			if (item.getClass().isAssignableFrom(AGButtonModel.class)) {// 返回地址列表
				mListDatasource.tag = 2;
				mListDatasource.reloadDatasource();
				mListDatasource.getAdapter().notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View view) {
		startActivityForResult(new Intent(this, AGAddAddressActivity.class), 0);
	}

	@Override
	public void agCellButtonClickListener(VKListViewCell cell,
			VKListViewCellModel model, Object sender) {

		// The model is cast to AGPostAddressModel, so this callback expects to be called from an
		// address row. It posts "myAddressList" with type "3" for that row's placeid, tagged "2";
		// on success, onSuccess shows a "deleted" message and reloads the list.
		AGPostAddressModel m = (AGPostAddressModel) model;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", SharePreferenceUtil.getSharePreferenceUtil().getUserId());
		map.put("id", m.entity.placeid);
		map.put("type", "3");
		VKHttpClient.postEncrypt("2", "myAddressList", map, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 0 equals RESULT_CANCELED, which is also what a plain back press
		// returns, so the list reloads after the add screen closes that way.
		if (resultCode == 0) {
			mListDatasource.reloadDatasource();
		}
	}

	@Override
	public void onSuccess(Object tag, int statusCode, Header[] headers,
			byte[] responseBody) {
		try {
			// The byte array is decoded with the platform's default charset.
			String respstring = new String(responseBody);
			AGHttpResponse resp = JSON.parseObject(respstring,
					AGHttpResponse.class);
			// An errcode of "0" means success, and comparing with "0".equals avoids a
			// NullPointerException on a missing errcode. On error, a redemption shows the server's
			// message on the result screen, while other requests show it in a dialog.
			if ("0".equals(resp.errcode)) {
				if (tag.equals("2")) {
					PPAlertView.showDialog(this, "删除成功");
					mListDatasource.reloadDatasource();
				} else if (tag.equals("1")) {
					Intent intent = new Intent(this,
							AGRequestSuccessOrFailActivity.class);
					intent.putExtra(AGRequestSuccessOrFailActivity.TITLE_KEY,
							"成功");
					intent.putExtra(AGRequestSuccessOrFailActivity.RESULT_TEXT,
							"亲,您已兑换成功,请耐心等待");
					this.startActivity(intent);
					this.finish();

				}
			} else {
				if (tag.equals("1")) {
					Intent intent = new Intent(this,
							AGRequestSuccessOrFailActivity.class);
					intent.putExtra(AGRequestSuccessOrFailActivity.TITLE_KEY,
							"兑换失败");
					intent.putExtra(AGRequestSuccessOrFailActivity.RESULT_TEXT,
							resp.errmsg);
					this.startActivity(intent);
					this.finish();
				} else {
					PPAlertView.showDialog(this, resp.errmsg);
				}
			}
		} catch (Exception e) {
			// A parse error or missing field is only printed, and nothing is shown to the user.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Object tag, int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {

	}

}
