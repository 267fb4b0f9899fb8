/*
 * Keeps the last-known network type and name, loaded from the default SharedPreferences when
 * constructed. updateInfo compares the new values with the held ones, records whether they differ,
 * persists them only on a difference, and sets a label for Wi-Fi, mobile or Ethernet. hasChanged
 * reports only the result of the most recent updateInfo call.
 */
package com.valberix.jstun.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valberix.jstun.p2pconnect.SessionManager;
import com.valberix.jstun.util.NetworkUtils;
import com.valberix.jstun.util.Utility;

public class NetInfo {
	
	private static final String KEY_NAME = "NET_NAME_KEY";
	private static final String KEY_TYPE = "NET_TYPE_KEY";

	private static final String TAG = "NetInfo:";
	private int netType = 0;
	private String typeStr = "";
	private String netName = "";
	private boolean changed = false;
	private SharedPreferences sp = null;
	
	public NetInfo(Context context) {
		sp = PreferenceManager.getDefaultSharedPreferences(context);
		init();
	}

	private void init() {
		netType = sp.getInt(KEY_TYPE, 0);
		netName = sp.getString(KEY_NAME, "");

	}
	
	public void updateInfo(int _netType, String _netName) {
		// A null or empty name becomes "", matching the default init() reads, so stored (WIFI, "")
		// followed by a call with (WIFI, null) counts as unchanged.
		if(Utility.isEmpty(_netName)) {
			_netName = "";
		}
		if( netType == _netType && netName.equals(_netName) ) {
			changed = false;
		} else {
			changed = true;
		}
		netType = _netType;
		netName = _netName;
		// Preferences are written only on a change, not on every update.
		if (changed) {
			saveNetInfo();
		}

		// For any other type value, typeStr keeps whatever label the previous call set.
		if (this.netType == NetworkUtils.NETWORK_WIFI) {// --wifi
			SessionManager.molog.i(TAG, netName + " WIFI_CONNECTED changed:" + changed);
			typeStr = "WIFI";
		} else if (this.netType == NetworkUtils.NETWORK_MOBILE) {// --mobile
			SessionManager.molog.i(TAG, netName + " MOBILE_CONNECTED changed:" + changed);
			typeStr = "MOBILE";
		} else if (netType == NetworkUtils.NETWORK_ETHERNET) {// --ETHERNET
			SessionManager.molog.i(TAG, netName + " ETHERNET_CONNECTED changed:" + changed);
			typeStr = "ETHERNET";
		}
	}
	
	private void saveNetInfo() {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(KEY_NAME, netName);
		editor.putInt(KEY_TYPE, netType);
		// commit writes synchronously, so this call waits for the preferences to be saved.
		editor.commit();
	}
	
	public boolean hasChanged() {
		return changed;
	}



	/**
	 * @return the netType
	 */
	public int getNetType() {
		return netType;
	}
	
	public String getNetTypeStr() {
		return typeStr;
	}
	

}
