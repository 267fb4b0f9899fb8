package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.SecureRandom;

/**
 * Stand-in for the Baidu push SDK's PushManager, a plain local push service: startWork binds the app, keeping
 * an appid, user id and channel id made on first use, and answers the app's PushMessageReceiver with onBind.
 */
public class PushManager {
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Unlike Baidu's SDK, which registers with its push servers, this makes the ids locally,
	 * ignores loginValue and always reports a successful bind.
	 */
	public static void startWork(Context context, int loginValue, String apiKey) {
		SharedPreferences prefs = context.getSharedPreferences("pushservice", Context.MODE_PRIVATE);
		if (!prefs.contains("channel_id"))
			prefs.edit().putString("appid", String.valueOf(1000000 + RANDOM.nextInt(9000000)))
					.putString("user_id", newId()).putString("channel_id", newId()).apply();
		Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName())
				.putExtra("method", "method_bind").putExtra("error_code", 0)
				.putExtra("appid", prefs.getString("appid", null))
				.putExtra("user_id", prefs.getString("user_id", null))
				.putExtra("channel_id", prefs.getString("channel_id", null))
				.putExtra("request_id", newId());
		if (PushSettings.debugMode)
			Log.d("PushManager", "bind apiKey=" + apiKey + " " + intent.getExtras());
		context.sendBroadcast(intent);
	}

	private static String newId() {
		return Long.toString(RANDOM.nextLong() & Long.MAX_VALUE);
	}
}
