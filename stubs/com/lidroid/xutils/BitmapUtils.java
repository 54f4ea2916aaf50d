// Replacement for xUtils' BitmapUtils: loads the image through the framework's VKDownloadManager
// and shows it in the ImageView (a cached copy at once, a download when it arrives).
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quarira.framework.download.VKDownloadManager;
import com.quarira.framework.download.VKImageDownloadListener;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.utils.VKImageManager;
import com.quarira.framework.utils.VKUtils;

public class BitmapUtils {
	public BitmapUtils(Context context) {
	}

	/** Nothing to set: the framework decodes its own bitmaps. */
	public void configDefaultBitmapConfig(Bitmap.Config config) {
	}

	public void display(final ImageView view, String url) {
		if (url == null || url.length() == 0) {
			return;
		}
		if (!url.startsWith("http://")) {
			url = VKHttpClient.getImageRequesturl(url, false);
		}
		boolean loading = VKDownloadManager.getShareManager().getImage(url, new VKImageDownloadListener() {
			@Override
			public void downloadFinish(Bitmap bmp) {
				// VKDownloadManager calls back on the main thread.
				view.setImageBitmap(bmp);
			}

			@Override
			public void downloadFaild(int errCode) {
			}

			@Override
			public void downloadProgress(int down, int total) {
			}
		});
		if (!loading) {
			Bitmap bmp = VKImageManager.getManager().getImage(VKUtils.getFileNameFromUrl(url));
			if (bmp != null) {
				view.setImageBitmap(bmp);
			}
		}
	}
}
