/*
 * Fills this object's public String fields from list cell models by reflection. Each cell's
 * mKeyName is split on "$" into pieces. The part of a piece after its first "_" names a field, and
 * piece i takes its value from the cell's i-th line. Input and Day lines supply their text, Switch
 * lines supply their index, and any exception silently ends work on that cell.
 */
package com.cydetix.tou1717.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 产品基础信息格式化类，可以根据模型自动建立全属性对象
 */
public class AGProduct extends AGModel {

	public String p_title = "";
	public String type = "";
	public String icon = "";

	/**
	 * Turns the zero-based switch index into the stored number, so index 0 is written as "1".
	 */
	public static final int SWITCH_INDEX_OFFSET = 1;// +1

	public AGProduct() {
	}

	/**
	 * 根据模型对象列表，自动解析成员变量
	 * 
	 * @param formatArray
	 */
	public void getPropertyFromList(
			ArrayList<? extends AGProductLineCellModel> formatArray) {
		// Cells are applied in order, so a later cell that names the same field overwrites an
		// earlier one.
		for (AGProductLineCellModel model : formatArray) {
			getPropertyFromModel(model);
		}
	}

	/**
	 * 根据模型对象自动解析单个成员变量
	 * 
	 * @param model
	 */
	public void getPropertyFromModel(AGProductLineCellModel model) {
		try {
			// 如果有$分隔,进行拆分
			String[] keysList;
			if (model.mKeyName.contains("$")) {
				keysList = model.mKeyName.split("\\$");
			} else {
				keysList = new String[] { model.mKeyName };
			}

			for (int i = 0; i < keysList.length; i++) {
				// mRealName is everything after the first "_" of the piece, so "a_p_title" gives
				// "p_title". With no "_", indexOf returns -1 and the whole name is kept.
				String fieldName = keysList[i];

				// 得到真实字段名, 去掉第一个_之前的前缀
				String mRealName = fieldName.substring(fieldName
						.indexOf("_") + 1);
				// 拿出所有属性
				List<Field> allFields = Arrays.asList(this.getClass()
						.getFields());

				// 得到属性名称列表
				ArrayList<String> fieldNames = new ArrayList<String>();
				// getFields lists the runtime class's public fields, inherited ones included, so a
				// subclass's public fields are filled too.
				for (Field f : allFields) {
					fieldNames.add(f.getName());
				}
				// 赋值
				int fieldIndex = fieldNames.indexOf(mRealName);
				// If the cell has fewer lines than pieces, get throws, and the remaining pieces of
				// this cell are skipped.
				if (fieldIndex != -1) {
					// 具体值对象
					AGProductLineModel line = model.mLineValues.get(i);
					// 枚举判断属性
					Field field = allFields.get(fieldIndex);
					switch (line.mType) {
					case AGProductLineTypeInput:
					case AGProductLineTypeDay: {
						// An empty edit string leaves the field's current value, "" by default, in
						// place.
						if (line.mEditString.length() != 0) {
							field.set(this, line.mEditString);
						}
					}
						break;
					case AGProductLineTypeSwitch: {
						field.set(this, "" + (line.mCurrentSwitchIndex + SWITCH_INDEX_OFFSET));
					}
						break;
					default:
						break;
					}
				}
			}
		} catch (Exception e) {

		}
	}
}
