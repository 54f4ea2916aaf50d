/*
 * One banner: AGHomeCell loads imgUrl and opens href, titled name, on tap.
 */
package com.cydetix.tou1717.page;

public class AGPictureEntit {
	public String imgUrl;
	public String name;
	public String href;
	public String type;
}
