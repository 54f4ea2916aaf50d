/*
 * Image button whose background shows a remote or cached picture, optionally cropped to rounded
 * corners. setImageUrl turns a relative path into a request URL and hands it to the shared
 * download manager. When the manager does not take it, the method shows the fallback resource and
 * any cached bitmap instead. Finished downloads arrive in downloadFinish and are posted to the
 * handler, so the background changes on the thread that built the view.
 */
package com.cydetix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.quarira.framework.download.VKDownloadManager;
import com.quarira.framework.download.VKImageDownloadListener;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.utils.VKImageManager;
import com.quarira.framework.utils.VKUtils;

public class AGImageButton extends ImageButton implements VKImageDownloadListener{

	/**
	 * Created in the constructor, so it posts to the looper of the thread that constructed the
	 * button.
	 */
	protected Handler handler;

	protected boolean mIsCornerMask = false;
	public AGImageButton(Context context) {
		super(context);
		initView();
	}
	public AGImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView()
	{
		handler = new Handler();
	}
	public void setImageUrl(String url, boolean isIcon, int normalResId, boolean isRoundCorner)
	{
		mIsCornerMask = isRoundCorner;
		if(url != null && url.length() > 0){
			// Only paths without an http or https scheme are rewritten; isIcon is passed through
			// when the request URL is chosen.
			if(!url.startsWith("http://")&&!url.startsWith("https://"))url = VKHttpClient.getImageRequesturl(url, isIcon);
		}
		// When getImage returns false, the image is not expected through the listener, so the
		// fallback and cache are applied right here.
		if(url == null || !VKDownloadManager.getShareManager().getImage(url, this))
		{
			setBackgroundResource(normalResId);
			if (url != null)
			{
				// The cache key is the file name taken from the resolved URL.
				String key = VKUtils.getFileNameFromUrl(url);
				Bitmap bmp = VKImageManager.getManager().getImage(key);
				if(mIsCornerMask)
				{
					setCornerImage(bmp);
				}
				else if(bmp != null)
				{
					setBackgroundDrawable(new BitmapDrawable(bmp));
				}
			}
			else
			{
				if(mIsCornerMask)
				{
					// The fallback has to be a bitmap resource on this path, or the cast fails.
					BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(normalResId);
					setCornerImage(drawable.getBitmap());
				}
				else
				{
					setBackgroundResource(normalResId);
				}
				
			}

		}
		// The tag holds the resolved URL, or null when none was given.
		setTag(url);
		
	}
	public void setImageUrl(String url, boolean isIcon, int normalResId)
	{
		setImageUrl(url, isIcon, normalResId, false);
	}

	
	public void setCornerImage(Bitmap bmp)
	{
		if(bmp != null){
			// The radius is half the bitmap height, so a 100 by 100 image becomes a circle of
			// radius 50.
			setBackgroundDrawable(new BitmapDrawable(VKUtils.toRoundCorner(bmp, bmp.getHeight() / 2)));
		}
	}

	@Override
	public void downloadFaild(int errCode) {
		
	}

	@Override
	public void downloadFinish(final Bitmap bmp) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(mIsCornerMask)
				{
					setCornerImage(bmp);
				}
				else
				{
					setBackgroundDrawable(new BitmapDrawable(bmp));
				}
			}});
	}

	@Override
	public void downloadProgress(int down, int total) {
		
	}
	

}
