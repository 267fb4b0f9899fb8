package com.baidu.android.pushservice;

import android.content.Context;

/** Stand-in for the Baidu push SDK's PushSettings: debug mode makes the stand-in service log its binds. */
public class PushSettings {
	static boolean debugMode;

	public static void enableDebugMode(Context context, boolean debugEnabled) {
		debugMode = debugEnabled;
	}
}
