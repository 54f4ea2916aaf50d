/*
 * A pull-to-refresh list that connects itself to a VKListDatasource and starts it the first time
 * it draws. Setting a datasource hands the adapter, refresh listener and click listener to the
 * inner list on the main thread. The first dispatchDraw after that calls startLifeCircle exactly
 * once. Key and touch events can be caught by a listener before normal handling.
 */
package com.quarira.framework.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.quarira.entry.VKFramework;
import com.quarira.framework.listviewlib.PullToRefreshListView;

public class VKListView   extends PullToRefreshListView{
   protected VKListView self					= null;

   protected VKListDatasource mDatasource 		= null;
   private VKListHeadView mListHead				= null;
   private VKListHeadView mListFoot				= null;
   private boolean mHeadEnable					= false;
   private boolean mFootEnable					= false;
   
   /**
    * Set once the datasource has been started and never reset, so a datasource set later is not
    * started by drawing.
    */
   private boolean mIsFirstLoad					= false;
   
   // 事件转发
   private VKListDispatchListener mDispatchListener	= null;
   
    public VKListView(Context context) {
        super(context);
        this.initView();
    }

    public VKListView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	 this.initView();
    }

    private final void initView() {
    	this.self = this;
    	this.mListHead = new VKListHeadView(this.getContext());
    	this.mListFoot = new VKListHeadView(this.getContext());
    	return;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    	super.onLayout(changed, left, top, right, bottom);
    	return;
    }
    
    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
    	return;
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
    	super.dispatchDraw(canvas);
    	// Runs on every draw, but startDatasource acts only once.
    	this.startDatasource();
    	return;
    }

    
    public void startDatasource() {
    	if (this.mIsFirstLoad == false) {
    		if (this.mDatasource != null) {
    			this.mIsFirstLoad = true;
    			this.mDatasource.startLifeCircle();
    		}
    	}
    }

	// 设置数据源
	public void setListDatasource(VKListDatasource datasource) {
		if (datasource != null) {
			this.mDatasource = datasource;
			// setMainThreadDatasource is invoked by name, so renaming it breaks this call.
			VKFramework.performMethodOnMainThread(this, "setMainThreadDatasource");
		}
	}
	// 在主线程中设置数据源
	public void setMainThreadDatasource() {
		// The datasource needs its list view first, because onRefresh and its reply handlers call
		// getListView.
		this.mDatasource.setListView(this);
		this.getRefreshableView().setAdapter(this.mDatasource.getAdapter());
		this.setOnRefreshListener(this.mDatasource);
		this.getRefreshableView().setOnItemClickListener(this.mDatasource);
	}
	
	// 只允许下拉刷新, 不上拉加载更多
	public void setHeadRefreshOnly(boolean headOnly) {
		// Example: true allows only pull-down refresh; false allows both directions, so pull-up
		// loads the next page.
		this.mHeadEnable = true;
		this.mFootEnable = !headOnly;
		this.setMode(headOnly ? MODE_PULL_DOWN_TO_REFRESH : MODE_BOTH);
	}

	public VKListDatasource getListDatasource() {
		return this.mDatasource;
	}
	
	public void setOnDispatchKeyEvent(VKListDispatchListener listener) {
		this.mDispatchListener = listener;
	}
	
	// 事件转发
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A listener that returns true consumes the event; otherwise normal dispatch runs.
		if (this.mDispatchListener != null && this.mDispatchListener.dispatchKeyEvent(event)) {
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (this.mDispatchListener != null && this.mDispatchListener.dispatchTouchEvent(ev)) {
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
		
	}
	
}
