/*
 * Keeps sending heartbeats to the cloud server about every 30 seconds while the service lives, and
 * logs in again whenever a heartbeat fails. The first beat is queued in onCreate. Each response
 * schedules the next one, so only one beat is in flight at a time. Login results are stored in the
 * shared Contants fields and the Digest singleton. onDestroy stops the chain through mDestroyed
 * and by removing the queued runnable.
 */
package com.raltania.server;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.family.cloud.ipcdevice.IPcDeviceMananger;
import com.raltania.family.cloud.ipcdevice.IipcDevice;
import com.raltania.family.cloud.ipcdevice.model.Digest;
import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;
import com.raltania.family.cloud.ipcdevice.model.UserLoginResponse;
import com.raltania.family.model.cloud.utils.StringUtils;
import com.raltania.family.utils.FamilyUtil;
import com.raltania.family.utils.Logger;
import com.raltania.util.Contants;
import com.raltania.util.WifiUtil;

public class HeartBeatService extends Service {
	private static final String TAG = "HeartService";
	/**
	 * Target time in milliseconds from sending one heartbeat to sending the next.
	 */
	private long PERIOD_TIME = 30000;
	private WifiUtil mWifiUtil;
	private IipcDevice mIipcDevice;
	/**
	 * Time the latest heartbeat was sent. The response handler uses it to work out the remaining
	 * delay.
	 */
	private long POST_TASK_TIME = 0;
	/**
	 * Volatile because the response callback reads it and onDestroy sets it, possibly on different
	 * threads.
	 */
	private volatile boolean mDestroyed = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate");
		mWifiUtil = new WifiUtil(this);
		mIipcDevice = IPcDeviceMananger.getInstance(this);
		mHeartBeatRunable = new HeartBeatRunable();
		Logger.i("HeartBeatService start send  HeartBeat");
		// The first beat waits one full period after creation and is not sent at once.
		mHandler.postDelayed(mHeartBeatRunable, PERIOD_TIME);
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	private HeartBeatRunable mHeartBeatRunable;

	class HeartBeatRunable implements Runnable {
		@Override
		public void run() {
			sendHeartBeat();
		}
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	private void sendHeartBeat() {
		Log.d(TAG, "start sendHeartBeat");
		POST_TASK_TIME = System.currentTimeMillis();
		mIipcDevice.sendHeartBeat(Contants.HTTP_CLOUD_URL,
				new ResponseCallBack<ResponseStatus>() {

					@Override
					public void onResponse(boolean success, ResponseStatus result) {
						Log.d(TAG, "receive  sendHeartBeat  result- " + success);
						// If the service was destroyed while a request was pending, this returns
						// before rescheduling, which ends the chain.
						if (mDestroyed) {
							return;
						}
						if (success == true && result != null) {
							// Status code "0" means success. Any other code, a failed request or a
							// null result triggers a new login, and the next beat is still
							// scheduled without waiting for the login.
							if (!result.getStatusCode().equals("0")) {
								LogbackinUser();
							}
						} else {
							LogbackinUser();
						}
						// send next  sendHeartBeat
						long receive_time = System.currentTimeMillis()
								- POST_TASK_TIME;
						// The delay is counted from when the request was sent. For example, a
						// reply after 4000 ms schedules the next beat in 26000 ms, and a reply
						// after 35000 ms sends it at once.
						if (receive_time >= PERIOD_TIME) {
							mHandler.post(mHeartBeatRunable);
						} else {
							long delay = PERIOD_TIME - (receive_time);
							mHandler.postDelayed(mHeartBeatRunable, delay);
						}
					}
				});
	}

	private void LogbackinUser() {
		// The user name and password are derived from the device id: the name adds a fixed domain
		// suffix, and the password is its string2MD5 value. A new 16-character value from
		// getHexRandom is sent with each attempt.
		final String deviceId = mWifiUtil.getDeviceId(getApplication());
		String userName = deviceId + "@HPC03.com";
		String passward = FamilyUtil.string2MD5(deviceId);
		String ramdom = StringUtils.getHexRandom(16);

		mIipcDevice.loginOn(Contants.HTTP_CLOUD_URL, userName, passward, ramdom,
				Contants.CLIENT_KIND, new ResponseCallBack<UserLoginResponse>() {

					@Override
					public void onResponse(boolean success,
							UserLoginResponse userLoginResponse) {

						if (success == true && userLoginResponse != null) {
							if (userLoginResponse.getResponseStatus()
									.getStatusCode().equals("0")) {
								Contants.PHONE_DEVICEID = deviceId;
								Contants.LOGIN_SUCCESS = true;

								// Digest stores the raw device id, not the hashed value sent at
								// login, along with the random value and user id from the server.
								Digest.getInstance().setPassward(deviceId);
								Digest.getInstance().setRandom(
										userLoginResponse.getRandom());
								Digest.getInstance().setUserId(
										userLoginResponse.getUserId());

							} else {
								Contants.LOGIN_SUCCESS = false;
							}
						} else {
							Contants.LOGIN_SUCCESS = false;
						}

					}
				});

	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
		mDestroyed = true;
		if (mHeartBeatRunable != null) {
			// Removing the runnable drops a beat that is already queued. mDestroyed covers a
			// response that arrives later.
			mHandler.removeCallbacks(mHeartBeatRunable);
		}
		super.onDestroy();
	}

}
