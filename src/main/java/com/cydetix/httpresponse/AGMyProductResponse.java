/*
 * Response carrying a list of AGMyProduct entries in data.
 */
package com.cydetix.httpresponse;

import com.cydetix.models.AGMyProduct;

import java.util.List;

public class AGMyProductResponse extends AGHttpResponse {
	public List<AGMyProduct> data;
}
