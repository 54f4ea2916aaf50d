/*
 * Two-level bitmap cache: a table of soft references in memory, backed by files that
 * VKSDCardManager reads. getImage tries memory first, then decodes the file downsampled to fit the
 * window and stores the result through putImage. The garbage collector may clear soft references
 * under memory pressure, and putImage first runs cleanMemory so those stale keys leave the table.
 * getManager creates the single instance lazily.
 */
package com.quarira.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.quarira.framework.viewmanager.VKViewManager;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Hashtable;

public class VKImageManager
{
	/**
	 * Carries its key so that a reference polled from the queue can remove its own table entry.
	 */
	private class BitmapRef extends SoftReference<Bitmap>
	{
		private String bmpName = null;
		
		public BitmapRef(String name, Bitmap bitmap, ReferenceQueue<? super Bitmap> queue)
		{
			super(bitmap, queue);
			bmpName = name;
		}
	}
	
	private static VKImageManager mSelf = null;
	private Hashtable<String, BitmapRef> mImageList = new Hashtable<String, BitmapRef>();
	private ReferenceQueue<Bitmap> mBmpReference = new ReferenceQueue<Bitmap>();
	
	public static VKImageManager getManager()
	{
		if( mSelf == null )
		{
			mSelf = new VKImageManager();
		}
		
		return mSelf;
	}
	
	public void putImage(String key, Bitmap bmp)
	{
		//清除不用的图片内存
		cleanMemory();
		
		BitmapRef ref = new BitmapRef(key, bmp, mBmpReference);
		mImageList.put(key, ref);
	}
	
	public Bitmap getImage(String key)
	{
		//先看内存中有没有
		Bitmap bmp = null;
		if( mImageList.containsKey(key) )
		{
			BitmapRef ref = mImageList.get(key);
			// The referent may already be cleared, so a key that is present can still give null
			// and fall through to the file.
			bmp = ref.get();
		}

		//没有就到SD卡中找
		if(bmp==null)
		{		
			byte[] bytes = VKSDCardManager.getSDCardFile(key);
			if(bytes==null)
			{
				bmp = null;
			}
			else
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				// This first pass only fills outWidth and outHeight and allocates no pixels.
				options.inJustDecodeBounds = true;
		        
				BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
																
				Rect screen=VKViewManager.getWindowRect();
				float scale;
				// Only one side is too big, so scale by that side. Example: screen 720x1280, image
				// 1440x1000 gives scale 0.5 and inSampleSize 2. Truncation means a scale above
				// 0.5, such as 0.6, gives inSampleSize 1.
				if(options.outWidth>screen.width()&&options.outHeight<screen.height())
				{
					scale=(float) screen.width()/options.outWidth;
					options.outWidth=screen.width();
					options.outHeight=(int) (options.outHeight*scale);
					options.inSampleSize=(int) (1/scale);
				}
				else if(options.outHeight>screen.height()&&options.outWidth<screen.width())
				{
					scale=(float) screen.height()/options.outHeight;
					options.outHeight=screen.height();
					options.outWidth=(int) (options.outWidth*scale);
					options.inSampleSize=(int) (1/scale);
				}
				else if(options.outWidth>screen.width()&&options.outHeight>screen.height())
				{
					float heightScale=(float) screen.height()/options.outHeight;
					float widthScale=(float) screen.width()/options.outWidth;
					// The smaller ratio wins. Example: screen 720x1280, image 2880x1440.
					// heightScale = 1280/1440 = 0.89 and widthScale = 720/2880 = 0.25, so scale =
					// 0.25 and inSampleSize = 4, giving about 720x360.
					scale=heightScale<widthScale?heightScale:widthScale;
					options.outHeight=(int) (options.outHeight*scale);
					options.outWidth=(int) (options.outWidth*scale);
					options.inSampleSize=(int) (1/scale);
				}
				
				//根据压缩比对图片资源进行编译成位图
				options.inJustDecodeBounds=false;
				bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);        

				//加载到内存缓存
				putImage(key, bmp);
			}
		}

		return bmp;
	}
	
	private void cleanMemory()
	{
		while(true)
		{
			// poll never blocks; the loop ends as soon as no cleared reference is left.
			BitmapRef ref = ( BitmapRef )mBmpReference.poll();
			if( ref == null )
			{
				return;
			}
			mImageList.remove(ref.bmpName);
		}
	}
	
	/**
	 * Drops every cached reference, then asks the runtime to collect garbage and run finalizers.
	 */
	private void clear()
	{
		cleanMemory();
		mImageList.clear();
		System.gc();
		System.runFinalization();	
	}
}
