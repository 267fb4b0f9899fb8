/*
 * Handles push-service callbacks: on a successful bind it sends the channel token to the cloud
 * server, and on each pass-through message it parses a PushMessage and posts a system notification
 * for it. If the client is not logged in, it first logs in with credentials derived from the
 * device id and posts the notification only from a successful login callback. One integer notifyId
 * ties together the notification, its PendingIntent request codes, the badge entry in
 * MsgCountManager and the delete broadcast that EventPushDeleteBroadcast uses to drop that entry
 * again.
 */
package com.raltania.baidu.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.raltania.Hummingbird.AllCamera;
import com.raltania.Hummingbird.EventImageBrowse;
import com.raltania.Hummingbird.R;
import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.family.cloud.ipcdevice.IPcDeviceMananger;
import com.raltania.family.cloud.ipcdevice.model.Digest;
import com.raltania.family.cloud.ipcdevice.model.PushMessage;
import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;
import com.raltania.family.cloud.ipcdevice.model.UserLoginResponse;
import com.raltania.family.model.cloud.utils.StringUtils;
import com.raltania.family.utils.FamilyUtil;
import com.raltania.family.utils.Logger;
import com.raltania.util.Contants;
import com.raltania.util.WifiUtil;

import java.util.List;

import org.zenroro.simplecache.ACache;

public class MyPushMessageReceiver extends PushMessageReceiver {
	public static final String TAG = "MyPushReceiver";

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;

		Log.i(TAG, responseString);

