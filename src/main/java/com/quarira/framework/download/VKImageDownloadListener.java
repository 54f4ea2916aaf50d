/*
 * Main-thread callbacks from VKDownloadManager.getImage: progress for each chunk, then one finish
 * or failure.
 */
package com.quarira.framework.download;

import android.graphics.Bitmap;

public interface VKImageDownloadListener {
	public void downloadFaild(int errCode);

	public void downloadFinish(Bitmap bmp);

	public void downloadProgress(int down, int total);
}
