/*
 * Static helpers for push handling: reading the stored log text and manifest meta-data, parsing
 * message JSON with Gson, and deriving notification ids and push tokens. None of them keeps state
 * apart from the public logStringCache field.
 */
package com.raltania.baidu.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class PushUtils {

	/**
	 * Push log text kept while the app runs.
	 */
	public static String logStringCache = "";

	/**
	 * The push log text saved in the app preferences, "" when there is none.
	 */
	public static String getLogText(Context context) {
		return context.getSharedPreferences("push", Context.MODE_PRIVATE).getString("log_text", "");
	}

	/**
	 * A meta-data value of the application element of the manifest, null when it is missing.
	 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// An app with no meta-data at all has a null bundle, so that case is checked before
			// getString.
			return ai.metaData == null ? null : ai.metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			// The package looked up is the app's own, but the checked exception still has to be
			// handled.
			return null;
		}
	}

	/**
	 * The push message JSON as a T, null when it is not valid JSON.
	 */
	public static <T> T parsePushJsonContent(Class<T> cls, String json) {
		try {
			// A new Gson per call. Fields missing from the JSON stay at their defaults, and null
			// or empty json yields null without an exception.
			return new Gson().fromJson(json, cls);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The notification id of a message id: the same message always maps to the same id.
	 */
	public static int getRandomId(long msgId) {
		// Folds the long into the int range: 2147483648 becomes 1, and 5 stays 5.
		return (int) (msgId % Integer.MAX_VALUE);
	}

	/**
	 * The token the cloud pushes to: the channel and the push user of this install.
	 */
	public static String getPushToken(String channelId, String userId) {
		// For example, channel "c1" and user "u9" give "c1:u9".
		return channelId + ":" + userId;
	}
}
