/*
 * Builds the code from six SecureRandom digits 0-9; as a string it keeps leading zeros, such as
 * "004917".
 */
package com.cydetix.view;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 生成本地短信验证码
 */
public class AGCheck {
	private static final int CODE_LENGTH = 6;
	private Random random = new SecureRandom();

	/** 6位随机数字验证码 */
	public String createCode() {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			buffer.append(random.nextInt(10));
		}
		return buffer.toString();
	}
}
