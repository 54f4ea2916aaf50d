/*
 * Holds one list row: a label taken from a string resource, the editing and required flags, and
 * the ordered line models that the row shows.
 */
package com.cydetix.tou1717.utils;

import android.content.Context;

import com.quarira.framework.listview.VKListDatasource;
import com.quarira.framework.listview.VKListViewCellModel;

import java.util.ArrayList;

public class AGProductLineCellModel extends VKListViewCellModel {
	public enum AGProductLineBoardType {
		AGProductLineBoardTypeTop, AGProductLineBoardTypeMiddle, AGProductLineBoardTypeBottom, AGProductLineBoardTypeAll,
		AGProductLineBoardTypeNone
	};

	public AGProductLineBoardType mBoardType = AGProductLineBoardType.AGProductLineBoardTypeAll;// 边框类型
	public int mKeyResId = 0;
	/**
	 * AGProduct splits this on "$" and pairs piece i with mLineValues element i, so lines must be
	 * added in the same order as the pieces.
	 */
	public String mKeyName = "";// 用于根据_模板字段定位实体类字段
	public String mKeyValue = "";

	public boolean mEditEnable = false;
	public boolean mMustInput = false;//是否是必输项 

	public ArrayList<AGProductLineModel> mLineValues = new ArrayList<AGProductLineModel>();

	public VKListDatasource mDatasource = null;

	public AGProductLineCellModel(Context ctx, int keyResourceId) {
		mKeyResId = keyResourceId;
		// The resource's entry name, without package or type, becomes the key name, and its string
		// text becomes mKeyValue.
		mKeyName = ctx.getResources().getResourceEntryName(keyResourceId);
		mKeyValue = ctx.getResources().getString(keyResourceId);
	}

	public void addLines(AGProductLineModel model) {
		mLineValues.add(model);
	}

}
