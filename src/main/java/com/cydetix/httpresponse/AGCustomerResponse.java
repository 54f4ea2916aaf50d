/*
 * Response with a list of AGCustomer entries and a sumablehqlbro string.
 */
package com.cydetix.httpresponse;

import com.cydetix.models.AGCustomer;

import java.util.List;

public class AGCustomerResponse extends AGHttpResponse {
	public String sumablehqlbro;
	public List<AGCustomer> data;
}
