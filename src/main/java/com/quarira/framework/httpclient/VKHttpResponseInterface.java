/*
 * Success and failure callback for a single request, handing back the caller's tag with the status
 * code, headers and raw body.
 */
package com.quarira.framework.httpclient;

import org.apache.http.Header;

public interface VKHttpResponseInterface {
	public void onSuccess(Object tag, int statusCode, Header[] headers, byte[] responseBody);

	public void onFailure(Object tag, int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
