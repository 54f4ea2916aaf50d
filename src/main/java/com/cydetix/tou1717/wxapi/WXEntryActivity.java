/*
 * Activity that inherits all of WXCallbackActivity's callback handling and adds nothing of its
 * own.
 */
package com.cydetix.tou1717.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{

	 
}
