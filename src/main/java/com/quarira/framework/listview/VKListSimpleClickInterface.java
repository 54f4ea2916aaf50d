/*
 * Receives taps on list rows, along with the row's model and position.
 */
package com.quarira.framework.listview;

public interface VKListSimpleClickInterface {

	void onListItemClick(VKListView listView, VKListViewCellModel item, int position);
}
