/*
 * Plain result record handed back to page JavaScript; code 0 with an empty message unless given.
 */
package com.quarira.framework.webview;

/**
 * 定义交互结果对象
 */
public class VKWebViewJSResponse {
	public int respCode=0;
	public String respMsg="";
	public VKWebViewJSResponse(){
		this.respCode=0;
		this.respMsg="";
	}
	public VKWebViewJSResponse(int code,String msg){
		this.respCode=code;
		this.respMsg=msg;
	}
}
