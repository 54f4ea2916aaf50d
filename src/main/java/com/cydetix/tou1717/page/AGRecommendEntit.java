/*
 * Heading text shown by AGRecommendCell; the datasource fills it with fixed text.
 */
package com.cydetix.tou1717.page;

public class AGRecommendEntit {
	public String titile;
}
