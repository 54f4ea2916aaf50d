/*
 * Image view with the same URL resolution and download flow as the image button, but a different
 * fallback. A cached bitmap is looked up only when a corner mask is requested; otherwise the view
 * just shows the fallback resource as its background. Downloads arrive through the listener and
 * are posted to the handler created at construction.
 */
package com.cydetix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quarira.framework.download.VKDownloadManager;
import com.quarira.framework.download.VKImageDownloadListener;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.utils.VKImageManager;
import com.quarira.framework.utils.VKUtils;

public class AGImageView extends ImageView implements VKImageDownloadListener{

	private Handler handler;

	private boolean mIsCornerMask = false;
	public AGImageView(Context context) {
		super(context);
		initView();
	}
	public AGImageView(Context context, AttributeSet attrs) {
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
			if(!url.startsWith("http://")&&!url.startsWith("https://"))url = VKHttpClient.getImageRequesturl(url, isIcon);
		}
		if(url == null || !VKDownloadManager.getShareManager().getImage(url, this))
		{
			// Without the mask, no cache lookup happens, and the fallback resource stays as the
			// background until downloadFinish runs.
			if (mIsCornerMask && url != null)
			{
				setBackgroundResource(normalResId);
				String key = VKUtils.getFileNameFromUrl(url);
				Bitmap bmp = VKImageManager.getManager().getImage(key);
				setCornerImage(bmp);
			}
			else
			{
				setBackgroundResource(normalResId);
			}

		}
		setTag(url);
		
	}
	public void setImageUrl(String url, boolean isIcon, int normalResId)
	{
		setImageUrl(url, isIcon, normalResId, false);
	}

	
	public void setCornerImage(Bitmap bmp)
	{
		if(bmp != null){
			// Same half-height radius as the image button; a null bitmap leaves the current
			// background in place.
			setBackgroundDrawable(new BitmapDrawable(VKUtils.toRoundCorner(bmp, bmp.getHeight() / 2)));
		}
	}

	@Override
	public void downloadFaild(int errCode) {
		
	}

	@Override
	public void downloadFinish(final Bitmap bmp) {
		// Masked images go to the background; unmasked ones go to the BitmapDrawable overload
		// below, not to the platform setImageBitmap(Bitmap).
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(mIsCornerMask)
				{
					setCornerImage(bmp);
				}
				else
				{
					AGImageView.this.setImageBitmap(new BitmapDrawable(bmp));
				}
			}});
	}
	/**
	 * Its parameter type differs from ImageView.setImageBitmap(Bitmap), so this overload does not
	 * override the platform method, and subclasses can override it instead.
	 */
	protected void setImageBitmap(BitmapDrawable bitmapDrawable) {
	}

	@Override
	public void downloadProgress(int down, int total) {
		
	}
	

}
