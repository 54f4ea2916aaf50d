/*
 * Static helpers that build server page and image addresses from VKHttpClient's base address and
 * format amounts, numbers and the current date.
 */
package com.cydetix.tou1717.utils;

import com.quarira.framework.httpclient.VKHttpClient;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通用工具方法
 */
public class AGUtils {

	/** 产品详情页地址 */
	public static String getProductDetailBaseUrl(String pid, String uid) {
		return VKHttpClient.getBaseUrl() + "/product?id=" + pid + "&uid=" + uid;
	}

	/** 已投产品详情页地址 */
	public static String getMyProductDetailBaseUrl(String pid, String uid) {
		return VKHttpClient.getBaseUrl() + "/myproduct?id=" + pid + "&uid=" + uid;
	}

	/** 头像路径转为图片地址, 空路径返回null(显示默认图) */
	public static String getIconString(String path) {
		if (isEmptyOrWhitespace(path)) {
			return null;
		}
		// Full http or https addresses pass through unchanged; anything else is treated as a
		// server path and appended to the base address.
		return path.startsWith("http://") || path.startsWith("https://") ? path : VKHttpClient.getImageRequesturl(path, true);
	}

	public static boolean isEmptyOrWhitespace(String text) {
		return text == null || text.trim().length() == 0;
	}

	/** 当天日期 yyyy-MM-dd, 同一天内不变 */
	public static String getCurrentDateString() {
		// Formats the date in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** 金额保留两位小数, 整数不带小数点: "2.0" -> "2", "1.256" -> "1.26" */
	public static String IsIntOrFloat(String amount) {
		// new BigDecimal throws on text that is not a number. toPlainString avoids exponent form:
		// "100" strips to 1E+2 but prints as "100".
		BigDecimal value = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
		return value.signum() == 0 ? "0" : value.toPlainString();
	}

	/** "50" 或 "50.00" -> 50, 无法解析时为0 */
	public static long stringToLong(String text) {
		try {
			// longValue drops the fraction, so "50.9" gives 50; null or non-numeric text gives 0.
			return new BigDecimal(text.trim()).longValue();
		} catch (Exception e) {
			return 0;
		}
	}

	public static int longToInt(long value) {
		// The narrowing cast keeps only the low 32 bits of values outside the int range.
		return (int) value;
	}
}
