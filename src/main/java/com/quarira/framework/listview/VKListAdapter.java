/*
 * Feeds a list of cell models to an Android list view and builds one cell view per row. The
 * datasource picks the cell class for each model. The adapter creates that class through its
 * one-argument Context constructor, then calls resetCell, stores the model, and calls setModel and
 * layoutSubviews, in that order. An old row view is reused when reuse is on and it is an instance
 * of the chosen class. Errors while filling a cell go to the listener instead of escaping.
 */
package com.quarira.framework.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class VKListAdapter extends BaseAdapter {
	// List Items
	public ArrayList<VKListViewCellModel> mList = null;
	
	private VKListAdapterInterface mInterface	= null;
	private Context mContext					= null;
	private VKListDatasource mDatasource		= null;
	
	// 是否可以复用
	private boolean mCellReuse					= true;
	
	public VKListAdapter(Context context, VKListDatasource datasource) {
		super();
		
		this.mContext = context;
		this.mDatasource = datasource;
	}
	
	// Default Function
	public void setListener(VKListAdapterInterface listen) {
		this.mInterface = listen;
	}
	public void setListData(ArrayList<VKListViewCellModel> list) {
		// Keeps the caller's list itself, not a copy, so later edits to it show up once the
		// adapter is told the data changed.
		this.mList = list;
	}
	
	@Override
	public int getCount() {
		return (this.mList == null) ? 0: this.mList.size();
	}

	@Override
	public Object getItem(int position) {
		// A missing list or a position past the end gives null instead of throwing.
		if (this.mList == null || position >= this.mList.size()) {
			return null;
		}
		
		return this.mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		Object item = this.getItem(position);
		if (item == null) {
			return 0;
		} else {
			// Rows whose item is not a cell model report id 0, so ids are unique only if the
			// models' vkId values are.
			if (VKListViewCellModel.class.isAssignableFrom(item.getClass())) {
				return ((VKListViewCellModel)item).vkId;
			} else {
				return 0;
			}
		}
	}

	// Android Listview Loader
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		
		VKListViewCell cellView = (VKListViewCell)convertView;
		VKListViewCellModel cellModel = (VKListViewCellModel)this.getItem(index);
		Class<VKListViewCell> cellViewClass = (Class<VKListViewCell>)this.mDatasource.getCellClass(cellModel);
		
		// A fresh cell is built when reuse is off, when there is no old view, when no class was
		// returned, or when the old view is of another class.
		if (!this.mCellReuse
        || convertView == null || cellViewClass == null
        || !cellViewClass.isAssignableFrom(convertView.getClass())) {
			try {
				Constructor<VKListViewCell> cellViewConstructor = cellViewClass
						.getDeclaredConstructor(new Class[] { Context.class });
				cellView = cellViewConstructor.newInstance(this.mContext);
				// A positive layout resource replaces all of the cell's children, including its
				// default content view, with the inflated layout.
				if (cellModel.layout > 0) {
					LayoutInflater inflater = LayoutInflater.from(this.mContext);
					View inflatedView = inflater.inflate(cellModel.layout, null);

					cellView.removeAllViews();
					cellView.addView(inflatedView);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// 没有可复用的视图时返回空白单元, ListView不接受null
				return cellView != null ? cellView : new VKListViewCell(this.mContext) {
					public void setModel(VKListViewCellModel model) {}
					public void resetCell() {}
					public void layoutSubviews() {}
				};
			}
		}
		
		// Exceptions from the cell's own methods go to the listener, and the partly filled cell is
		// still returned.
		try {
			cellView.resetCell();
			cellView.mModel = (VKListViewCellModel)this.getItem(index);
			cellView.setModel(cellView.mModel);
			cellView.layoutSubviews();
		} catch (Exception ex) {
			if (this.mInterface != null) {
				this.mInterface.getException(ex);
			}
		}
		
		return cellView;
	}
	
	public void setReuseEnable(boolean enable) {
		// Turning reuse off builds a new cell for every getView call.
		this.mCellReuse = enable;
	}

}
