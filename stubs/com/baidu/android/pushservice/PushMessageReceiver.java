package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the Baidu push SDK's PushMessageReceiver: turns the push service's broadcasts into the on*
 * calls. Extras: MESSAGE "message", "custom_content"; RECEIVE "method" (method_bind, method_unbind,
 * method_set_tags, method_del_tags, method_listtags), "error_code", "appid", "user_id", "channel_id",
 * "request_id", "tags", "fail_tags"; notification.CLICK / ARRIVED "title", "description", "custom_content".
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
	static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";
	static final String ACTION_ARRIVED = "com.baidu.android.pushservice.action.notification.ARRIVED";

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String custom = intent.getStringExtra("custom_content");
		if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra("message"), custom);
		} else if (ACTION_CLICK.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"), custom);
		} else if (ACTION_ARRIVED.equals(action)) {
			onNotificationArrived(context, intent.getStringExtra("title"), intent.getStringExtra("description"), custom);
		} else if (ACTION_RECEIVE.equals(action)) {
			int error = intent.getIntExtra("error_code", 0);
			String requestId = intent.getStringExtra("request_id");
			List<String> tags = intent.getStringArrayListExtra("tags");
			List<String> failTags = intent.getStringArrayListExtra("fail_tags");
			switch (String.valueOf(intent.getStringExtra("method"))) {
			case "method_bind":
				onBind(context, error, intent.getStringExtra("appid"), intent.getStringExtra("user_id"),
						intent.getStringExtra("channel_id"), requestId);
				break;
			case "method_unbind":
				onUnbind(context, error, requestId);
				break;
			case "method_set_tags":
				onSetTags(context, error, tags, failTags, requestId);
				break;
			case "method_del_tags":
				onDelTags(context, error, tags, failTags, requestId);
				break;
			case "method_listtags":
				onListTags(context, error, tags, requestId);
				break;
			}
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
			String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
			String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationArrived(Context context, String title, String description,
			String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);
}
