/*
 * Response whose data holds name, msg, content, filepath and isneed strings.
 */
package com.cydetix.httpresponse;

public class AGUpdateResponse extends AGHttpResponse {
	public AGUpdateModel data;

	public class AGUpdateModel {
		public String name;
		public String msg;
		public String content;
		public String filepath;
		public String isneed;
	}
}
