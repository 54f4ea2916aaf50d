/*
 * Holds one mutable value of any type, null unless given, behind a getter and setter.
 */
package com.quarira.framework.jsonclient;

public class VKJsonObject<T> {
	private T mObject = null;
	
	public VKJsonObject(T obj) {
		mObject = obj;
	}
	
	public T getObject() {
		return mObject;
	}
	public void setObject(T object) {
		mObject = object;
	}
}
