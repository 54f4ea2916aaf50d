/*
 * Request result callback that also passes back an int index, so one listener can tell apart
 * several requests that share a tag.
 */
package com.quarira.framework.httpclient;

import org.apache.http.Header;

public interface VKHttpResponseIndexInterface {
	public void onSuccess(Object tag, int index, int statusCode, Header[] headers, byte[] responseBody);

	public void onFailure(Object tag, int index, int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
