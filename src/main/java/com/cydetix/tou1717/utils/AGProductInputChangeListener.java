/*
 * Callback receiving a cell, its line and the entered text.
 */
package com.cydetix.tou1717.utils;

public interface AGProductInputChangeListener {
	public void onItemInputChange(AGProductLineCellModel cellModel,
			AGProductLineModel lineModel, String inputedString);
}
