/*
 * Wrappers over android.util.Log that print only when LOG_ENABLE, read once from
 * VKHttpConfig.isDebug() at class load, is true.
 */
package com.quarira.framework.utils;

import android.util.Log;

import com.quarira.framework.httpclient.VKHttpConfig;

public class VKLog 
{
	static public Boolean LOG_ENABLE = VKHttpConfig.isDebug();
	
	static public void d(String tag, String msg)
	{
		if( LOG_ENABLE)
		{
			// Concatenating with "" turns a null message into the text "null".
			Log.d(tag, "" + msg);
		}
	}
	
	static public void e(String tag, String msg)
	{
		if( LOG_ENABLE)
		{
			Log.e(tag, "" + msg);
		}
	}
	
	static public void i(String tag, String msg)
	{
		if( LOG_ENABLE)
		{
			Log.i(tag, "" + msg);
		}
	}
}
