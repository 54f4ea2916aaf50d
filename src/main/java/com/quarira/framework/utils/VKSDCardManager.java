/*
 * Reads and writes files in one fixed directory on external storage and reports that storage's
 * space. getSDCardFilePath builds every path and creates the directory when needed. Each read or
 * write first checks checkSDCardReadEnable, and a failure gives null or false instead of an
 * exception. getSDCardFile and storeImageToSDCard reduce their argument to a file name through
 * VKUtils.getFileNameFromUrl, while writeSDCardFile uses its argument as the name directly.
 */
package com.quarira.framework.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class VKSDCardManager 
{
	public static String IMG_DIR = "/image/";
	public static String FILE_DIR = "/file/";
	public static String SD_IMAGE_DIR = "/lingyun/image/";
	public static String SD_FILE_DIR = "/lingyun/file/";	

	/**
	 * 读取指定路径文件内容
	 * @param url 文件地址
	 * @return 文件数据
	 */
	public static byte[] getSDCardFile(String url)
	{		
		byte[] buffer = null;
		String fileName = VKUtils.getFileNameFromUrl(url);
		if( fileName != null )
		{
			String path = getSDCardFilePath(fileName);		
			
			if( checkSDCardReadEnable() )
			{
				try
				{
					File file = new File(path);
					FileInputStream inStream = new FileInputStream(file);
					
					// The buffer is sized from available() and filled by a single read call.
					int length = inStream.available();
					buffer = new byte[length];		
					inStream.read(buffer);
					inStream.close();
				}
				catch(IOException e)
				{
					VKException.outputException(e);
				}
			}
		}
		
		return buffer;
	}
	
	public static boolean writeSDCardFile(String fileName, byte[] content)
	{
		String path = getSDCardFilePath(fileName);
		
		if( checkSDCardReadEnable() )
		{
			try 
			{
				File file = new File(path);
				FileOutputStream outStream = new FileOutputStream(file);
				outStream.write(content);
				
				outStream.flush();
				outStream.close();
				
                return true;  
	        } 
	        catch (IOException e) 
	        {     
	            e.printStackTrace();  
	        } 			
		}
		
		return false;		
	}
	
	public static boolean storeImageToSDCard(String url, Bitmap bmp)
	{
		boolean isSuccess = false;
		String fileName = VKUtils.getFileNameFromUrl(url);
		if( fileName != null )
		{
			// Images also go in SD_FILE_DIR, since getSDCardFilePath uses it for every file, so
			// VKImageManager.getImage finds them again under the same URL key.
			String path = getSDCardFilePath(fileName);
			
			if( checkSDCardReadEnable() )
			{
				try 
		        {  
		            File file = new File(path);  
		            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));  
		            // Re-encodes as JPEG at quality 80, so transparency and the source format are
		            // lost.
		            bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);  
		            bos.flush();  
		            bos.close();  
	                isSuccess = true;  
		        } 
		        catch (IOException e) 
		        {     
		            e.printStackTrace();  
		        } 			
			}
		}
		
		return isSuccess;		
	}
	
	public static String getSDCardFilePath(String file)
	{
        // mkdirs also creates missing parents; if it fails, opening the stream later throws an
        // IOException, which the callers turn into null or false.
        File dirs = new File( Environment.getExternalStorageDirectory() + SD_FILE_DIR + "/");
        if (!dirs.exists())
        {
            dirs.mkdirs();
        }
		
		// SD_FILE_DIR already ends in a slash, so the extra "/" doubles the separator, which the
		// file system reads as one.
		return Environment.getExternalStorageDirectory() + SD_FILE_DIR + "/" + file;
	}
	
	//检查SD卡是否已挂载
	public static boolean checkSDCardReadEnable()
	{
		// MEDIA_MOUNTED means mounted read-write, so read-only media also returns false here.
		if( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Non-static inner class: an instance needs an enclosing VKSDCardManager, which the instance
	 * method getSDCardMemory supplies.
	 */
	public class SDCardUse
	{
		public long alreadyUse = 0;
		public long totolSize = 0;		
		public long leaveSize = 0;		
		public float leavePercent = 0;		
		public float usePercent = 0;
	}
	
	//SD卡空间值
	public SDCardUse getSDCardMemory() 
	{
        File sdcardDir = Environment.getExternalStorageDirectory();
        
        StatFs statFs = new StatFs(sdcardDir.getPath());
        // StatFs returns these counts as int; the (long) casts below make the products 64-bit so
        // that large cards do not overflow.
        int blockSize = statFs.getBlockSize();
        int totalBlocks = statFs.getBlockCount();
        int availableBlocks = statFs.getAvailableBlocks();

        SDCardUse use = new SDCardUse();
        use.alreadyUse = (long) blockSize * (totalBlocks - availableBlocks);
        use.totolSize = (long) blockSize * totalBlocks;
        use.leaveSize = use.totolSize - use.alreadyUse;
        // Fractions from 0 to 1, not percentages. Example: 8,000,000 total and 2,000,000 available
        // blocks give usePercent 0.75 and leavePercent 0.25. Zero total blocks gives NaN.
        use.usePercent = (float) use.alreadyUse / use.totolSize;
        use.leavePercent = 1 - use.usePercent;
        
        return use;
    }    
}
