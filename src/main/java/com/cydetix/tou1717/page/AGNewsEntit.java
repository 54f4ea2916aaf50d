/*
 * One headline; AGNewsCell shows nName as the scrolling line.
 */
package com.cydetix.tou1717.page;

public class AGNewsEntit {
	public String nName;
}
