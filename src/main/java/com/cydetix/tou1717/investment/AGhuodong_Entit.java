/*
 * Activity record that fastjson fills from the diaosiActivity response; every field is a string,
 * including the counts and the status flag.
 */
package com.cydetix.tou1717.investment;

import com.cydetix.tou1717.utils.AGProduct;

public class AGhuodong_Entit extends AGProduct {
	   public String  activity_id;
	   public String activity_time;
	   public String good_count;
	   public String good_enable;
	   public String image_title;
	   public String image_url;
	   public String status;
	   public String website;
}
