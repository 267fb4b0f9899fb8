/*
 * Sends each message to logcat at the method's level under one fixed tag.
 */
package com.raltania.family.utils;

import android.util.Log;

public class Logger {

	private static final String TAG = "Hummingbird";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
