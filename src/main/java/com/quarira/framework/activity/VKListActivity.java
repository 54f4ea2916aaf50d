/*
 * Base activity for list screens: onCreate calls the subclass's initView and logs any exception
 * through VKException, and the getters find the list and its container by resource id, creating
 * and attaching them when absent. getListView builds the main layout first if needed, which makes
 * it the content view. Subclasses supply item click handling and data loading.
 */
package com.quarira.framework.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.quarira.framework.listview.VKListView;
import com.quarira.framework.listview.VKListViewCellModel;
import com.quarira.framework.utils.VKException;
import com.quarira.vkframework.R;

abstract public class VKListActivity extends VKActivity {

	protected VKListView mListView = null;
	
	protected RelativeLayout mMainLayout =null;
	
	abstract public void onListItemClick(VKListView listView,
			VKListViewCellModel model, int position);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			initView();
		} catch (Exception e) {
			VKException.outputException(e);
		}
	}

	/**
	 * 获取当前页面的列表，不存在时创建并加入主页面
	 * @return
	 */
	public VKListView getListView() {
		// The lookup by id runs on every call, so a list stored by setListView is replaced here
		// unless the view tree holds it under this id.
		mListView = (VKListView) findViewById(R.id.vklistview);
		if (mListView == null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			mListView = new VKListView(this);
			mListView.setLayoutParams(params);
			mListView.setId(R.id.vklistview);
			
			getMainLayout().addView(mListView);
		}
		return mListView;
	}

	/**
	 * 设置列表
	 * @param listView
	 */
	public void setListView(VKListView listView) {
		mListView = listView;
	}
	
	/**
	 * 获取主页面
	 * @return
	 */
	public RelativeLayout getMainLayout(){
		mMainLayout = (RelativeLayout) findViewById(R.id.vkmainlayout);
		if (mMainLayout==null) {
			mMainLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			mMainLayout.setLayoutParams(params);
			mMainLayout.setId(R.id.vkmainlayout);
			// setContentView replaces any content view set earlier, so views shown before this
			// point are no longer displayed.
			setContentView(mMainLayout);
		}
		return mMainLayout;
	}


	protected abstract void initView();

	public abstract void startLoadModel(boolean isFirst, boolean isHeader);
}
