/*
 * Holds no state: each call builds a fresh Cipher.
 */
package com.raltania.family.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding, as the device expects its session info; key and IV are taken as UTF-8 text
 * (16 characters for AES-128) and the cipher text comes back in Base64.
 */
public class AESUtil {

	public static String Encrypt(String plain, String key, String iv) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// Key bytes of a length other than 16, 24 or 32, or an IV that is not 16 bytes, make init
		// throw; non-ASCII characters count as several UTF-8 bytes.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
				new IvParameterSpec(iv.getBytes("UTF-8")));
		return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
