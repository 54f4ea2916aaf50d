// Stand-in for JPush (push service): no push connection; it only records the alias last set, in the
// static field alias, so tests can read it.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	/** 最近一次设置的别名 */
	public static String alias;

	/**
	 * Ignores tags; JPush registers them remotely.
	 */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
		JPushInterface.alias = alias;
	}
}
