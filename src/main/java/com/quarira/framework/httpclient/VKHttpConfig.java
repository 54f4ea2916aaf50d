/*
 * Holds the server address parts and the debug switch. Domain and port are read once from system
 * properties when the class loads, while isDebug reads its property on every call.
 */
package com.quarira.framework.httpclient;

/**
 * 服务器地址: urlqianduan + HTTP_DOMAIN + ":" + HTTP_PORT
 * 取自系统属性 vkhttp.domain / vkhttp.port, 调试开关 vkhttp.debug
 */
public class VKHttpConfig {
	public static String urlqianduan = "http://";

	public static String HTTP_DOMAIN = System.getProperty("vkhttp.domain", "localhost");

	public static String HTTP_PORT = System.getProperty("vkhttp.port", "8080");

	/**
	 * Boolean.getBoolean is true only when the property equals "true", ignoring case; an unset
	 * property gives false.
	 */
	public static boolean isDebug() {
		return Boolean.getBoolean("vkhttp.debug");
	}
}
