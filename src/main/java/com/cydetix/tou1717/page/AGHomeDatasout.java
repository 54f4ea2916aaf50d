/*
 * Loads the home page data and turns it into the ordered rows of the home list. onRequestSuccess
 * parses the response into agAnalysisHome; onLoadModel then clears the list and adds a banner row,
 * an income row and a news row when their lists are non-empty, followed either by two fixed
 * sections when no user id is stored or by a heading plus one product row per recommendation group
 * when one is. getCellClass tells the list which cell class draws each model type.
 */
package com.cydetix.tou1717.page;

import com.alibaba.fastjson.JSON;
import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.AGGlobalManager;
import com.quarira.entry.VKFramework;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;
import com.quarira.framework.utils.VKLog;

import java.util.ArrayList;
import java.util.List;

public class AGHomeDatasout extends VKListDatasource {
	AGAnalysisHome agAnalysisHome;
	List<AGPictureEntit> banners;
	List<AGIncomeEntit> income;
	List<AGNewsEntit> news;
	List<AGRecommandEntit> recommand;
	AGNewsEntit agNewsEntit;
	AGRecommendEntit agRecommendEntit;
	AGTabulationEntit tabulationEntit;
	AGTabulationHomeEntit homeEntit;
	List<AGHomeNewer> newer;
	List<AGHomeOlder> older;

	public AGHomeDatasout(VKListActivity context) {
		super(context);
	}

	@Override
	public void onRequestSuccess(int idx, String result) {
		try {
			// A parse failure is swallowed and agAnalysisHome keeps its previous value, so
			// onLoadModel then shows the older data or, before any success, no rows.
			agAnalysisHome = JSON.parseObject(result, AGAnalysisHome.class);
		} catch (Exception e) {
		}
	}

	@Override
	public void onRequestFaild(int idx, String msg) {
		// Failures are only logged; agAnalysisHome keeps whatever it held before.
		VKLog.d("tag", msg);
	}

	@Override
	public void onLoadModel(ArrayList<VKListViewCellModel> models) {
		// Clearing first makes each load rebuild the full row list instead of appending to the
		// last one.
		removeAllItems();
		
		if (agAnalysisHome != null) {
			banners = agAnalysisHome.data.banner;

			income = agAnalysisHome.data.income;

			news = agAnalysisHome.data.news;

			recommand = agAnalysisHome.data.recommand;

			// These three entities carry fixed texts for the heading and tabulation rows, not
			// values from the response.
			agRecommendEntit = new AGRecommendEntit();
			agRecommendEntit.titile = "为您推荐";

			tabulationEntit = new AGTabulationEntit();
			tabulationEntit.mIncomeLabel = "9%~11%";

			homeEntit = new AGTabulationHomeEntit();
			homeEntit.title = "国有企业";

			// 广告轮播
			if (banners.size() > 0) {
				AGHomeMode mode = new AGHomeMode();
				mode.banners = banners;
				mode.layout = R.layout.activity_shouye_item;
				addItem(mode);
			}

			// 赚钱部分
			if (income.size() > 0) {
				AGIncomeMode agIncomeMode = new AGIncomeMode();
				agIncomeMode.layout = R.layout.activity_mong_qian;
				agIncomeMode.income = income;
				addItem(agIncomeMode);
			}

			if (news.size() > 0) {
				// 跑马灯部分
				AGNewsMode agNewsMode = new AGNewsMode();
				agNewsMode.layout = R.layout.paomadeng;
				agNewsMode.news = news;
				addItem(agNewsMode);
			}

			// A null or empty stored user id selects the visitor rows; any other value selects the
			// recommendation rows.
			if (AGGlobalManager.preferenceUtil.getUserId() == null
					|| AGGlobalManager.preferenceUtil.getUserId().length() <= 0) {
				// 布局采用表格形式部分
				AGTabulationMode agTabulationMode = new AGTabulationMode();
				agTabulationMode.layout = R.layout.activity_listview2;
				agTabulationMode.tabulationEntit = tabulationEntit;
				addItem(agTabulationMode);

				// 国有企业部分
				AGTabulationHomeMode homeMode = new AGTabulationHomeMode();
				homeMode.layout = R.layout.activity_listview3;
				homeMode.homeEntit = homeEntit;
				addItem(homeMode);

			} else {
				// 为您推荐部分
				AGRecommendMode agRecommendMode = new AGRecommendMode();
				agRecommendMode.layout = R.layout.activity_tuijian;
				agRecommendMode.recommendEntit = agRecommendEntit;
				addItem(agRecommendMode);
				// 产品部分
				if (recommand.size() > 0) {
					// Each recommendation group becomes its own product row holding both its newer
					// and older lists; AGProductCell picks which to show.
					for (int i = 0; i < recommand.size(); i++) {
						AGProductMode agProductMode = new AGProductMode();
						agProductMode.layout = R.layout.activity_listview;
						agProductMode.newer = recommand.get(i).newer;
						agProductMode.older = recommand.get(i).older;
						addItem(agProductMode);

					}
				}
			}

			// autoselect is named by string and called on the main thread after 1000 ms, so its
			// method name must match this text.
			VKFramework.performMethodOnMainThread(this, 1000, "autoselect");
		}
	}

	public void autoselect() {
	}

	@Override
	public void getException(Exception e) {

	}

	// 代理回调方法，根据model返回对应的cell
	@Override
	public Class<? extends VKListViewCell> getCellClass(Object model) {
		
		// Checks run in this order and the first match wins; a model of any other class falls back
		// to the parent datasource's answer.
		if (model.getClass().isAssignableFrom(AGHomeMode.class)) {
			return AGHomeCell.class;
		} else if (model.getClass().isAssignableFrom(AGIncomeMode.class)) {
			return AGIncomeCell.class;
		} else if (model.getClass().isAssignableFrom(AGNewsMode.class)) {
			return AGNewsCell.class;
		} else if (model.getClass().isAssignableFrom(AGTabulationMode.class)) {
			return AGTabulationCell.class;
		} else if (model.getClass().isAssignableFrom(AGRecommendMode.class)) {
			return AGRecommendCell.class;
		} else if (model.getClass().isAssignableFrom(AGProductMode.class)) {
			return AGProductCell.class;
		} else if (model.getClass().isAssignableFrom(AGTabulationHomeMode.class)) {
			return AGTabulationHomeCell.class;
		}
		return super.getCellClass(model);
	}
}
