/*
 * Callback contract for a file download: it reports the start, then each received chunk with
 * running byte counts, then a final success or failure carrying the caller's tag and the HTTP
 * status, headers and body.
 */
package com.quarira.framework.httpclient;

import org.apache.http.Header;

public interface VKHttpProgressFileInterface {
	public void onStart();

	/**
	 * bytesWritten: 已接收字节数, totalSize: 总字节数(>0), bytes[0..length): 本次收到的数据
	 */
	public void onProgressFile(int bytesWritten, int totalSize, byte[] bytes, int length);

	public void onSuccess(Object tag, int statusCode, Header[] headers, byte[] responseBody);

	public void onFailure(Object tag, int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
