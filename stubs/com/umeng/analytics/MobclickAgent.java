// Stand-in for Umeng analytics: collects and sends nothing.
package com.umeng.analytics;

public class MobclickAgent {

	/**
	 * Does nothing; Umeng would enable its logs.
	 */
	public static void setDebugMode(boolean debug) {
	}
}
