/*
 * Reads a whole asset into memory through a 4 KB buffer and decodes it as UTF-8. Any failure is
 * logged and null is returned.
 */
package com.quarira.framework.utils;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class VKAssetsManager {
	/**
	 * 读取assets下文件的文本内容(UTF-8), 失败时返回null
	 */
	public static String getAssertsFileData(Activity activity, String file) {
		try {
			InputStream in = activity.getAssets().open(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			// All bytes are decoded in one step, so multi-byte characters split across buffer
			// reads stay intact.
			return out.toString("UTF-8");
		} catch (Exception e) {
			VKException.outputException(e);
			return null;
		}
	}
}
