/*
 * Base list model that copies values into its own public fields by reflection, matching map or
 * JSON keys to field names, and can turn its non-empty String fields back into a name-to-text map
 * for requests.
 */
package com.cydetix.tou1717.utils;

import com.quarira.framework.listview.VKListViewCellModel;
import com.quarira.framework.utils.VKLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AGModel extends VKListViewCellModel {

	
	
	/**
	 * Because it is a public String, headChar shows up in getPropertyMap unless it is cleared; for
	 * example, an otherwise empty model yields {headChar=*}.
	 */
	public String headChar = "*";
	public void getPropertyFromMap(HashMap<String, Object> map) {
		if (map == null || map.isEmpty()) {
			return;
		}
		Iterator<String> allKeys = map.keySet().iterator();
		List<Field> allFields = Arrays.asList(getClass().getFields());
		ArrayList<String> fieldNames = new ArrayList<String>();
		for (Field f : allFields) {
			fieldNames.add(f.getName());
		}
		while (allKeys.hasNext()) {
			String key = allKeys.next();
			Object value = map.get(key);
			int keyIndex = fieldNames.indexOf(key);
			if (keyIndex != -1) {
				Field field = allFields.get(keyIndex);
				try {
					// A value of the wrong type throws IllegalArgumentException, which is ignored,
					// so that key is skipped and the field keeps its old value.
					field.set(this, value);
				} catch (IllegalArgumentException | IllegalAccessException e) {
				}
			}
		}
		// The returned map is not kept; this call only logs the String fields that are now set.
		getPropertyMap();
	}
	
	public void getPropertyFromJson(JSONObject json){
		if (json==null||json.length()==0) {
			return ;
		}
		JSONArray allKeys =json.names();
		List<Field> allFields=Arrays.asList(getClass().getFields());
		ArrayList<String> fieldNames = new ArrayList<String>();
		for (Field f : allFields) {
			fieldNames.add(f.getName());
		}
		for (int i = 0; i < allKeys.length(); i++) {
			try {
				String key = (String) allKeys.get(i);
				Object value = json.get(key);
				int keyIndex = fieldNames.indexOf(key);
				if (keyIndex != -1) {
					Field field = allFields.get(keyIndex);
					try {
						// For example, a JSON number aimed at a String field throws here and is
						// skipped the same way.
						field.set(this, value);
					} catch (IllegalArgumentException | IllegalAccessException e) {
					}
				}
			} catch (Exception e) {
				e.printStackTrace();				
			}
		}
		getPropertyMap();
	}
	
	public HashMap<String, String> getPropertyMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		Field[] fields = getClass().getFields();
		for (Field f : fields) {
			try {
				Object value = f.get(this);
				// Only String fields with non-null, non-empty text are included; other types and
				// empty strings are left out.
				if (value != null && value.getClass().isAssignableFrom(String.class)) {
					String text = (String) value;
					if (text.length() != 0) {
						map.put(f.getName(), text);
					}
				}
			} catch (IllegalArgumentException | IllegalAccessException e) {
			}
		}
		VKLog.e("tag",map.toString());
		return map;
	}
}
