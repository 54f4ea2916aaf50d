/*
 * Response whose data holds a score string and a list of AGDiaosiBanner entries.
 */
package com.cydetix.httpresponse;

import java.util.List;

public class AGDiaosiIndexResponse extends AGHttpResponse {
	public DiaosiIndexModel data;

	public class DiaosiIndexModel {
		public String score;
		public List<AGDiaosiBanner> banner;
	}
}
