/*
 * Banner entry with state, target website, image URL and image title strings.
 */
package com.cydetix.httpresponse;

import com.cydetix.tou1717.utils.AGProduct;

public class AGDiaosiBanner extends AGProduct {
	public String state;
	public String website;
	public String image_url;
	public String image_title;

}
