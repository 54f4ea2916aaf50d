/*
 * Lets the adapter ask which cell class to build for an item, and lets it report errors.
 */
package com.quarira.framework.listview;

public interface VKListAdapterInterface {
	Class<? extends VKListViewCell> getCellClass(Object item);
	
	void getException(Exception e);
}
