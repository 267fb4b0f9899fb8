/*
 * Base for the app's screens. On create it reads the locale language into a public field and
 * builds a loading dialog that subclasses show and cancel. While the screen is resumed it listens
 * for connectivity broadcasts and reports each change to the subclass through netWoarkStatus.
 */
package com.raltania.Hummingbird;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.raltania.family.utils.Logger;
import com.raltania.widget.ToastWidget;

import java.util.Locale;

public abstract class BaseActivity extends Activity {

	/**
	 * Language code from the configuration locale; subclasses compare it with "zh" to choose span
	 * offsets.
	 */
	public  String language;
	public Dialog loadingDiaog;

	private NetWorkBroadcast mNetWorkBroadcast = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadingDiaog = ToastWidget.showLoading(this);
		Locale locale = getResources().getConfiguration().locale;
		language = locale.getLanguage();
		Logger.d("language：" + language);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here is paired with unregistering in onPause, so network callbacks arrive
		// only while the screen is in the foreground.
		registerNetBroadcast();
	}

	// dialog
	public void setLoadingDialogState() {
		if (loadingDiaog != null) {
			loadingDiaog.setCanceledOnTouchOutside(false);
			loadingDiaog.setCancelable(true);
		}
	}

	// request netWork Status~ Wifi or ...
	private void registerNetBroadcast() {
		// One receiver is created lazily and reused on every resume, so unRegisterBroadcast
		// removes the same instance that was registered.
		if (mNetWorkBroadcast == null)
			mNetWorkBroadcast = new NetWorkBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		registerReceiver(mNetWorkBroadcast, filter);
	}

	private void unRegisterBroadcast() {
		if (mNetWorkBroadcast != null)
			unregisterReceiver(mNetWorkBroadcast);
	}

	public final static int NET_IS_WIFI = 0x00;
	public final static int NET_IS_MOBILE = 0x01;
	public final static int NET_IS_NO = 0x02;

	/**
	 * Maps the active network to one of the three NET_IS codes, passes it to netWoarkStatus and
	 * returns it. Having no active network and having one that is not connected both give
	 * NET_IS_NO. Any connected type other than Wi-Fi, such as Ethernet, counts as NET_IS_MOBILE.
	 */
	public int getNetWorkType() {
		int netstatus = 0;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activiteNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activiteNetInfo != null) {
			if (activiteNetInfo.isConnected()) {
				if (activiteNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					netstatus = NET_IS_WIFI;
					netWoarkStatus(true, NET_IS_WIFI);
				} else {
					netstatus = NET_IS_MOBILE;
					netWoarkStatus(true, NET_IS_MOBILE);
				}
			} else {
				netstatus = NET_IS_NO;
				netWoarkStatus(false, NET_IS_NO);
			}
		} else {
			netstatus = NET_IS_NO;
			netWoarkStatus(false, NET_IS_NO);

		}
		return netstatus;
	}

	public abstract void netWoarkStatus(boolean isConnect, int networkStatus);

	@Override
	protected void onPause() {
		super.onPause();
		unRegisterBroadcast();
	}

	private class NetWorkBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter also admits the two Wi-Fi actions, but only CONNECTIVITY_ACTION triggers
			// a check.
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				getNetWorkType();
			}

		}

	}

}
