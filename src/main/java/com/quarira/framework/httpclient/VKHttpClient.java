/*
 * Every call resolves a name against getBaseUrl and posts through one shared asynchronous client.
 * postEncrypt turns the parameter map into JSON, encrypts it with VKDES_PLUS into the single form
 * field para, and decrypts the reply before passing it on. postJson sends plain JSON and passes
 * the reply on as it came. getFileUrl streams a download and reports chunks as they arrive. A null
 * reply body becomes a zero-length array before any listener sees it.
 */
package com.quarira.framework.httpclient;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quarira.framework.utils.VKDES_PLUS;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 接口请求: url为接口名, 发往 服务器地址 + "/" + 接口名
 * 回调在发起请求的线程(主线程)上执行
 */
public class VKHttpClient {
	private static AsyncHttpClient mClient = new AsyncHttpClient();

	public static String getBaseUrl() {
		// Joins urlqianduan, HTTP_DOMAIN, a colon and HTTP_PORT with nothing else between them;
		// getAbsoluteUrl then adds "/" and the name, so "login" becomes the base plus "/login".
		return VKHttpConfig.urlqianduan + VKHttpConfig.HTTP_DOMAIN + ":" + VKHttpConfig.HTTP_PORT;
	}

	private static String getAbsoluteUrl(String url) {
		return getBaseUrl() + "/" + url;
	}

	/**
	 * 原样转交应答(加密的), 由调用者解密
	 */
	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		mClient.post(getAbsoluteUrl(url), params, responseHandler);
	}

	/**
	 * 请求参数转为JSON, 加密后放入 para
	 */
	private static RequestParams getEncryptParams(HashMap<String, String> params) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		// A null map is sent as the encryption of "{}"; an exception from Encrypt propagates to
		// postEncrypt.
		map.put("para", VKDES_PLUS.Encrypt(new JSONObject(params == null ? new HashMap<String, String>() : params).toString()));
		return new RequestParams(map);
	}

	/**
	 * 解密应答, 无应答时为空数组
	 */
	private static byte[] decryptBody(byte[] responseBody) {
		if (responseBody == null) {
			return new byte[0];
		}
		// Bytes and string are converted with the platform default charset in both directions.
		return VKDES_PLUS.Decrypt(new String(responseBody)).getBytes();
	}

	/** 无应答时为空数组 */
	private static byte[] orEmpty(byte[] responseBody) {
		return responseBody == null ? new byte[0] : responseBody;
	}

	/**
	 * 加密请求, 解密后的应答(成功与失败)交给listener, tag原样带回
	 */
	public static void postEncrypt(final Object tag, String url, HashMap<String, String> params,
			final VKHttpResponseInterface listener) {
		RequestParams requestParams;
		try {
			requestParams = getEncryptParams(params);
		} catch (Exception e) {
			// A setup failure is reported synchronously, before any request is made, with status
			// 0, null headers and an empty body.
			listener.onFailure(tag, 0, null, new byte[0], e);
			return;
		}
		mClient.post(getAbsoluteUrl(url), requestParams, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				listener.onSuccess(tag, statusCode, headers, decryptBody(responseBody));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Failure bodies go through decryptBody as well, not only successful ones.
				listener.onFailure(tag, statusCode, headers, decryptBody(responseBody), error);
			}
		});
	}

	/**
	 * 同上, 另带回请求序号index
	 */
	public static void postEncrypt(final String tag, final int index, String url, HashMap<String, String> params,
			final VKHttpResponseIndexInterface listener) {
		// Wraps the listener so that the index captured here is added to each callback.
		postEncrypt(tag, url, params, new VKHttpResponseInterface() {
			@Override
			public void onSuccess(Object tag, int statusCode, Header[] headers, byte[] responseBody) {
				listener.onSuccess(tag, index, statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(Object tag, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				listener.onFailure(tag, index, statusCode, headers, responseBody, error);
			}
		});
	}

	/**
	 * 以JSON正文(不加密)提交, 应答原样交给listener, 无应答时为空数组
	 */
	public static void postJson(final Object tag, Context context, String url, HashMap<String, String> params,
			final VKHttpResponseInterface listener) {
		StringEntity entity;
		try {
			// Unlike postEncrypt, this sends the JSON as the request body in UTF-8, and nothing is
			// encrypted or decrypted.
			entity = new StringEntity(new JSONObject(params).toString(), "UTF-8");
		} catch (Exception e) {
			listener.onFailure(tag, 0, null, new byte[0], e);
			return;
		}
		mClient.post(context, getAbsoluteUrl(url), entity, "application/json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				listener.onSuccess(tag, statusCode, headers, orEmpty(responseBody));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				listener.onFailure(tag, statusCode, headers, orEmpty(responseBody), error);
			}
		});
	}

	/**
	 * 下载文件: onStart, 每收到一段数据onProgressFile, 最后onSuccess/onFailure
	 * url可为完整地址或服务器上的路径("/..")
	 */
	public static void getFileUrl(final Object tag, String url, final VKHttpProgressFileInterface listener) {
		// A relative path is appended to the base with no separator, so it must start with "/";
		// https addresses also start with "http" and pass unchanged.
		if (!url.startsWith("http")) {
			url = getBaseUrl() + url;
		}
		mClient.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void sendResponseMessage(HttpResponse response) throws IOException {
				HttpEntity entity = response.getEntity();
				// Error statuses and empty entities go to the default handling unchanged.
				if (response.getStatusLine().getStatusCode() >= 300 || entity == null) {
					super.sendResponseMessage(response);
					return;
				}
				final int total = (int) entity.getContentLength();
				ByteArrayOutputStream all = new ByteArrayOutputStream();
				InputStream in = entity.getContent();
				byte[] buf = new byte[4096];
				int len;
				while ((len = in.read(buf)) != -1) {
					all.write(buf, 0, len);
					if (total > 0) {
						// Each chunk is copied because the next read overwrites buf before the
						// posted Runnable runs. written is the running total: if each read fills
						// the buffer, a 10000-byte file reports 4096, 8192, then 10000.
						postProgress(all.size(), total, Arrays.copyOf(buf, len));
					}
				}
				in.close();
				byte[] data = all.toByteArray();
				// 未给出长度时整体作为一段交出
				if (total <= 0 && data.length > 0) {
					// written and total are then both the full length, so listeners see a single
					// step that reaches the total.
					postProgress(data.length, data.length, data);
				}
				// onSuccess also receives the whole file, after all progress Runnables have been
				// posted.
				sendSuccessMessage(response.getStatusLine().getStatusCode(), response.getAllHeaders(), data);
			}

			private void postProgress(final int written, final int total, final byte[] bytes) {
				postRunnable(new Runnable() {
					@Override
					public void run() {
						listener.onProgressFile(written, total, bytes, bytes.length);
					}
				});
			}

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				listener.onSuccess(tag, statusCode, headers, orEmpty(responseBody));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				listener.onFailure(tag, statusCode, headers, orEmpty(responseBody), error);
			}
		});
	}

	/**
	 * 图片地址: 服务器地址 + path
	 */
	public static String getImageRequesturl(String path, boolean isIcon) {
		// No separator is inserted, and the base ends with the port, so path must begin with "/".
		return getBaseUrl() + path;
	}
}
