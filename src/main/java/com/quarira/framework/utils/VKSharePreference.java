package com.quarira.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class VKSharePreference 
{
	public static void setPreference(Context context, String key, String obj, String name)
	{
		setPreference( context, key, obj, name, false);	
	}
	
	/**
	 * With deskey true, the stored value is VKDES.Encrypt(obj). Read it with getPreference(...,
	 * true) to get the original back. commit writes synchronously on the calling thread.
	 */
	public static void setPreference(Context context, String key, String obj, String name, boolean deskey)
	{
		SharedPreferences mSharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(key, (deskey==true)? VKDES.Encrypt(obj):obj);
		mEditor.commit();   
	}
	
	public static String getPreference(Context context, String key, String name)
	{
		return getPreference(context, key, name, false);
	}
	
	public static String getPreference(Context context, String key, String name, boolean deskey)
	{
		SharedPreferences mSharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		String temp = mSharedPreferences.getString(key, null);
		// A missing key returns null without calling Decrypt.
		return temp == null?null:((deskey==true)?VKDES.Decrypt(temp):temp);
	}
}
