/*
 * Null-tolerant emptiness checks and a generator of random lowercase hex strings.
 */
package com.raltania.family.model.cloud.utils;

import java.security.SecureRandom;

public class StringUtils {

	private static final char[] HEX = "0123456789abcdef".toCharArray();
	private static final SecureRandom RANDOM = new SecureRandom();

	public static boolean isEmpty(String str) {
		// Whitespace-only strings do not count as empty.
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * A random nonce of len hex digits.
	 */
	public static String getHexRandom(int len) {
		// A len of 0 gives an empty string, and a negative len throws NegativeArraySizeException.
		char[] buf = new char[len];
		for (int i = 0; i < len; i++) {
			buf[i] = HEX[RANDOM.nextInt(16)];
		}
		return new String(buf);
	}
}
