/*
 * One shared product record with six extra string fields, created by the holder class on the first
 * getInstance call and returned by every later call.
 */
package com.cydetix.tou1717.loser;

import com.cydetix.tou1717.utils.AGProduct;

public class AGLoser_Entit extends AGProduct {
	public String all_coin, image_url, status, website, banner, image_title;

	private AGLoser_Entit() {
	}

	public static final AGLoser_Entit getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private static class SingletonHolder {
		private static final AGLoser_Entit INSTANCE = new AGLoser_Entit();
	}

}
