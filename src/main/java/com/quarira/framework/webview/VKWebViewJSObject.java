/*
 * Abstract base for the Java object exposed to page JavaScript. It binds a VKWebView, implements
 * back and forward navigation by posting to the view's thread, and gives subclasses a helper that
 * turns a JSON array of parameters into plain Java values.
 */
package com.quarira.framework.webview;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * WebView与本地交互通讯基类
 * @function:App提供给web对外访问的类
 */
public abstract class VKWebViewJSObject implements VKWebViewJSInterface {
	//webview对象
	private VKWebView mWebView;
	//定义返回的对象
	private VKWebViewJSResponse mJSResp = new VKWebViewJSResponse(0,"操作成功");
	
	/**
	 * 构造函数
	 * @param web webView对象
	 */
	public VKWebViewJSObject(VKWebView web){
		mWebView = web;
	}
	
	/**
	 * 获取WebView对象
	 */
	public VKWebView getWebView(){
		return mWebView;
	}
	
	@Override
	public VKWebViewJSResponse setWebViewToBack() {
		// JS调用在后台线程, WebView须在主线程操作
		this.getWebView().post(new Runnable() {
			public void run() {
				getWebView().goBack();
			}
		});
		// The same mJSResp instance is returned from every call, and it comes back before the
		// posted navigation has run.
		return mJSResp;
	}

	@Override
	public VKWebViewJSResponse setWebViewToForward() {
		this.getWebView().post(new Runnable() {
			public void run() {
				getWebView().goForward();
			}
		});
		return mJSResp;
	}
	
	/**
	 * 转换json数据到对象列表
	 * @param json 输入json 格式为：["aaa","bbb"]或[1,2,3]
	 * @return 返回object对象数组
	 */
	public  Object[] parserJsonToObject(String json){
		Object[] result=null;
		JSONArray array = (JSONArray)JSON.parse(json);
		if(array!=null){
			if(array.size()>0){
				ArrayList<Object> values = new ArrayList<Object>();
				for(int i=0;i<array.size();i++){
					Object val = array.get(i);
					// Keeps nulls, strings, integers, longs, floats, doubles and booleans,
					// converts BigDecimal to double and drops anything else, so ["a",{"k":1},2]
					// yields {"a",2}.
					if(val==null || val.getClass().isAssignableFrom(String.class)){
						values.add(val);
					}else if(val.getClass().isAssignableFrom(Integer.class)){
						values.add(val);
					}else if(val.getClass().isAssignableFrom(Long.class)){
						values.add(val);
					}else if(val.getClass().isAssignableFrom(Float.class)){
						values.add(val);
					}else if(val.getClass().isAssignableFrom(Double.class)){
						values.add(val);
					}else if(val.getClass().isAssignableFrom(BigDecimal.class)){
						values.add(((BigDecimal)val).doubleValue());
					}else if(val.getClass().isAssignableFrom(Boolean.class)){
						values.add(val);
					}
				}
				// Null input, an empty array, or an array whose items were all dropped gives null.
				if(values.size()==0){
					result=null;
				}else{
					result = values.toArray();
				}
			}
		}
		return result;
	}
}
