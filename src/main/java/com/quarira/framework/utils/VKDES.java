/*
 * String encryption helper: the text is UTF-8 encoded, run through DES with the key from
 * VKUtils.getDesKey, and carried as single-line Base64. Both directions catch errors, log them and
 * return null.
 */
package com.quarira.framework.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES/ECB/PKCS5Padding, 密钥为 ENCRYPT_KEY 的前8字节, Base64(NO_WRAP); 失败时返回null
 */
public class VKDES {
	/**
	 * Read on every getCipher call, so reassigning it changes all later encryptions and
	 * decryptions. DESKeySpec needs at least 8 bytes from it.
	 */
	public static String ENCRYPT_KEY = VKUtils.getDesKey();

	private static Cipher getCipher(int mode) throws Exception {
		// A new Cipher per call means no state is carried between calls.
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(ENCRYPT_KEY.getBytes("UTF-8"))));
		return cipher;
	}

	public static String Encrypt(String text) {
		try {
			return Base64.encodeToString(getCipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			VKException.outputException(e);
			return null;
		}
	}

	public static String Decrypt(String text) {
		try {
			return new String(getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			VKException.outputException(e);
			return null;
		}
	}
}
