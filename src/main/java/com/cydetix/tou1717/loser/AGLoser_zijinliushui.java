/*
 * One entry of the response data list, with all four fields as strings.
 */
package com.cydetix.tou1717.loser;

import com.cydetix.httpresponse.AGHttpResponse;

public class AGLoser_zijinliushui extends AGHttpResponse{
	//资金流水
	public String summary,type,updateTime,money;
	
}
