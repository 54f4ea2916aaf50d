/*
 * Reads and writes text files in the app's private internal storage, first reducing the given URL
 * or path to a bare file name with VKUtils.getFileNameFromUrl. Each method returns null or false
 * instead of throwing when no name can be derived or the I/O fails.
 */
package com.quarira.framework.utils;

import android.app.Activity;
import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class VKDocuments 
{
	public static String IMG_DIR = "/image/";
	public static String FILE_DIR = "/file/";
	
	/**
	 * 读取指定路径文件内容
	 * @param activity UI页面
	 * @param url 文件地址
	 * @return 文件数据
	 */
	public static String getDocumentsFileData(Activity activity, String url)
	{		
		String res = null;
		
		String fileName = VKUtils.getFileNameFromUrl(url);
		if( fileName != null )
		{
			try 
			{
				FileInputStream fin = activity.openFileInput(fileName);
				// The buffer is sized from available(), and the bytes read into it are decoded as
				// UTF-8.
				int length = fin.available();  
				byte [] buffer = new byte[length ];  
				fin.read(buffer);  
				res = EncodingUtils.getString(buffer, "UTF-8");  
				fin.close();  
			}
			catch (IOException e)
			{
				VKException.outputException(e);
			}  
		}
		
		return res;
	}
	
	/**
	 * 写文件到指定路径
	 * @param activity UI页面
	 * @param fileName 文件名
	 * @param content 文件内容
	 * @return 是否写入成功
	 */
	public static boolean writeDocumentsFileData(Activity activity, String fileName, String content)
	{
		boolean res = false;  
		
		String file = VKUtils.getFileNameFromUrl(fileName);
		if( file != null )
		{
			try 
			{  
				// Without MODE_APPEND, any existing file of that name is replaced instead of
				// appended to.
				FileOutputStream fout = activity.openFileOutput(file, Context.MODE_PRIVATE);  
				byte [] bytes = content.getBytes();  
				fout.write(bytes);  
				fout.close();  
				res = true;  
			}
			catch(Exception e)
			{
				e.printStackTrace();  
			}
		}
		
		return res;
	}
}
