/*
 * getImage checks the VKImageManager cache and, on a miss, queues a task on a three-thread pool.
 * The task reads the whole body in 4 KB chunks, decodes it and caches the bitmap under the URL's
 * file name. Every listener call is posted to one main-looper Handler, so progress, finish and
 * failure run on the main thread in posting order, with all progress calls before the final call.
 */
package com.quarira.framework.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.quarira.framework.utils.VKImageManager;
import com.quarira.framework.utils.VKUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片下载: 后台下载并解码, 放入VKImageManager缓存(以文件名为键), 在主线程回调listener
 */
public class VKDownloadManager {
	public static final int ERR_DOWNLOAD = -1;
	public static final int ERR_DECODE = -2;

	private static VKDownloadManager mSelf = null;
	private ExecutorService mExecutor = Executors.newFixedThreadPool(3);
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public static synchronized VKDownloadManager getShareManager() {
		if (mSelf == null) {
			mSelf = new VKDownloadManager();
		}
		return mSelf;
	}

	/**
	 * @return true: 图片将通过downloadFinish送达; false: 已有缓存或无法下载(调用者显示缓存或默认图)
	 */
	public boolean getImage(final String url, final VKImageDownloadListener listener) {
		if (url == null || listener == null) {
			return false;
		}
		final String key = VKUtils.getFileNameFromUrl(url);
		// The key is only the file name, so URLs that end in the same name share one cache entry;
		// a null key skips both the lookup and the caching.
		if (key != null && VKImageManager.getManager().getImage(key) != null) {
			return false;
		}
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				byte[] data = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					// total is -1 when the server sends no length, and it is passed on unchanged.
					final int total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int len;
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
						// down is fixed per chunk because the posted Runnable runs later, after
						// more data may have arrived.
						final int down = out.size();
						mHandler.post(new Runnable() {
							public void run() {
								listener.downloadProgress(down, total);
							}
						});
					}
					in.close();
					conn.disconnect();
					data = out.toByteArray();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap bmp = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bmp != null) {
					if (key != null) {
						VKImageManager.getManager().putImage(key, bmp);
					}
				}
				// Null data means connecting or reading threw, giving ERR_DOWNLOAD; data that
				// BitmapFactory could not decode gives ERR_DECODE.
				final int err = data == null ? ERR_DOWNLOAD : ERR_DECODE;
				mHandler.post(new Runnable() {
					public void run() {
						if (bmp != null) {
							listener.downloadFinish(bmp);
						} else {
							listener.downloadFaild(err);
						}
					}
				});
			}
		});
		return true;
	}
}
