/*
 * Shows the home page's banner carousel as one list row. On each setModel the banner image URLs
 * are collected in banner order, initData builds one indicator dot per image, and a new
 * RollViewPager made from the dots and URLs is started and put in place of whatever the pager
 * container held. Tapping a page opens Webview_activity with the href and name of the banner at
 * that position. setModel and initData fill the two containers that resetCell looks up, so
 * resetCell must have run first.
 */
package com.cydetix.tou1717.page;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetix.tou1717.R;
import com.cydetix.tou1717.utils.CommonUtil;
import com.cydetix.tou1717.utils.Webview_activity;
import com.cydetix.tou1717.view.RollViewPager;
import com.quarira.framework.listview.VKListViewCell;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;
import java.util.List;

public class AGHomeCell extends VKListViewCell {
	
	private LinearLayout mViewpagerAdd;
	private LinearLayout mdotsAdd;
	AGHomeMode homeMode;
	private TextView top_news_title;// 新闻标题
	private List<String> mTitleLists;// 新闻标题的集合
	/**
	 * Kept across setModel calls and refilled each time from homeMode.banners in the same order,
	 * so a page position indexes the same banner.
	 */
	private List<String> mImageUrlLists = new ArrayList<String>();// 图片路径的集合
	/**
	 * Rebuilt by initData on every setModel and handed to RollViewPager.
	 */
	private List<View> mDotLists;// 小圆点的集合

	public AGHomeCell(Context context) {
		super(context);
	}

	@Override
	public void resetCell() {
		mViewpagerAdd = (LinearLayout)findViewById(R.id.top_news_viewpager);
		mdotsAdd = (LinearLayout) findViewById(R.id.dots_ll);
	}

	@Override
	public void setModel(VKListViewCellModel model) {
		homeMode = (AGHomeMode) model;
		if(mImageUrlLists.size()>0){
			mImageUrlLists.clear();
			for (int i = 0; i < homeMode.banners.size(); i++) {
				mImageUrlLists.add(homeMode.banners.get(i).imgUrl);
			}
		}else{
			for (int i = 0; i < homeMode.banners.size(); i++) {
				mImageUrlLists.add(homeMode.banners.get(i).imgUrl);
			}
		}
		
		// 添加图片
		initData(mImageUrlLists.size());
	    // The casts require the cell's context to be an AGHomeActivity; any other context throws
	    // ClassCastException here.
	    RollViewPager mRollViewPager = new RollViewPager((AGHomeActivity)getContext(),mDotLists, new RollViewPager.MyPagerOnClickListener() {
			
			@Override
			public void OnPagerClickListener(int postion) {
				Intent intent = new Intent(getContext(), Webview_activity.class);
				// postion indexes homeMode.banners directly, which lines up because mImageUrlLists
				// was filled from that list in the same order.
				intent.putExtra("url",homeMode.banners.get(postion).href);// 要跳转的网站
				intent.putExtra("title",homeMode.banners.get(postion).name);
				getContext().startActivity(intent);
			}
		});
		
		
		mRollViewPager.setImageUrlLists(mImageUrlLists);
		mRollViewPager.setTitleLists(top_news_title,mTitleLists);
		mRollViewPager.setImageUrlLists(mImageUrlLists);
		mRollViewPager.start();// 必须要执行
		// 把mRollViewPager添加到容器
		mViewpagerAdd.removeAllViews();
		// The container was emptied just above, so repeated setModel calls replace the pager
		// instead of stacking new ones.
		mViewpagerAdd.addView(mRollViewPager);
		
	}

	@Override
	public void layoutSubviews() {
	}

	/**
	 * 生成轮播条目（小圆点）
	 */
	private void initData(int count) {
		// A fresh list and an emptied container keep dots from piling up across setModel calls;
		// with 3 banners this yields 3 dots, the first one focused.
		mDotLists = new ArrayList<View>();
		mdotsAdd.removeAllViews();
		for (int i = 0; i < count; i++) {
			// Each dot is a 6 dp square converted to pixels; the 5 side margins below are raw
			// pixels, not dp.
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(CommonUtil.dip2px(
					(AGHomeActivity) getContext(), 6), CommonUtil.dip2px(
					(AGHomeActivity) getContext(), 6));
			View dot = new View((AGHomeActivity) getContext());
			mParams.setMargins(5, 0, 5, 0);
			dot.setLayoutParams(mParams);
			if (i == 0)
				dot.setBackgroundResource(R.drawable.dot_focus); // 默认选中第一张图片
			else
				dot.setBackgroundResource(R.drawable.dot_normal);
			mDotLists.add(dot);
			mdotsAdd.addView(dot);
		}
	}
}
