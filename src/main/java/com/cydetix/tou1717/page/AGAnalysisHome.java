/*
 * Parsed home response whose data field holds one AGHomeEntit.
 */
package com.cydetix.tou1717.page;

import com.cydetix.httpresponse.AGHttpResponse;

public class AGAnalysisHome extends AGHttpResponse{
	
	public AGHomeEntit data;
	
}
