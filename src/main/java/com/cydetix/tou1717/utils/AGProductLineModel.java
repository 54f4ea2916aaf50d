/*
 * Describes one item inside a row. It holds the item's kind (text input, switch, select, year,
 * month, day, time or group), the entered text, hint and side labels, length and value limits, the
 * switch choices with the chosen index, and listeners for input and switch changes.
 */
package com.cydetix.tou1717.utils;

import android.graphics.Rect;

import java.util.ArrayList;

/**
 * 产品特性类
 */
public class AGProductLineModel {
	public Object tag = null;
	public enum AGProductLineType {
		AGProductLineTypeInput, AGProductLineTypeSwitch, AGProductLineTypeSelect, AGProductLineTypeYear, AGProductLineTypeMonth, AGProductLineTypeDay, AGProductLineTypeTime, AGProductLineTypeGroup
	};

	/**
	 * AGProduct reads the line by this kind: Input and Day copy mEditString, Switch uses
	 * mCurrentSwitchIndex, and every other kind is ignored there.
	 */
	public AGProductLineType mType = AGProductLineType.AGProductLineTypeInput;
	public enum AGProductLineInputType {
		AGProductLineInputTypeString, AGProductLineInputTypeInteger, AGProductLineInputTypeFloat
	}

	public AGProductLineInputType mInputType = AGProductLineInputType.AGProductLineInputTypeString;

	public String mEditString = "";
	public boolean mEditLineEnable = true;
	public boolean mShowEnable = true;// 设置主界面是否显示
	public boolean mEditLineMustInput = true;
	public Rect mEditLineMargin = null;
	public String mHintText = "";
	public String mLeftString = "";
	public String mRightString = "";
	public AGSize mEditLengthLimit = null;
	public boolean mEditLengthMustLimit = true;
	public AGSize mEditValueLimit = null;
	public boolean mEditValueMustLimit = true;
	public AGProductInputChangeListener mInputListener = null;

	public int mLineMaxWidth = 250;
	public ArrayList<String> mSwitchValues = new ArrayList<String>();
	/**
	 * Zero-based position in mSwitchValues; AGProduct stores it plus one.
	 */
	public int mCurrentSwitchIndex = 0;
	public int mCurrentSwitchGroup = -1;
	public String mCurrentSelectIndexs = "";
	public AGProductSwitchChangeListener mSwithListener = null;

	/**
	 * Only the edit text is set here; every other setting keeps the default shown above.
	 */
	public AGProductLineModel(String editStr) {
		mEditString = editStr;
	}

}
