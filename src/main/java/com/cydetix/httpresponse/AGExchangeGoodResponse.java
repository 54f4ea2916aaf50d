/*
 * Response listing gifts; each entry keeps its id, image, remaining count, coin cost, begin and
 * end times, begin flag and type, all as strings.
 */
package com.cydetix.httpresponse;

import java.util.List;

public class AGExchangeGoodResponse extends AGHttpResponse {
	public List<ExchangeGood> data;

	public class ExchangeGood {
		public String gift_id;
		public String image_url;
		public String image_title;
		public String leave_count;
		public String need_coin;
		public String begintime;
		public String is_begin;
		public String endtime;
		public String gift_type;

	}

}
