/*
 * A datasource for lists built entirely in code. startLifeCircle skips the network, fills the list
 * through onLoadModel and refreshes the adapter. Clicks go to an optional listener instead of an
 * activity, and the server and error callbacks do nothing.
 */
package com.quarira.framework.listview;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

public abstract class VKListSimpleDatasource extends VKListDatasource {
	public static final String TAG = "VKListSimpleDatasource";
	
	private VKListSimpleClickInterface mListener = null;
	/**
	 * Hides the parent's mType field instead of replacing it, so reads through a VKListDatasource
	 * reference still see "0".
	 */
	public String mType="1";
	
	public VKListSimpleDatasource(Context context) {
		super(context);
	}
	
	public void setOnListItemClickListener(VKListSimpleClickInterface listen) {
		this.mListener = listen;
	}
	@Override
	public void startLifeCircle() {
		this.onLoadModel(this.mDataList);
		this.getAdapter().notifyDataSetChanged();
	}
	
	// Adapter Listener
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		try {
			if (this.mListener != null) {
				this.mListener.onListItemClick(this.getListView(), (VKListViewCellModel)this.mAdapter.getItem(index), index);
			}
		} catch (Exception ex) {
			this.getException(ex);
		}
		
	}
	
	@Override
	public String getSourceType() {
		return TAG;
	}
	
	@Override
	public void getException(Exception e) {
	}

	@Override
	public void onRequestSuccess(int code, String response) {
	}

	@Override
	public void onRequestFaild(int errcode, String errMsg) {
	}


}
