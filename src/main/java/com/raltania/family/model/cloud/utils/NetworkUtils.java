/*
 * Reports connectivity as one of three int codes read from ConnectivityManager. Wi-Fi is checked
 * first, so it wins when both networks are up, and a network still connecting counts as available;
 * isNetworkConnected is true for any code but NETWORN_NONE.
 */
package com.raltania.family.model.cloud.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**网络状况工具类
 * 
 *
 */
public class NetworkUtils {
	public static final int NETWORN_NONE = 0;
	public static final int NETWORN_WIFI = 1;
	public static final int NETWORN_MOBILE = 2;

	public static boolean isNetworkConnected(Context mcContext){
		return getNetworkState(mcContext)!=NetworkUtils.NETWORN_NONE;
	}
	public static int getNetworkState(Context mcContext) {
		ConnectivityManager connManager = (ConnectivityManager) mcContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Wifi
		NetworkInfo wifiInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo returns null where the device has no such network, which falls through to
		// the next check.
		if (wifiInfo != null) {
			NetworkInfo.State state = wifiInfo.getState();
			if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
				return NETWORN_WIFI;
			}
		}

		// 移动网络
		NetworkInfo mobileInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileInfo != null) {
			NetworkInfo.State state = connManager.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE).getState();
			if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
				return NETWORN_MOBILE;
			}
		}
		return NETWORN_NONE;
	}
}
