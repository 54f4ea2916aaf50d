/*
 * Callback receiving a cell, its line and the chosen index.
 */
package com.cydetix.tou1717.utils;

public interface AGProductSwitchChangeListener {
	public void onItemSelected(AGProductLineCellModel cellModel,
			AGProductLineModel lineModel, int currentIndex);
}
