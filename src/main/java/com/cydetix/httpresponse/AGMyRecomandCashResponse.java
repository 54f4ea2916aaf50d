/*
 * Response with three sumablehqlbro strings in data; data starts as an empty inner instance, not
 * null.
 */
package com.cydetix.httpresponse;

public class AGMyRecomandCashResponse extends AGHttpResponse {
	public RecomandCash	data=new RecomandCash();
	public class RecomandCash{
		public String sumablehqlbro3;
		public String sumablehqlbro;
		public String sumablehqlbro2;
	}
}
