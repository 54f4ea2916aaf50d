/*
 * Logs an exception's message under a fixed tag when logging is on; a null exception logs a
 * placeholder.
 */
package com.quarira.framework.utils;

public class VKException
{
	public static final String EXCEPTION_TAG = "VK_EXCEPTION";
	
	static public void outputException(Exception e)
	{
		if( VKLog.LOG_ENABLE)
		{
			if( e == null )
			{
				VKLog.e(EXCEPTION_TAG,  "null exception error!");
			}
			else
			{
				VKLog.e(EXCEPTION_TAG, e.getMessage());
			}
		}
	}
}
