/*
 * Base activity for screens with a navigation bar: it runs the subclass's iniView after creation,
 * wires the bar's title and back button, routes every back action through onBack, and sends POST
 * requests whose results arrive through the overridable onRequestSuccess and onRequestFaild hooks.
 */
package com.cydetix.tou1717.utils;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarira.framework.activity.VKNavigationActivity;
import com.quarira.framework.customview.VKProgressView;
import com.quarira.framework.httpclient.VKHttpClient;
import com.quarira.framework.httpclient.VKHttpResponseInterface;
import com.quarira.framework.utils.VKException;
import com.quarira.framework.utils.VKLog;

import java.util.HashMap;

import org.apache.http.Header;

public abstract class AGNavigationActivity extends VKNavigationActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Exceptions from the subclass's view setup go to VKException.outputException instead
			// of escaping onCreate.
			iniView();
		} catch (Exception e) {
			VKException.outputException(e);
		}
	}

	@Override
	public void setTitle(String title) {
		if (getNavigationBar() != null) {
			// The center view must be a TextView or this cast throws; without a navigation bar the
			// title is ignored.
			TextView v = (TextView) getNavigationBar().getCenterView();
			v.setText(title);
		}
	}

	public void setNormalBackEnable(boolean enable) {
		if (getNavigationBar() != null) {
			View btn = getNavigationBar().getLeftView();
			btn.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBack();
				}
			});
		}
	}

	protected abstract void iniView();

	@Override
	protected void onBack() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// System back and the bar's back button both end in onBack, so a subclass overrides one
		// method to change both.
		onBack();
	}

	public boolean post(final Object tag, final String url, String jsonString) {
		return post(tag, url, JSON.parseObject(jsonString));
	}

	public boolean post(final Object tag, final String url, AGModel model) {
		if (url == null || url.length() == 0) {
			return false;
		}
		JSONObject json = new JSONObject();
		// Only the model's non-empty String fields reach the request, through getPropertyMap.
		json.putAll(model.getPropertyMap());
		return post(tag, url, json);
	}

	/**通过post传数据-------*/
	public boolean post(final Object tag, final String url, JSONObject json) {
		if (url == null || url.length() == 0) {
			return false;
		}
		VKLog.d("post ", url + "?" + json.toJSONString());
		HashMap<String, String> map = new HashMap<String, String>();
		// Every value is turned into text for the String map; for example, {"page":2} is sent as
		// page="2".
		for (String entry : json.keySet()) {
			map.put(entry, json.getString(entry));
		}
		// The progress view is shown before sending and dismissed in both callbacks, before the
		// hook runs.
		VKProgressView.showNormal(this, true);
		VKHttpClient.postJson(tag, this, url, map, new VKHttpResponseInterface() {
			@Override
			public void onSuccess(Object tag, int statusCode, Header[] headers, byte[] responseBody) {
				VKProgressView.dissmiss();
				onRequestSuccess(tag, statusCode, new String(responseBody));
			}

			@Override
			public void onFailure(Object tag, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				VKProgressView.dissmiss();
				onRequestFaild(tag, statusCode, new String(responseBody));
			}
		});
		// true only means the request was issued; the outcome arrives later through the hooks.
		return true;
	}

	public void onRequestSuccess(Object tag, int code, String response) {
	}

	public void onRequestFaild(Object tag, int errcode, String errMsg) {
	}
}
