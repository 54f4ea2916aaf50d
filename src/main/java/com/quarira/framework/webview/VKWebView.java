/*
 * WebView that keeps pages of the configured server host inside the view and sends other links and
 * downloads to a system activity. After each page load it calls the registered VKJSInterface
 * object with the page title and the agclose and agshare meta contents.
 */
package com.quarira.framework.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quarira.framework.httpclient.VKHttpConfig;

public class VKWebView extends WebView implements DownloadListener{
	
	public VKWebViewJSInterface mListener;

	private final static int FILECHOOSER_RESULTCODE = 1;
	private ValueCallback<Uri> mUploadMessage;
	
	public VKWebView(Context context) {
		super(context);
		initView();
	}
	public VKWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView(){
		setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 只在本视图中打开本应用服务器的页面, 其他网站交给系统浏览器, 不让其接触JS接口
				if (VKHttpConfig.HTTP_DOMAIN.equalsIgnoreCase(Uri.parse(url).getHost())) {
					view.loadUrl(url);
				} else {
					getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				// Returning true stops the WebView from loading the URL itself; in-domain pages
				// are loaded by the explicit loadUrl above, and a URL with no host goes to the
				// system.
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs as a javascript: URL, so it reaches Java only if setVKJSInterface
				// registered an object under VKJSInterface; a missing meta tag passes the string
				// 'undefined'.
				String jscode = new StringBuilder()
				.append("javascript:")
				.append("VKJSInterface.")
				.append("onPageLoadFinish")
				.append("(document.title,")
				.append("document.getElementsByName('agclose')[0]!=null?document.getElementsByName('agclose')[0].content:'undefined',")
				.append("document.getElementsByName('agshare')[0]!=null?document.getElementsByName('agshare')[0].content:'undefined'")
				.append(");")
				.toString();
				view.loadUrl(jscode);
			}
			
		});
       setWebChromeClient(new WebChromeClient());
       getSettings().setBuiltInZoomControls(false);
       getSettings().setJavaScriptEnabled(true);
       getSettings().setDomStorageEnabled(true);
       getSettings().setSaveFormData(true);
       getSettings().setUseWideViewPort(false); 
       getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	}
	
	/**
	 * Call before loading pages, since onPageFinished calls into this name.
	 */
	public void setVKJSInterface(VKWebViewJSObject jsObject){
		addJavascriptInterface(jsObject, "VKJSInterface");
	}
	
	
	/**
	 * 用系统浏览器打开下载链接
	 */
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
	    Uri uri = Uri.parse(url);
	    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    getContext().startActivity(intent);
	}
	/**
	 * 设置是否支持下载
	 * @param enable
	 */
	public void setDownloadEnable(boolean enable) 
	{
		// Passing false leaves any listener set earlier in place.
		if (enable)
		{
			this.setDownloadListener(this);
		}
	}
	
}
