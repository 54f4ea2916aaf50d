/*
 * Shows one of three reward lists, chosen by the CONTENT_TYPE intent extra: friends, detail, or
 * the cash summary, which also covers any other or missing value. initNavigationView sets the
 * title, the navigation buttons, the base URL and the request values of the matching datasource,
 * then hands it to the list view. Summary rows open the friend or detail list in this activity, or
 * the customer activity, passing along amounts from the loaded summary. Outside the detail list,
 * the hidden left navigation view fades in two seconds after each load starts.
 */
package com.cydetix.tou1717.recommend_cl;

import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.AGDialog;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.cydetix.tou1717.view.AGSimpleListCellModel;
import com.cydetix.view.AGEmptyView;
import com.cydetix.view.AGNavigationListActivity;
import com.quarira.entry.VKFramework;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;

public class AGRecommendActivity extends AGNavigationListActivity {

	private VKListDatasource mCurrentDatasource;
	public final String CONTENT_TYPE = "CONTENT_TYPE";
	private String currentType = "CONTENT_TYPE_ALL";

	@Override
	protected void initNavigationView() {
		setContentView(R.layout.activity_recommand_v2);
		// The extra replaces the field's default and may be null; a null value falls through to
		// the summary branch.
		this.currentType = getIntent().getStringExtra(CONTENT_TYPE);
		setNormalBackEnable(true);
		if ("CONTENT_TYPE_FRIEND".equals(this.currentType)) {
			setTitle("好友推广奖励");
			TextView rightText = (TextView) findViewById(R.id.vknavigationright);
			rightText.setText("说明");
			rightText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AGDialog.recommendDetail(AGRecommendActivity.this,
							"推荐奖励获取详情",
							"1.推荐奖励＝投资金额(好友)*产品对应奖励%;\n2.好友注册时请正确填写推荐人手机号;\n3.如有任何其他方面疑问,请联系客服:400-000-0000.");
				}
			});
			// The friend list gets its amount from the summary row click and stores it on its
			// datasource.
			String sumablehqlbro = getIntent().getStringExtra(
					"sumablehqlbro");
			getNavigationBar().getLeftView().setVisibility(View.GONE);
			this.mCurrentDatasource = new AGRecommendFriendDatasource(this);
			this.mCurrentDatasource.addRequestValue("type", "1");
			this.mCurrentDatasource.addRequestValue("sort", "1");
			this.mCurrentDatasource.setBaseUrl("getAllRecommandsPeople");
			this.mCurrentDatasource.addRequestValue("id",
					SharePreferenceUtil.getSharePreferenceUtil().getUserId());
			((AGRecommendFriendDatasource) this.mCurrentDatasource).sumablehqlbro = sumablehqlbro;
			getListView().getRefreshableView().setDividerHeight(0);
		} else if ("CONTENT_TYPE_DETAIL".equals(this.currentType)) {
			// Unlike the other two lists, this one keeps the left navigation view visible and
			// draws 1 px dividers.
			SharePreferenceUtil.getSharePreferenceUtil()
					.getUserId();
			setTitle("奖励明细");
			this.mCurrentDatasource = new AGRecommendDetailDatasource(this);
			this.mCurrentDatasource.setBaseUrl("getAllRecommands");
			this.mCurrentDatasource.addRequestValue("type", "3");
			this.mCurrentDatasource.addRequestValue("id",
					SharePreferenceUtil.getSharePreferenceUtil().getUserId());
			getListView().getRefreshableView().setDividerHeight(1);
		} else {
			setTitle("推广奖励金额");
			getNavigationBar().getLeftView().setVisibility(View.GONE);
			TextView rightText = (TextView) findViewById(R.id.vknavigationright);
			rightText.setText("如何提取");
			rightText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					toDoChangeNotice();
				}
			});
			this.mCurrentDatasource = new AGRecommendDatasource(this);
			this.mCurrentDatasource.setBaseUrl("getAllRecommandsCash");
			this.mCurrentDatasource.addRequestValue("id",
					SharePreferenceUtil.getSharePreferenceUtil().getUserId());
			getListView().getRefreshableView().setDividerHeight(0);
			// Only the summary list cannot be pulled to refresh.
			getListView().setPullToRefreshEnabled(false);
		}
		getListView().setListDatasource(this.mCurrentDatasource);
		getListView().getRefreshableView().setSelector(R.color.transparent);
		getListView().setEmptyView(AGEmptyView.AGEmptyTextView(this));
	}

	public void visibleSomething() {
		getNavigationBar().getLeftView().setVisibility(View.VISIBLE);
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(300);
		getNavigationBar().getLeftView().startAnimation(animation);
	}

	@Override
	public void startLoadModel(boolean finished, boolean isMore) {
		// visibleSomething runs on the main thread after 2000 ms and fades in the left view that
		// the friend and summary branches hid.
		if (!"CONTENT_TYPE_DETAIL".equals(this.currentType)) {
			VKFramework.performMethodOnMainThread(this, 2000L,
					"visibleSomething", new Object[0]);
		}
	}

	@Override
	public void onListItemClick(VKListView listview, VKListViewCellModel model,
			int index) {
		// This check is true only when the model's class is AGSimpleListCellModel or one of its
		// superclasses, so subclasses of AGSimpleListCellModel are ignored.
		if (model.getClass().isAssignableFrom(AGSimpleListCellModel.class)) {
			AGSimpleListCellModel m = (AGSimpleListCellModel) model;
			Intent intent = null;
			// vkId picks the target: 0 the friend list, 1 the customer activity, 2 the detail
			// list; any other value opens nothing.
			if (m.vkId == 0) {
				intent = new Intent(this, AGRecommendActivity.class);
				intent.putExtra("CONTENT_TYPE", "CONTENT_TYPE_FRIEND");
				// The amount is added only from the summary list, whose datasource holds the
				// loaded response; mRecommend.data must be non-null by then.
				if (this.mCurrentDatasource.getClass().isAssignableFrom(
						AGRecommendDatasource.class)) {
					AGRecommendDatasource recommendDatasource = (AGRecommendDatasource) this.mCurrentDatasource;
					intent.putExtra("sumablehqlbro",
							recommendDatasource.mRecommend.data.sumablehqlbro2);
				}
			} else if (m.vkId == 1) {
				// The intent is built only inside this check, so on a list that is not the
				// summary, vkId 1 opens nothing.
				if (this.mCurrentDatasource.getClass().isAssignableFrom(
						AGRecommendDatasource.class)) {
					AGRecommendDatasource recommendDatasource = (AGRecommendDatasource) this.mCurrentDatasource;
					intent = new Intent(this,
							AGRecommendCustomerActivity.class).putExtra(
							"sumablehqlbro",
							recommendDatasource.mRecommend.data.sumablehqlbro3);
				}
			} else if (m.vkId == 2) {
				intent = new Intent(this, AGRecommendActivity.class);
				intent.putExtra("CONTENT_TYPE", "CONTENT_TYPE_DETAIL");
			}

			if (intent != null) {
				startActivity(intent);
			}
		}
	}

	/**
	 * Opened from the summary list's right navigation text.
	 */
	private void toDoChangeNotice() {
		AGDialog.recommendDetail(this, "提取推荐奖励",
				"1.推荐奖励是示例平台为奖励用户推荐好友注册投资而发放的一种奖励，它可以在今后的投资项目中冲抵现金使用或直接提现;\n2.如有任何其他方面疑问,请联系客服:400-000-0000.");
	}
}
