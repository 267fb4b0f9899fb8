/*
 * Sends the unread count as a badge broadcast naming this package and its launcher activity class.
 * Nothing is sent when the package has no launcher activity with a component.
 */
package com.raltania.baidu.push;

import android.content.Context;
import android.content.Intent;

/**
 * Shows the unread count on the launcher icon through the badge broadcast that launchers
 * supporting it listen to; other launchers ignore it.
 */
public class BadgeUtil {

	public static void setBadge(Context context, int count) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (launch == null || launch.getComponent() == null) {
			return;
		}
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		// The extras carry the count together with the package and class that identify the icon.
		intent.putExtra("badge_count", count);
		intent.putExtra("badge_count_package_name", context.getPackageName());
		intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
		context.sendBroadcast(intent);
	}
}
