package com.quarira.framework.webview;

/**
 * WebView与本地交互接口类
 * @function:App供Web调用的接口
 */
public interface VKWebViewJSInterface {
	/**
	 * Web页面加载完成之后
	 * @param title 获取页面的标题
	 * @param close 页面中agclose的内容，没有时为undefined
	 * @param share 页面中agshare的内容，没有时为undefined
	 */
	VKWebViewJSResponse onPageLoadFinish(String title,String close,String share);

	/**
	 * 调用的端侧的方法
	 * 
	 * @param method 方法名称
	 * @param callbackId 回调id
	 * @param params 参数的json格式
	 */
	VKWebViewJSResponse setAppCallMethod(String method,long callbackId,String params);
	
	/**
	 * 设置Native应用标题
	 * @param msg
	 */
	VKWebViewJSResponse setAppTitle(String msg);
	
	/**
	 * 设置Native应用是否可分享
	 * @param isEnable
	 */
	VKWebViewJSResponse setAppShareEnable(Boolean isEnable);
	
	/**
	 * 设置Native应用是否可分享
	 * @param isEnable
	 * @param linkInfo
	 */
	VKWebViewJSResponse setAppShareEnable(Boolean isEnable,String linkInfo);
	
	/**
	 * 设置WebView回退到上一个界面
	 */
	VKWebViewJSResponse setWebViewToBack();
	
	/**
	 * 设置WebView到前一个界面
	 */
	VKWebViewJSResponse setWebViewToForward();
}
