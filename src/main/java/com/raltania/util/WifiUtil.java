package com.raltania.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

public class WifiUtil {

	private WifiManager mWifiManager;

	public WifiUtil(Context context) {
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * A stable id of this phone: ANDROID_ID, else the Wi-Fi MAC without colons.
	 */
	public String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(id) && mWifiManager != null) {
			WifiInfo info = mWifiManager.getConnectionInfo();
			if (info != null && info.getMacAddress() != null) {
				id = info.getMacAddress().replace(":", "");
			}
		}
		return id;
	}
}