		if (errorCode == 0) { // 链接服务器成功
			// 提交渠道到服务器
			submitPushTokenToService(context, userId, channelId);
		}

	}

	/**
	 * Tag, list and unbind results are not handled.
	 */
	@Override
	public void onDelTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {

	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {

	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		Log.i(TAG, "onMessage---" + message + "///=customContentString=" +customContentString);

		showMyNotificationBuidler(context, message);

	}
	

	private void showMyNotificationBuidler(Context cext, String contentString) {

		PushMessage msg = PushUtils.parsePushJsonContent(PushMessage.class,
				contentString);

		if (msg != null) {
			Log.d(TAG, "msgId-----" + msg.getId());
			
			if (!TextUtils.isEmpty(msg.getId())) {
				// The message id must be a decimal number, since Long.parseLong throws on anything
				// else; the same notifyId is reused for every step below.
				int notifyId = PushUtils.getRandomId(Long.parseLong(msg.getId()));
				Log.i(TAG, "notifyId-----" + notifyId);
                // Contants.LOGIN_SUCCESS is a static flag; when it is false, the notification
                // waits on an asynchronous login instead of being shown at once.
                if(Contants.LOGIN_SUCCESS){
                   showBuidler(cext,msg.getId(),msg.getDescription(),notifyId);
                }else{
                	userLogin(cext,msg.getId(),msg.getDescription(),notifyId);
                }
			}

		}

	}

	private void userLogin(final Context cext ,final String id, final String description,final int notifyId) {
		WifiUtil mWifiUtil  = new WifiUtil(cext);
		final String mac=mWifiUtil.getDeviceId(cext);
		String userName = mac+"@HPC03.com";
		String passward =  FamilyUtil.string2MD5(mac);
		String ramdom = StringUtils.getHexRandom(16);
		// A server URL saved in ACache overrides the static HTTP_CLOUD_URL, which later requests
		// such as the push-token upload also read.
		String path = ACache.get(cext).getAsString(Contants.SERVER_URL);
		if(!TextUtils.isEmpty(path)){
			Contants.HTTP_CLOUD_URL = path;
		} 
		IPcDeviceMananger.getInstance(cext).loginOn(Contants.HTTP_CLOUD_URL, userName, passward, ramdom,
				Contants.CLIENT_KIND, 
				new ResponseCallBack<UserLoginResponse>() {

					@Override
					public void onResponse(boolean success, UserLoginResponse result) {
					   
						// Only status code "0" counts as success; on any failure no Digest values
						// are stored and the notification is never shown.
						if(success&&result!=null&&result.getResponseStatus().getStatusCode().equals("0")){
							
							 Digest.getInstance().setPassward(mac);
             			     Digest.getInstance().setRandom(result.getRandom());
     						 Digest.getInstance().setUserId(result.getUserId());
						     showBuidler(cext,id,description,notifyId);
					     }

						}
				});
		
	}

	private synchronized void showBuidler(Context cext, String id, String description,int notifyId) {
		int hasIndex = description.indexOf("has");
		// The title is the third space-separated word counted from "has": for "Cam1 has detected
		// motion now", ds is [has, detected, motion, now] and the title is "motion".
		String []ds = description.substring(hasIndex,description.length()).split(" ");
		NotificationManager nitifiManger = (NotificationManager) cext
				.getApplicationContext().getSystemService(
						Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(cext.getApplicationContext());

		notifyBuilder.setContentTitle(ds[2])
				.setContentText(description).setPriority(NotificationCompat.PRIORITY_DEFAULT)
				.setWhen(System.currentTimeMillis())
				.setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true)
				.setOngoing(false)
				.setSmallIcon(R.drawable.hpc03a_cion);
		PendingIntent pendingIntent;
		// When logged in, tapping opens EventImageBrowse directly; otherwise getActivities starts
		// AllCamera beneath EventImageBrowse, so Back returns to AllCamera.
		if (Contants.LOGIN_SUCCESS) {
			Intent resultIntent = new Intent(cext, EventImageBrowse.class);
			resultIntent.putExtra("push_id", id);
			resultIntent.putExtra("push_title", ds[2]);
			resultIntent.putExtra("push_tag", "event_push");
			
			// Using notifyId as the request code keeps each notification's PendingIntent distinct,
			// and FLAG_UPDATE_CURRENT replaces the extras when the same id repeats.
			pendingIntent = PendingIntent.getActivity(cext, notifyId,
					resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		} else {

			Intent[] resultIntents = {
					new Intent(cext, AllCamera.class),
					new Intent(cext, EventImageBrowse.class) };
			resultIntents[1].putExtra("push_id", id);
			resultIntents[1].putExtra("push_title", ds[2]);
			resultIntents[1].putExtra("push_tag", "event_push");
			
			pendingIntent = PendingIntent.getActivities(cext, notifyId,
					resultIntents, PendingIntent.FLAG_UPDATE_CURRENT);

		}

		// 设置延迟意图
		notifyBuilder.setContentIntent(pendingIntent);
		// Dismissing the notification fires this package-restricted broadcast;
		// EventPushDeleteBroadcast reads notifyId from badge_count and calls reSetBadge, which
		// removes it from the badge set.
		notifyBuilder.setDeleteIntent(PendingIntent.getBroadcast(cext, notifyId, new Intent("com.raltania.event.push.delete")
				.setPackage(cext.getPackageName()).putExtra("badge_count", notifyId), PendingIntent.FLAG_UPDATE_CURRENT));
		// Adds the id to the badge set before posting, so the badge count already includes this
		// notification.
		MsgCountManager.getInetance(cext).setBadge(notifyId);

		// 获取通知
		Notification notification;
		// API level 15 and below go through getNotification() and later levels through build();
		// both yield the Notification posted under notifyId.
		if (Build.VERSION.SDK_INT <= 15) {
			notification = notifyBuilder.getNotification();

		} else {

			notification = notifyBuilder.build();
		}

		// Posting with an id that is already shown replaces that notification instead of adding
		// another.
		nitifiManger.notify(notifyId, notification);
	}

	/**
	 * Notification arrival and clicks reported by the push service are ignored; tapping is handled
	 * by the PendingIntent set in showBuidler.
	 */
	@Override
	public void onNotificationArrived(Context context, String title, String description,
			String customContentString) {

	}

	@Override
	public void onNotificationClicked(Context context, String title, String description,
			String customContentString) {

	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {

	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {

	}

	/**
	 * Sends the token built from the channel id and user id to HTTP_CLOUD_URL with the platform
	 * "android"; the callback only logs the outcome, treating status "0" as success.
	 */
	private void submitPushTokenToService(Context context, String userId,
			String channelid) {

		IPcDeviceMananger.getInstance(context).pushTokenToServer(
				Contants.HTTP_CLOUD_URL,
				PushUtils.getPushToken(channelid, userId),
				"android",
				new ResponseCallBack<ResponseStatus>() {

					@Override
					public void onResponse(boolean success, ResponseStatus result) {
						if (success && result != null) {
							if (result.getStatusCode().equals("0")) {
								Logger.d("submitPushTokenToService    success");
							} else {
								Logger.d("submitPushTokenToService    fail");
							}
						} else {
							Logger.d("submitPushTokenToService    fail");
						}

					}

				});

	}

}
