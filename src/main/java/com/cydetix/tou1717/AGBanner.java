/*
 * Banner record extending AGProduct; each string field starts as null: title, category id and
 * name, icon, time, product id, type, url and prod_type.
 */
package com.cydetix.tou1717;

import com.cydetix.tou1717.utils.AGProduct;

public class AGBanner extends AGProduct {
	public String title = null;
	public String categoryid = null;
	public String categoryname = null;
	public String icon = null;
	public String time = null;
	public String productid = null;
	public String type = null;
	public String url = null;
	public String prod_type = null;

}
