/*
 * Callbacks a datasource implements to receive server replies and to build row models once data
 * arrives.
 */
package com.quarira.framework.listview;

import java.util.ArrayList;

public interface VKListDataInterface {
	
	/**
	 * 下载数据完成,初始化Model
	 * @param arrayOfModel 初始化数据Model
	 */
	void onLoadModel(ArrayList<VKListViewCellModel> arrayOfModel);
	
	// 服务器返回数据
	void onRequestSuccess(int code, String response);
	void onRequestFaild(int errcode, String errMsg);
	
}
