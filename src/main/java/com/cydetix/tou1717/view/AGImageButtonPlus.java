/*
 * Image button that crops images to fill its bounds and turns relative image paths into request
 * URLs before loading. setImageUrl first asks the download manager for the image. When there is no
 * URL or the manager returns false, it falls back to a cached rounded-corner bitmap or to the
 * given default drawable. Downloaded bitmaps arrive through downloadFinish and are posted to
 * handler, so the drawable is set on that handler's thread.
 */
package com.cydetix.tou1717.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cydetix.view.AGImageButton;
import com.quarira.framework.download.VKDownloadManager;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.utils.VKImageManager;
import com.quarira.framework.utils.VKUtils;

public class AGImageButtonPlus extends AGImageButton {

    public AGImageButtonPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public AGImageButtonPlus(Context context) {
        super(context);
        this.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void setImageUrl(String urlstr, boolean is_low, int normal, boolean isRoundCorner) {
        // Recorded first because the fallback branch below reads it.
        mIsCornerMask = isRoundCorner;

        if (urlstr != null && urlstr.length() > 0 && !urlstr.startsWith("http://") && !urlstr.startsWith("https://")) {
            urlstr = VKHttpClient.getImageRequesturl(urlstr, is_low);
        }
        //下载管理器没有取到图片时使用圆角缓存图或默认图
        if (urlstr == null || !VKDownloadManager.getShareManager().getImage(urlstr,this)) {
            // The rounded-corner cache is looked up by the file name extracted from the URL.
            // Without corner masking, or with no URL, the default resource is shown instead.
            if (mIsCornerMask && urlstr != null) {
                String fileName = VKUtils.getFileNameFromUrl(urlstr);
                Bitmap bmp = VKImageManager.getManager().getImage(fileName);
                setCornerImage(bmp);
            } else {
                setImageResource(normal);
            }
        }
        // The tag holds the final, possibly rewritten, URL, or null.
        setTag(urlstr);
    }

    @Override
    public void downloadFinish(final Bitmap bmp) {
        // The bitmap is applied inside a posted Runnable rather than directly. It is wrapped in a
        // plain BitmapDrawable, so no corner mask is applied on this path.
        handler.post(new Runnable() {
            @Override
            public void run() {
                    AGImageButtonPlus.this.setImageDrawable(new BitmapDrawable(bmp));
            }
        });
    }
}
