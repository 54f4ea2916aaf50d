/*
 * Unrelated static helpers: URL file names, rounded bitmaps, layout params, the device id, the DES
 * key read by VKDES, and runtime parameter types for reflection.
 */
package com.quarira.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.provider.Settings;
import android.widget.RelativeLayout;

public class VKUtils {
	/**
	 * 取url最后一段作为文件名(去掉?后的参数), 取不到时返回null
	 */
	public static String getFileNameFromUrl(String url) {
		if (url == null) {
			return null;
		}
		int queryStart = url.indexOf('?');
		if (queryStart >= 0) {
			url = url.substring(0, queryStart);
		}
		String name = url.substring(url.lastIndexOf('/') + 1);
		return name.length() == 0 ? null : name;
	}

	/**
	 * 圆角图片
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		// The rounded rectangle is drawn first as a mask, and SRC_IN then keeps source pixels only
		// where the mask is opaque, leaving the corners transparent. The input bitmap is only
		// read.
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	public static RelativeLayout.LayoutParams getRelativeParams(int width, int height) {
		return new RelativeLayout.LayoutParams(width, height);
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getDesKey() {
		return "vkdeskey";
	}

	/**
	 * 参数的运行时类型, 供getMethod精确匹配
	 */
	public static Class[] getParamTypes(Object[] params) {
		Class[] types = new Class[params.length];
		for (int i = 0; i < params.length; i++) {
			// Boxed arguments report wrapper classes, so getMethod will not match methods declared
			// with primitive or supertype parameters. Every element must be non-null.
			types[i] = params[i].getClass();
		}
		return types;
	}
}
