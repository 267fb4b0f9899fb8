/*
 * Listens for the package-replaced broadcast; the matching branch is empty, so receiving it has no
 * effect.
 */
package com.raltania.baidu.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyAppInstalledReceiver extends BroadcastReceiver {
	public static final String PACKAGE_REPLACED = "android.intent.action.PACKAGE_REPLACED";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(PACKAGE_REPLACED)) {

		}
	}

}
