/*
 * Broadcast receiver that reacts only to connectivity change intents and passes them to the
 * NatDetectionHelper singleton, which decides whether to interrupt, close connections or run
 * detection again. The helper is cached in a static field on first use, so later broadcasts skip
 * the lookup.
 */
package com.valberix.jstun.detection.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valberix.jstun.p2pconnect.SessionManager;

public class NatDetectionMonitor extends BroadcastReceiver {

	private static final String TAG = "NatDetectionMonitor:";

	public static final String NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

	private static NatDetectionHelper natDetectionHelper = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(NET_CHANGE_ACTION)) {
			SessionManager.molog.m(TAG, "NET_CHANGE_ACTION");
			netChangeAction(context);
		}
	}

	private void netChangeAction(Context context) {
		if (null == natDetectionHelper) {
			natDetectionHelper = NatDetectionHelper.instance(context);
		}
		natDetectionHelper.onNetChangeAction(context);
	}
}
