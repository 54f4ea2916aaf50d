/*
 * Parsed response whose data list holds one entry per list row.
 */
package com.cydetix.tou1717.loser;

import com.cydetix.httpresponse.AGHttpResponse;

import java.util.List;

public class AGLoserbi extends AGHttpResponse{
	public List<AGLoser_zijinliushui> data;

	
}
