/*
 * Startup screen that picks a cloud server, logs the phone in with credentials derived from its
 * device id, and on success opens the camera list. onCreate starts the log service and binds the
 * views and cache. It then either reuses a cached server URL or asks the user to choose one and
 * caches it. Login and a first heartbeat run in sequence through IipcDevice callbacks, and both
 * must report status "0" before the heartbeat service starts and CarmerasActivity replaces this
 * screen. Any failure shows the retry views, and tapping retry repeats the login.
 */
package com.raltania.Hummingbird;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.family.cloud.ipcdevice.IPcDeviceMananger;
import com.raltania.family.cloud.ipcdevice.IipcDevice;
import com.raltania.family.cloud.ipcdevice.model.Digest;
import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;
import com.raltania.family.cloud.ipcdevice.model.UserLoginResponse;
import com.raltania.family.model.cloud.utils.StringUtils;
import com.raltania.family.utils.FamilyUtil;
import com.raltania.server.HeartBeatService;
import com.raltania.server.LogCatService;
import com.raltania.util.Contants;
import com.raltania.util.WifiUtil;
import com.raltania.widget.ToastWidget;

import org.zenroro.simplecache.ACache;

public class AllCamera extends Activity implements OnClickListener {

	private WifiUtil mWifiUtil;
	private IipcDevice mIipcDevice;
	private ACache mACache;

	private RelativeLayout layout_loading;
	private TextView tv_hpc03, try_again, msg;

	private static final String TAG = "AllCamera";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_camera_add);
		
		startService(new Intent(this, LogCatService.class));
		
		// inItView must run before selectServerDialog, because selectServerDialog reads mACache,
		// which inItView sets.
		inItView();
		selectServerDialog();

		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		int memClass = manager.getMemoryClass();
		Log.d(TAG, "手机分配最大的内存：" + memClass + "M");
		Log.d(TAG, "密度：" + getResources().getDisplayMetrics().density);
		Log.d(TAG, "每英寸像素点数：" + getResources().getDisplayMetrics().densityDpi);
		Log.d(TAG, "屏幕像素宽度：" + getResources().getDisplayMetrics().widthPixels);
		Log.d(TAG, "屏幕像素高度：" + getResources().getDisplayMetrics().heightPixels);
	}

	private void selectServerDialog() {
		// A non-empty cached URL skips the dialog and logs in straight away.
		// Contants.HTTP_CLOUD_URL is global, so every later request goes to this server.
		String url = mACache.getAsString(Contants.SERVER_URL);
		if (!TextUtils.isEmpty(url)) {
			Contants.HTTP_CLOUD_URL = url;
			userLogin();
		} else {
			ToastWidget.showServerSelectDialog(AllCamera.this, new ToastWidget.DialogOnClickCallBack() {

				@Override
				public void onClick(int type) {
					if (type == 1) {
						Contants.HTTP_CLOUD_URL = "http://cloud-server.example:8080";
					} else {
						Contants.HTTP_CLOUD_URL = "http://203.0.113.10:8080";
					}
					// The old entry is removed before the new URL is stored, so the cache holds
					// only the chosen address for the next launch.
					mACache.remove(Contants.SERVER_URL);
					mACache.put(Contants.SERVER_URL, Contants.HTTP_CLOUD_URL);
					userLogin();
				}
			});
		}
	}

	private void inItView() {
		mACache = ACache.get(getApplicationContext());
		mIipcDevice = IPcDeviceMananger.getInstance(getApplication());
		mWifiUtil = new WifiUtil(this);
		layout_loading = (RelativeLayout) findViewById(R.id.layout_loading);
		tv_hpc03 = (TextView) findViewById(R.id.tv_hpc03);
		msg = (TextView) findViewById(R.id.msg);
		try_again = (TextView) findViewById(R.id.try_again);
		try_again.setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		// Hiding the button stops further taps from starting another login while this one is
		// pending. userLoginSuccess(false) shows it again.
		try_again.setVisibility(View.GONE);
		userLogin();
	}

	private void userLogin() {
		msg.setVisibility(View.INVISIBLE);
		// The account name is the device id plus a fixed suffix, and the password is string2MD5 of
		// the same id. A phone with the same device id therefore gets the same credentials each
		// time.
		final String deviceId = mWifiUtil.getDeviceId(getApplication());
		String userName = deviceId + "@HPC03.com";
		String passward = FamilyUtil.string2MD5(deviceId);
		String random = StringUtils.getHexRandom(16);
		mIipcDevice.loginOn(Contants.HTTP_CLOUD_URL, userName, passward, random, Contants.CLIENT_KIND,
				new ResponseCallBack<UserLoginResponse>() {

					@Override
					public void onResponse(boolean bool, UserLoginResponse result) {
						if (bool && result != null) {
							if (result.getResponseStatus().getStatusCode().equals("0")) {
								Contants.PHONE_DEVICEID = deviceId;
								Contants.LOGIN_SUCCESS = true;
								// Digest keeps the plain device id, not the hashed password. It
								// also stores the server's random value and the user id from this
								// response.
								Digest.getInstance().setPassward(deviceId);
								Digest.getInstance().setRandom(result.getRandom());
								Digest.getInstance().setUserId(result.getUserId());

								// LOGIN_SUCCESS is already true here, but the screen only moves on
								// once the heartbeat also succeeds. A heartbeat failure resets
								// LOGIN_SUCCESS to false.
								doDegist();
							} else {
								Contants.LOGIN_SUCCESS = false;
								userLoginSuccess(false);
							}
						} else {
							Contants.LOGIN_SUCCESS = false;
							userLoginSuccess(false);
						}
					}
				});
	}

	private void doDegist() {
		mIipcDevice.sendHeartBeat(Contants.HTTP_CLOUD_URL, new ResponseCallBack<ResponseStatus>() {

			@Override
			public void onResponse(boolean bool, ResponseStatus result) {
				Log.d(TAG, "receive  sendHeartBeat  result- " + bool);
				if (bool && result != null) {
					if (result.getStatusCode().equals("0")) {
						Contants.USER_ONLINE = true;
						startService(new Intent(AllCamera.this, HeartBeatService.class));
						initFragment();
						userLoginSuccess(true);
					} else {
						Contants.LOGIN_SUCCESS = false;
						userLoginSuccess(false);
					}
				} else {
					Contants.LOGIN_SUCCESS = false;
					userLoginSuccess(false);
				}
			}
		});
	}

	/**
	 * On success only the loading layout is hidden, since initFragment has already started the
	 * next screen. On failure the loading layout stays, and the message and retry views are made
	 * visible.
	 */
	private void userLoginSuccess(boolean bool) {
		if (bool) {
			layout_loading.setVisibility(View.GONE);
		} else {
			tv_hpc03.setVisibility(View.VISIBLE);
			msg.setVisibility(View.VISIBLE);
			try_again.setVisibility(View.VISIBLE);
		}
	}

	public void initFragment() {
		Intent intent = new Intent(this, CarmerasActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
		// Called after startActivity and finish, this replaces the default transition with a fade.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
	}

}
