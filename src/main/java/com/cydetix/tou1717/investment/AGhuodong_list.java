/*
 * Response wrapper whose data list holds the parsed activity entities.
 */
package com.cydetix.tou1717.investment;

import com.cydetix.httpresponse.AGHttpResponse;

import java.util.List;

public class AGhuodong_list extends AGHttpResponse {
	   public	List<AGhuodong_Entit> data;
}
