package com.quarira.framework.jsonclient;

public class VKJsonObject<T> {
	private T Object = null;
	
	public VKJsonObject(T obj) {
		Object = obj;
	}
	
	public T getObject() {
		return Object;
	}
	public void setObject(T object) {
		Object = object;
	}
}
