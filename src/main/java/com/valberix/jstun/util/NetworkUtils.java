/*
 * Maps the device's connectivity, read from Android's ConnectivityManager, to one of four int
 * codes. getNetworkState checks Wi-Fi, then mobile, then ethernet and returns the first connected
 * one, so a device on both Wi-Fi and mobile reports NETWORK_WIFI. updateNetworkState reads only
 * the active network and pushes its code and name into a NetInfo.
 */
package com.valberix.jstun.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.valberix.jstun.bean.NetInfo;
import com.valberix.jstun.p2pconnect.SessionManager;

public class NetworkUtils {
	public static final int NETWORK_NONE = 0;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_MOBILE = 2;
	public static final int NETWORK_ETHERNET = 3;

	/**
	 * True for any of the three connected types.
	 */
	public static boolean isNetworkConnected(Context mcContext) {
		boolean isConnected = false;
		if (NetworkUtils.getNetworkState(mcContext) != NETWORK_NONE) {
			isConnected = true;
		}
		return isConnected;
	}

	public static int getNetworkState(Context mcContext) {
		ConnectivityManager conn = (ConnectivityManager) mcContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 检查wifi
		NetworkInfo networkinfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (networkinfo != null) {
			NetworkInfo.State state = networkinfo.getState();
			if (state == NetworkInfo.State.CONNECTED) {
				return NETWORK_WIFI;
			}
		}
		// 检查移动网络
		networkinfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (networkinfo != null) {
			NetworkInfo.State state = networkinfo.getState();
			if (state == NetworkInfo.State.CONNECTED) {
				return NETWORK_MOBILE;
			}
		}
		// 检查以太网
		networkinfo = conn.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
		if (networkinfo != null) {
			NetworkInfo.State state = networkinfo.getState();
			if (state == NetworkInfo.State.CONNECTED) {
				return NETWORK_ETHERNET;
			}
		}
		return NETWORK_NONE;
	}

	public static void updateNetworkState(Context mContext, NetInfo netInfo) {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// If there is no active network or it is unavailable, the state stays NETWORK_NONE and the
		// ssid stays empty.
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		String ssid = "";
		int state = NetworkUtils.NETWORK_NONE;
		if (null != networkInfo && networkInfo.isAvailable()) {
			NetworkInfo.State nState = networkInfo.getState();
			if (nState == NetworkInfo.State.CONNECTED) {
				// Non-Wi-Fi networks pass their extra info as the ssid, while Wi-Fi replaces it
				// with WifiManager's SSID; a connected network of any other type keeps
				// NETWORK_NONE but still passes its extra info.
				ssid = networkInfo.getExtraInfo();
				int netType = networkInfo.getType();
				if (netType == ConnectivityManager.TYPE_WIFI) {
					state = NetworkUtils.NETWORK_WIFI;
					WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					ssid = wifiInfo.getSSID();
				} else if (netType == ConnectivityManager.TYPE_MOBILE) {
					state = NetworkUtils.NETWORK_MOBILE;
				} else if (netType == ConnectivityManager.TYPE_ETHERNET) {
					state = NetworkUtils.NETWORK_ETHERNET;
				}
			} else
				state = NetworkUtils.NETWORK_NONE;
		} else {
			state = NetworkUtils.NETWORK_NONE;
			SessionManager.molog.m("NetworkUtils ", "NETWORN_NONE");
		}
		netInfo.updateInfo(state, ssid);
	}

}
