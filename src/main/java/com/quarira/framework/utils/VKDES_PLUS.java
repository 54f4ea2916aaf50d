/*
 * Counterpart of VKDES that uses CBC mode with its own fixed key and IV, so data from one class
 * can't be decrypted by the other. Encrypt lets exceptions reach the caller, while Decrypt logs
 * them and returns an empty string.
 */
package com.quarira.framework.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 请求/应答加密: DES/CBC/PKCS5Padding, 固定密钥与向量, Base64(NO_WRAP)
 */
public class VKDES_PLUS {
	/**
	 * getBytes() uses the platform default charset, and DESKeySpec needs at least 8 bytes from the
	 * result.
	 */
	private static final byte[] KEY = "vk2015qr".getBytes();
	/**
	 * CBC needs an 8-byte IV to match the DES block size. Using the same IV in both directions is
	 * what lets Decrypt reverse Encrypt.
	 */
	private static final byte[] IV = { 1, 2, 3, 4, 5, 6, 7, 8 };

	private static Cipher getCipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY)),
				new IvParameterSpec(IV));
		return cipher;
	}

	public static String Encrypt(String text) throws Exception {
		return Base64.encodeToString(getCipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	/**
	 * 无法解密时返回 "" (不返回null)
	 */
	public static String Decrypt(String text) {
		try {
			return new String(getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			VKException.outputException(e);
			return "";
		}
	}
}
