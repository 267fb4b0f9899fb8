/*
 * Logs long text at debug level in consecutive pieces under one tag.
 */
package com.raltania.family.utils;

import android.util.Log;

public class LogcatUtils {

	/**
	 * logcat cuts an entry at about 4 KB, so long messages go out in pieces.
	 */
	private static final int MAX_LENGTH = 3000;

	public static void splitAndLog(String tag, String msg) {
		// An empty message logs nothing; 7000 characters go out as 0-3000, 3000-6000 and
		// 6000-7000.
		for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
			Log.d(tag, msg.substring(i, Math.min(msg.length(), i + MAX_LENGTH)));
		}
	}
}
