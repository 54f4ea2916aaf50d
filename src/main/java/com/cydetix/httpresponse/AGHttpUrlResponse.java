/*
 * Response whose data wraps a single url string.
 */
package com.cydetix.httpresponse;

public class AGHttpUrlResponse extends AGHttpResponse {
	public AGUrlModel data;

	public class AGUrlModel {
		public String url;
	}
}
