package com.quarira.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSON;
import com.cydetix.httpresponse.AGHttpResponse;
import com.cydetix.tou1717.AppTestCase;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.httpclient.VKHttpResponseInterface;

import java.util.HashMap;

import org.apache.http.Header;
import org.junit.Test;

/**
 * The framework's transport: VKHttpClient.postEncrypt against the backend's replacement (a list screen's pages through it:
 * InvestTest.productListTwoPagesOpensDetailAndReloadsOnLogin).
 */
public class ListTransportTest extends AppTestCase {
	private final Object[] reply = new Object[3];

	@Test
	public void postEncryptEchoesTheTagAndHandsOnPlainJson() {
		post("login", "tag-7");
		waitFor(() -> reply[0] != null);
		assertEquals("tag-7", reply[0]);
		assertEquals("3", JSON.parseObject((String) reply[1], AGHttpResponse.class).errcode);
	}

	@Test
	public void aBackendThatIsDownGivesAFailureWithABody() {
		backend.stop();
		post("login", "0");
		waitFor(() -> reply[2] != null);
		assertNotNull(reply[1]);
	}

	private void post(String endpoint, String tag) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("username", "13800000000");
		map.put("pwd", "x");
		VKHttpClient.postEncrypt(tag, endpoint, map, new VKHttpResponseInterface() {
			@Override
			public void onSuccess(Object tag, int statusCode, Header[] headers, byte[] responseBody) {
				reply[1] = new String(responseBody);
				reply[0] = tag;
			}

			@Override
			public void onFailure(Object tag, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				reply[1] = new String(responseBody);
				reply[2] = error == null ? "failed" : error;
			}
		});
	}
}
