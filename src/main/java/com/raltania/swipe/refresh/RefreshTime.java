package com.raltania.swipe.refresh;

import android.content.Context;

/**
 * Keeps the time of the last list refresh in the app preferences.
 */
public class RefreshTime {

	private static final String PREFS = "refresh_time";
	private static final String KEY = "last_time";

	public static void setRefreshTime(Context context, String time) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, time).commit();
	}

	public static String getRefreshTime(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
	}
}
