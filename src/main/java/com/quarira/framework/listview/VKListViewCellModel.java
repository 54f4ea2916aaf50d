/*
 * Data for one row: a row id, an optional layout resource, and a free user object.
 */
package com.quarira.framework.listview;

public class VKListViewCellModel  {
	
	public long vkId			= 0;
	public int layout			= 0;
	
	/**
	 * 附带对象, 此属性仅供使用者操作
	 */
	public Object vkObj			= null;
	

	public VKListViewCellModel() {
	}
}
