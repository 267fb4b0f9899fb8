/*
 * Receives the delete broadcast attached to each event notification and removes that
 * notification's id from the stored badge count.
 */
package com.raltania.baidu.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class EventPushDeleteBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("com.raltania.event.push.delete")) {
			// The extra carries the notification id that MyPushMessageReceiver put there; it falls
			// back to 0 when missing.
			int msgId = intent.getIntExtra("badge_count", 0);
			Log.e(EventPushDeleteBroadcast.class.getSimpleName(),"-BroadcastmsgId--"+msgId);
			
			reSetEventPush(context, msgId);

		}

	}

	private void reSetEventPush(Context context, int msgId) {
		MsgCountManager.getInetance(context).reSetBadge(msgId);
	}

}
