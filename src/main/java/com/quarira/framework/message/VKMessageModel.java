/*
 * Payload given to receivers: a string value plus an optional object.
 */
package com.quarira.framework.message;

public class VKMessageModel
{
	public String mMessageValue;
	public Object mObj;
	
	public VKMessageModel(String value)
	{
		mMessageValue = value;
	}
}
