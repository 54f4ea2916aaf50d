package com.quarira.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class VKSharePreference 
{
	public static void setPreference(Context context, String key, String value, String name)
	{
		setPreference( context, key, value, name, false);	
	}
	
	/**
	 * With deskey true, the stored value is VKDES.Encrypt(value). Read it with getPreference(...,
	 * true) to get the original back. commit writes synchronously on the calling thread.
	 */
	public static void setPreference(Context context, String key, String value, String name, boolean deskey)
	{
		SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, (deskey==true)? VKDES.Encrypt(value):value);
		editor.commit();   
	}
	
	public static String getPreference(Context context, String key, String name)
	{
		return getPreference(context, key, name, false);
	}
	
	public static String getPreference(Context context, String key, String name, boolean deskey)
	{
		SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		String value = preferences.getString(key, null);
		// A missing key returns null without calling Decrypt.
		return value == null?null:((deskey==true)?VKDES.Decrypt(value):value);
	}
}
