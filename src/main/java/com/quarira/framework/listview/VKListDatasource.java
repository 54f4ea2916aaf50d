/*
 * Loads pages of list data from a server and turns them into cell models for a pull-to-refresh
 * list. It owns the model list and the adapter that shows it, and keeps the request parameters,
 * including the page number. Subclasses parse the reply in onRequestSuccess and build models in
 * onLoadModel. The list view starts the cycle with startLifeCircle, pull gestures call onRefresh,
 * and item clicks are forwarded to the owning activity. A request counter goes up whenever the
 * progress dialog is dismissed, so replies to older requests are dropped.
 */
package com.quarira.framework.listview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.quarira.entry.VKFramework;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.customview.VKProgressView;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.httpclient.VKHttpResponseIndexInterface;
import com.quarira.framework.listviewlib.PullToRefreshBase;
import com.quarira.framework.utils.VKDES;
import com.quarira.framework.utils.VKLog;
import com.quarira.framework.utils.VKUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public abstract class VKListDatasource implements VKListDataInterface,
		VKListAdapterInterface, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener,DialogInterface.OnDismissListener {
	public static final String TAG = "VKListDatasource";

	/**
	 * Static and not final, so it is shared by every instance; changing it renames the page
	 * parameter for all datasources.
	 */
	public static String REQUEST_PAGE_KEY = "page";
	public static String REQUEST_PAGE_NORMAL = "1";
    
	// 分页显示方案
	private VKListView	 mListView = null;
	private boolean mAutoFillPage = true;
	
	// SimpleCell
	protected ArrayList<VKListViewCellModel> mDataList = null;

	// ListView Adapter
	protected VKListAdapter mAdapter = null;
	
	private String mBaseUrl						= null;
	private String mServerletUrl				= null;
	private HashMap<String, String> mRequestMap = null;

	protected Context mContext					= null;
	/**
	 * Sent with each request and compared when its reply arrives; onDismiss increments it, so any
	 * request sent before then is ignored.
	 */
	private int mRequestIndex=0;
	private VKListActivity mActivity			= null;
	/**
	 * When true, load shows a progress dialog and both reply paths dismiss it.
	 */
	private boolean isShowBlock =true;
	public String mType="0";
	public VKListView getListView() {
		return mListView;
	}
	public void setListView(VKListView listView) {
		this.mListView = listView;
	}
	public Context getmContext() {
		return mContext;
	}
	public Activity getmActivity() {
		return mActivity;
	}
	public String getSourceType() {
		return TAG;
	}

	public void setAutoFillPage(boolean set) {
		this.mAutoFillPage = set;
	}

	public void setBaseUrl(String baseUrl) {
		this.mBaseUrl = baseUrl;
	}

	/**
	 * These methods edit the same map that load sends, so a value stays in every later page
	 * request until it is removed.
	 */
	public void addRequestValue(String key, String value) {
		this.mRequestMap.put(key, value);
	}

	public void addRequestValues(HashMap<String, String> requestValues) {
		this.mRequestMap.putAll(requestValues);
	}

	public void removeRequestValue(String key) {
		if (this.mRequestMap.containsKey(key))
			this.mRequestMap.remove(key);
	}

	public void cleanRequestValue() {
		this.mRequestMap.clear();
	}

	public String getRequestValue(String key) {
		return mRequestMap.get(key);
	}

	/**
	 * Edits lock on the list object itself; the adapter reads the same list without that lock and
	 * shows changes only after refreshModels.
	 */
	public void addItem(VKListViewCellModel item) {
		synchronized (mDataList) {
			this.mDataList.add(item);
		}
	}

	public void addItem(int index, VKListViewCellModel item) {
		synchronized (mDataList) {
			this.mDataList.add(index, item);
		}
	}

	@Deprecated
	public void addItems(ArrayList<VKListViewCellModel> items) {
		synchronized (mDataList) {
			this.mDataList.addAll(items);
		}
	}
	public void addItems(List<? extends VKListViewCellModel> items) {
		synchronized (mDataList) {
			this.mDataList.addAll(items);
		}
	}
	public VKListViewCellModel getItem(int index) {
		synchronized (mDataList) {
			return this.mDataList.get(index);
		}
	}

	public void removeAllItems() {
		synchronized (mDataList) {
			this.mDataList.clear();
		}
	}
	public void removeItem(Object item) {
		synchronized (mDataList) {
			this.mDataList.remove(item);
		}
	}
	/**
	 * Returns the live list the adapter displays, not a copy.
	 */
	public ArrayList<VKListViewCellModel> getAllItems() {
		synchronized (mDataList) {
			return this.mDataList;
		}
	}
	/**
	 * Both constructors wire the adapter to this datasource as cell-class chooser and error
	 * listener. Only the activity constructor sets mActivity, which startLifeCircle, the reply
	 * handlers and item clicks call into.
	 */
	public VKListDatasource(Context context) {
		super();
		this.mContext = context;
		this.mRequestMap = new HashMap<String, String>();
		this.mDataList = new ArrayList<VKListViewCellModel>();
		this.mAdapter = new VKListAdapter(this.mContext, this);
		this.mAdapter.setListener(this);
		this.mAdapter.setListData(this.mDataList);
	}
	public VKListDatasource(VKListActivity context) {
		super();
		this.mContext = context;
		this.mActivity = context;
		this.mDataList = new ArrayList<VKListViewCellModel>();
		this.mRequestMap = new HashMap<String, String>();
		this.mAdapter = new VKListAdapter(this.mContext, this);
		this.mAdapter.setListener(this);
		this.mAdapter.setListData(this.mDataList);
	}

	
	public VKListAdapter getAdapter() {
		return this.mAdapter;
	}
	
	@Override
	public Class<? extends VKListViewCell> getCellClass(Object item) {
		// The adapter instantiates whatever class comes back through a Context constructor, so
		// subclasses return a concrete cell class here.
		if (VKListViewCellModel.class.isAssignableFrom(item.getClass())) {
			return VKListViewCell.class;
		} else {
			return null;
		}
	}
	
	public void startLifeCircle() {
		// 程序开始
		this.preLoadModule();
		
		// With no base URL nothing is requested and models are built locally: onLoadModel fills
		// the list, the view refreshes on the main thread, and the activity is told whether the
		// list was empty before.
		if (this.load(this.mBaseUrl, this.mRequestMap, false) == false) {
			boolean first = this.mDataList.size() == 0;
			this.onLoadModel(this.mDataList);
			// refreshModels is looked up by name, so renaming it breaks this call.
			VKFramework.performMethodOnMainThread(this, "refreshModels");
			if (this.mActivity != null) {
				this.mActivity.startLoadModel(first, true);
			}
		}
		
	}
	
	// 处理预加载 Module
	protected void preLoadModule () {}
	
	public HashMap<String, String> encryptRequest(HashMap params){
		HashMap<String, String> map = new  HashMap<String, String>();
		
		JSONObject param = new JSONObject(params);
		// Sets the key on a shared static field before encrypting, so later VKDES calls use it
		// too; the whole map is sent as one JSON string under the single parameter data.
		VKDES.ENCRYPT_KEY = VKUtils.getDesKey();
		map.put("data", VKDES.Encrypt(param.toString()));
		return map;
		
	}
	
	public boolean load(String url, HashMap<String, String> params, boolean add) {
		// Returns false without sending when there is no URL; callers use that to build models
		// locally or to stop the refresh indicator.
		if (url == null || url.length() == 0) {
			return false;
		}
		if(isShowBlock){
			VKProgressView.showNormal(this.mActivity, true, this);
		}
		
		// Remembered so that pull gestures can repeat the request against the same URL.
		this.mServerletUrl = url;
		
		// Paging example: loading more turns page "3" into "4", a missing page starts at "1", and
		// a full reload always sends "1".
		if (add) {
			String crt_pagestr = this.mRequestMap.get(REQUEST_PAGE_KEY);
			String add_pagestr;
			
			if (crt_pagestr == null) {
				add_pagestr = REQUEST_PAGE_NORMAL;
			} else {
				int crt_page = Integer.valueOf(crt_pagestr);
				add_pagestr = crt_page + 1 + "";
			}
			
			this.mRequestMap.put(REQUEST_PAGE_KEY, add_pagestr);
		} else {
			this.mRequestMap.put(REQUEST_PAGE_KEY, REQUEST_PAGE_NORMAL);
		}
		// The current request index goes out with the call and comes back in the reply, which is
		// how the handlers recognise replies to older requests.
		VKHttpClient.postEncrypt("0", this.mRequestIndex,
				url, this.mRequestMap, new VKHttpResponseIndexInterface(){

			@Override
			public void onSuccess(Object tag, int index, int statusCode,
					Header[] headers, byte[] responseBody) {
				try {
					VKLog.e("tag", index +"  :"+VKListDatasource.this.mRequestIndex);
					// 忽略已取消的旧请求
					if(index!=VKListDatasource.this.mRequestIndex){
						VKListDatasource.this.getListView().onRefreshComplete();
						return;
					}
					// Whether the list was empty before parsing tells the activity if this was the
					// first load.
					boolean first = VKListDatasource.this.mDataList.size()==0;
					VKListDatasource.this.onRequestSuccess(statusCode, new String(responseBody));
					VKListDatasource.this.onLoadModel(VKListDatasource.this.mDataList);
					VKListDatasource.this.refreshModels();
					VKListDatasource.this.mActivity.startLoadModel(first, true);
				} catch (Exception e) {
					VKListDatasource.this.getException(e);
				}
				// The dialog closes and the refresh indicator stops even when parsing threw.
				if(VKListDatasource.this.isShowBlock){
					VKProgressView.dissmiss();
				}
				VKListDatasource.this.getListView().onRefreshComplete();
			}

			@Override
			public void onFailure(Object tag, int index, int statusCode,
					Header[] headers, byte[] responseBody, Throwable error) {
				// 忽略已取消的旧请求
				if(index!=VKListDatasource.this.mRequestIndex){
					VKListDatasource.this.getListView().onRefreshComplete();
					return;
				}
				// 加载更多失败时退回页码, 下次仍请求这一页
				if (add) {
					// Example: if loading page 4 fails, the page goes back to 3, so the next
					// pull-up asks for 4 again.
					VKListDatasource.this.mRequestMap.put(REQUEST_PAGE_KEY, Integer.valueOf(VKListDatasource.this.mRequestMap.get(REQUEST_PAGE_KEY)) - 1 + "");
				}
				try {
					boolean first = VKListDatasource.this.mDataList.size()==0;
					VKListDatasource.this.mActivity.startLoadModel(first, false);
					VKListDatasource.this.onRequestFaild(statusCode,new String(responseBody));
				} catch (Exception e) {
					VKListDatasource.this.getException(e);
				}
				if(VKListDatasource.this.isShowBlock){
					VKProgressView.dissmiss();
				}

				VKListDatasource.this.getListView().onRefreshComplete();
				
			}
		});
		
		return true;
	}
	
	
	// Adapter Listener
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		try {
			// The clicked model comes from the adapter by position; any exception from the cast or
			// the activity goes to getException instead of crashing the click.
			this.mActivity.onListItemClick(this.getListView(), (VKListViewCellModel)this.mAdapter.getItem(index), index);
		} catch (Exception ex) {
			this.getException(ex);
		}
	}

	@Override
	public void onRefresh() {
		// Pull-down empties the list, shows it empty and reloads page 1; pull-up keeps the current
		// rows and requests the next page.
		int mode = this.getListView().getCurrentMode();
		// 1: 下拉刷新, 2: 上拉加载更多
		if (mode == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
			this.mDataList.clear();
			this.refreshModels();
		}
		
		if (!this.load(this.mServerletUrl, this.mRequestMap, mode == PullToRefreshBase.MODE_PULL_UP_TO_REFRESH)) {
			// With no stored URL no request is made, so the refresh indicator is stopped here
			// instead of in a reply handler.
			this.getListView().onRefreshComplete();
		}
	}
	
	// 重新加载数据
	public void reloadDatasource() {
		// Clearing first makes the next load count as a first load.
		this.mDataList.clear();
		this.startLifeCircle();
	}
	public void refreshModels() {
		this.getAdapter().notifyDataSetChanged();
	}
	public boolean replaceItemAtIndex(VKListViewCellModel model, int index) {
		synchronized (mDataList) {
			if (this.mDataList == null) {
				return false;
			}
			
			// The model is removed first, so the index counts positions after removal; the match
			// uses equals.
			if (this.mDataList.contains(model)) {
				this.mDataList.remove(model);
			}
			
			this.mDataList.add(index, model);
			return false;
		}
	}
	public void setCellReuseEnable(boolean enable) {
		this.getAdapter().setReuseEnable(enable);
	}
	public boolean isShowBlock() {
		return isShowBlock;
	}
	public void setShowBlock(boolean isShowBlock) {
		this.isShowBlock = isShowBlock;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Invalidates every request already in flight; their replies will only stop the refresh
		// indicator.
		VKListDatasource.this.mRequestIndex++;
		VKLog.e("tag1", "  :"+VKListDatasource.this.mRequestIndex);
	}
}
