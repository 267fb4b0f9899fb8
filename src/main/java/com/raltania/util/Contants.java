package com.raltania.util;

import android.app.Activity;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

public class Contants {

	/**
	 * Cloud base URL. AllCamera sets it from the ACache entry SERVER_URL, or from the server
	 * picker, which then stores it there.
	 */
	public static String HTTP_CLOUD_URL;
	public static boolean LOGIN_SUCCESS = false;
	public static boolean USER_ONLINE = false;
	public static boolean VIDEO_ACTIVITY_ISRECEIVED = false;
	public static String PHONE_DEVICEID;
	/** First byte of the addresses Wi-Fi provisioning packs the network into (CoolConnectActivity). */
	public static String MULTICAST_PREFIX = "239";
	/**
	 * Where VideoActivity sends the decrypted stream for its player; null takes the phone's own
	 * address (Utility.getLocalIpAddress). The tests and the start command set 127.0.0.1.
	 */
	public static InetAddress VIDEO_LOCAL_ADDRESS;

	public static final String SERVER_URL = "server_url";
	public static final String SERVER_INFRO__KEY = "server_info";
	public static final String DATA_CACHE = "/Hummingbird/cache";
	public static final String PACTURE_PC = "/Hummingbird/capture/";
	public static final String PACTURE_VD = "/Hummingbird/video/";
	public static final String LOGCAT_PAT = "/Hummingbird/logcat/";
	public static final String BAIDU_API__KEY = "api_key";
	public static final String CLIENT_KIND = "1";

	private static final Map<String, Activity> activitys = new HashMap<String, Activity>();

	/**
	 * Camera PSIA calls go through the cloud relay, addressed by serial number (the path is
	 * IGeneral.PREFIX_URL).
	 */
	public static String appRemoteUrl(String sn) {
		return HTTP_CLOUD_URL + String.format("/sklcloud/skl-cloud/appremote/%s", sn);
	}

	/**
	 * The camera password as the camera keeps it: the PSIA user name joined to the typed password.
	 * Callers hash the result with MD5.
	 */
	public static String getMPassward(String passward) {
		return "admin:" + passward;
	}

	public static void addActivity(String key, Activity activity) {
		activitys.put(key, activity);
	}

	public static void removeActivityByKey(String key) {
		Activity activity = activitys.remove(key);
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}

	public static void removeAllActivity() {
		for (Activity activity : activitys.values()) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activitys.clear();
	}
}
