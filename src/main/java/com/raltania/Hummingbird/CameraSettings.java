/*
 * Shows and edits the settings of one camera, identified by the serial number in the launching
 * intent. onCreate gets the cache, the bitmap store and the general and IPC device interfaces from
 * getInstance, then initView binds the views and sizes the switches. It then starts five
 * asynchronous queries, whose callbacks fill in the LED, ding sound, offline recording,
 * notification and location controls. Touching a switch goes to onTouch, which sends a change
 * request, sets the switch itself and rolls it back if the request fails. Row clicks open
 * sub-screens: name and location edits come back through onActivityResult, and leaving the screen
 * returns the current name to the caller.
 */
package com.raltania.Hummingbird;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.bitmap.save.BitMapSave;
import com.raltania.bitmap.save.ISaveBitMap;
import com.raltania.family.cloud.ipcdevice.IPcDeviceMananger;
import com.raltania.family.cloud.ipcdevice.IipcDevice;
import com.raltania.family.cloud.ipcdevice.model.DeviceState;
import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;
import com.raltania.family.general.GeneralInterfaceManager;
import com.raltania.family.general.IGeneral;
import com.raltania.family.model.IOPortData;
import com.raltania.family.model.LEDStatus;
import com.raltania.family.model.cloud.EventAlertNotification;
import com.raltania.family.model.cloud.NotificationAlert;
import com.raltania.util.Contants;
import com.raltania.widget.ToastWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.zenroro.simplecache.ACache;

/**
 * The activity is its own click, touch and checked-change listener, so each registered view is
 * dispatched by its id in the three callbacks below.
 */
public class CameraSettings extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnTouchListener, View.OnClickListener {
	/**
	 * This key sends the current name to NameSetting and also reads the new name back in
	 * onActivityResult.
	 */
	public static final String EXTRA_CARMRERA_NAME = "cameraName";
	/**
	 * These are cache keys and result-extra keys for the two parts of the location label; the
	 * state part is optional.
	 */
	public static final String LOCATION_COUNTRY = "location_country";
	public static final String LOCATION_STATE = "location_state";
	private RelativeLayout name_layout;
	private RelativeLayout location_layout;
	private RelativeLayout laout_address;
	private RelativeLayout recordSchedule;
	private ToggleButton toggle_bt;
	private ToggleButton sound_bt;
	private ToggleButton recording_toggle_bt;
	private ToggleButton receive_toggle_bt;
	private RelativeLayout password_u;
	private RelativeLayout version_update;
	private RelativeLayout advice_feedback;
	private IGeneral mIGeneral;
	private IipcDevice mIipcDevice;
	private String sn;
	private ACache mACache;
	private ISaveBitMap mISaveBitMap;
	private Context context;
	private TextView location_value;
	private ImageView left_iv;
	private TextView name_value;
	private TextView cameralType;
	private ToggleButton detection_toggle_bt;
	private String cameraName;
	/**
	 * The device kind comes from the launching intent (0 when absent) and is only forwarded to
	 * NameSetting.
	 */
	private int deviceKind;

	/**
	 * The services must exist before initView runs, because initView starts requests through
	 * mIGeneral and mIipcDevice whose callbacks use context.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_settings);
		mACache = ACache.get(new File(getFilesDir(), Contants.DATA_CACHE));
		mISaveBitMap = BitMapSave.getInstnce(getApplication());
		mIGeneral = GeneralInterfaceManager.getInstance(getApplication());
		mIipcDevice = IPcDeviceMananger.getInstance(getApplication());
		context = this;
		initView();
	}

	public void initView() {
		cameralType = (TextView) findViewById(R.id.title);
		location_value = (TextView) findViewById(R.id.location_value);
		// The location cached from an earlier getDeviceState reply gives the label a value at
		// once. An empty country shows the china string; otherwise country and state are joined by
		// a dot, e.g. "USA" and "Texas" give "USA.Texas".
		String country = ACache.get(this).getAsString(LOCATION_COUNTRY);
		String state = ACache.get(this).getAsString(LOCATION_STATE);
		if (TextUtils.isEmpty(country)) {
			location_value.setText(getResources().getString(R.string.china));
		} else {
			String area_vale = country;
			if (!TextUtils.isEmpty(state)) {
				area_vale = country + "." + state;
			}
			location_value.setText(area_vale);
		}
		left_iv = (ImageView) findViewById(R.id.left_iv);
		name_value = (TextView) findViewById(R.id.name_value);
		password_u = (RelativeLayout) findViewById(R.id.password_u);
		version_update = (RelativeLayout) findViewById(R.id.version_update);
		laout_address = (RelativeLayout) findViewById(R.id.laout_address);
		name_layout = (RelativeLayout) findViewById(R.id.name_layout);
		location_layout = (RelativeLayout) findViewById(R.id.location_layout);
		recordSchedule = (RelativeLayout) findViewById(R.id.recordSchedule);
		advice_feedback = (RelativeLayout) findViewById(R.id.advice_feedback);
		// The launching intent must carry extras. sn is needed by every request and sub-screen
		// below, and cameraName sets both the title and the name row.
		Bundle bundle = ((Activity) context).getIntent().getExtras();
		cameraName = bundle.getString(VideoActivity.IPC_TYPE);
		sn = bundle.getString(VideoActivity.IPC_SN);
		deviceKind = bundle.getInt(VideoActivity.IPC_DKIND, 0);
		cameralType.setText(cameraName);
		name_value.setText(cameraName);
		TextView uesr_delete = (TextView) findViewById(R.id.uesr_delete);
		toggle_bt = (ToggleButton) findViewById(R.id.toggle_bt);
		sound_bt = (ToggleButton) findViewById(R.id.sound_bt);
		recording_toggle_bt = (ToggleButton) findViewById(R.id.recording_toggle_bt);
		detection_toggle_bt = (ToggleButton) findViewById(R.id.detection_toggle_bt);
		receive_toggle_bt = (ToggleButton) findViewById(R.id.receive_toggle_bt);
		// Switch sizes come from the switch_on drawable. At 240 dpi or more each side is scaled by
		// 1.5 and truncated, so a 61x30 bitmap becomes 91x45; below that the bitmap size is used
		// as is.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_on);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		if (metric.densityDpi >= 240) {
			int h = (int) (bitmap.getHeight() * 1.5);
			int w = (int) (bitmap.getWidth() * 1.5);
			toggle_bt.setLayoutParams(new LinearLayout.LayoutParams(w, h));
			sound_bt.setLayoutParams(new LinearLayout.LayoutParams(w, h));
			recording_toggle_bt.setLayoutParams(new LinearLayout.LayoutParams(w, h));
			receive_toggle_bt.setLayoutParams(new LinearLayout.LayoutParams(w, h));
			detection_toggle_bt.setLayoutParams(new LinearLayout.LayoutParams(w, h));
		} else {
			toggle_bt.setLayoutParams(new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
			sound_bt.setLayoutParams(new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
			recording_toggle_bt.setLayoutParams(new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
			receive_toggle_bt.setLayoutParams(new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
			detection_toggle_bt.setLayoutParams(new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
		}
		uesr_delete.setOnClickListener(this);
		password_u.setOnClickListener(this);
		version_update.setOnClickListener(this);
		laout_address.setOnClickListener(this);
		name_layout.setOnClickListener(this);
		location_layout.setOnClickListener(this);
		recordSchedule.setOnClickListener(this);
		advice_feedback.setOnClickListener(this);
		left_iv.setOnClickListener(this);
		// detection_toggle_bt gets a touch listener, but onTouch has no branch for its id, so its
		// touches are never consumed.
		detection_toggle_bt.setOnCheckedChangeListener(this);
		detection_toggle_bt.setOnTouchListener(this);
		recording_toggle_bt.setOnTouchListener(this);
		receive_toggle_bt.setOnTouchListener(this);
		toggle_bt.setOnCheckedChangeListener(this);
		toggle_bt.setOnTouchListener(this);
		sound_bt.setOnCheckedChangeListener(this);
		sound_bt.setOnTouchListener(this);
		// These five queries run asynchronously. Each callback sets its own switch or label when
		// it arrives.
		getLedStatus();
		getDingSoundStatus();
		getEventDetectionState();
		getOfflineRecordStatus();
		getDeviceState();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.name_layout:
			try {
				Intent nameIntent = new Intent(this, NameSetting.class);
				nameIntent.putExtra(VideoActivity.IPC_SN, sn);
				nameIntent.putExtra(VideoActivity.IPC_DKIND, deviceKind);
				nameIntent.putExtra(EXTRA_CARMRERA_NAME, name_value.getText().toString());
				// Requests use code 101 here and 100 for location, but onActivityResult dispatches
				// on the result code and never reads these values.
				startActivityForResult(nameIntent, 101);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.location_layout:
			try {
				Intent locationIntent = new Intent(this, LocationActivity.class);
				locationIntent.putExtra(VideoActivity.IPC_SN, sn);
				locationIntent.putExtra(VideoActivity.IPC_LOCATION, location_value.getText().toString().trim());
				startActivityForResult(locationIntent, 100);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.recordSchedule:
			recordSchedule();
			break;
		case R.id.version_update:
			Intent updateIntent = new Intent(this, UpgradeVersion.class);
			updateIntent.putExtra(VideoActivity.IPC_SN, sn);
			updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(updateIntent);
			break;
		case R.id.password_u:
			Intent passwordIntent = new Intent(this, UPdatePassward.class);
			passwordIntent.putExtra(VideoActivity.IPC_SN, sn);
			passwordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(passwordIntent);
			break;
		case R.id.advice_feedback:
			Intent feedIntent = new Intent(this, AdviceActivity.class);
			feedIntent.putExtra(VideoActivity.IPC_SN, sn);
			feedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(feedIntent);
			break;
		case R.id.uesr_delete:
			ToastWidget.showDeleteDialog(this, getResources().getString(R.string.delete_device), getResources().getString(R.string.cancel), getResources().getString(R.string.delete),
					new ToastWidget.DialogOnClickCallBack() {
				@Override
				public void onClick(int type) {
					// Only a dialog callback type of 2 removes the device; any other type does
					// nothing here.
					if (type == 2) {
						removeDeviceLink();
					}
				}
			});
			break;
		case R.id.left_iv:
			// The back arrow and the system back key both go through resultBack, so the caller
			// gets the current name either way.
			resultBack();
			break;
		default:
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The switch is on the result code set by the sub-screen, not the request code: 10 carries
		// a new name, 11 a country and state. An empty name or an empty combined location leaves
		// the label as it is.
		switch (resultCode) {
		case 10:
			String new_name = intent.getStringExtra(EXTRA_CARMRERA_NAME);
			if (!TextUtils.isEmpty(new_name)) {
				name_value.setText(new_name);
				cameralType.setText(new_name);
			}
			break;
		case 11:
			String location_country = intent.getStringExtra(LOCATION_COUNTRY);
			String location_state = intent.getStringExtra(LOCATION_STATE);
			String area_vale = "";
			if (!TextUtils.isEmpty(location_country)) {
				area_vale = location_country;
			}
			if (!TextUtils.isEmpty(location_state)) {
				area_vale = area_vale + "." + location_state;
			}
			if (!TextUtils.isEmpty(area_vale)) {
				location_value.setText(area_vale);
			}
			break;
		}
	}

	private void getDeviceState() {
		mIipcDevice.getDeviceState(Contants.HTTP_CLOUD_URL, sn, new ResponseCallBack<DeviceState>() {
			@Override
			public void onResponse(boolean status, DeviceState result) {
				// Only a successful call with status code "0" changes anything; otherwise the
				// cached label set in initView stays.
				if (status && result != null && result.getResponseStatus().getStatusCode().equals("0")) {
					String state = result.getState();
					String country = result.getCountry();
					String area_vale = "";
					if (!TextUtils.isEmpty(country)) {
						area_vale = country;
						ACache.get(context).put(LOCATION_COUNTRY, country);
						// The state is stored and shown only for USA, in any letter case, and a
						// USA reply without a state clears the cached one. For other countries the
						// label shows the country alone and any cached state is left untouched.
						if (country.equalsIgnoreCase("USA")) {
							if (!TextUtils.isEmpty(state)) {
								ACache.get(context).put(LOCATION_STATE, state);
								area_vale = area_vale + "." + state;
							} else {
								ACache.get(context).remove(LOCATION_STATE);
							}
						}
					}
					// An empty country arrives here with area_vale empty, which blanks the label
					// and leaves the cache untouched.
					location_value.setText(area_vale);
				}
			}
		});
	}

	private void removeDeviceLink() {
		// The loading dialog stays up until the callback runs, on success or failure.
		loadingDiaog.show();
		mIipcDevice.removeDeviceLink(Contants.HTTP_CLOUD_URL, sn, new ResponseCallBack<ResponseStatus>() {
			@Override
			public void onResponse(boolean status, ResponseStatus result) {
				loadingDiaog.cancel();
				if (status) {
					// On status code "0", the saved bitmap and the mACache entry (both keyed by
					// sn) are removed. The static VIDEO_ACTIVITY_ISRECEIVED flag is set, the entry
					// under VideoActivity.ACTIVITY_KEY is removed from Contants, and this screen
					// finishes.
					if (result.getStatusCode().equals("0")) {
						ToastWidget.showBottom(context, getResources().getString(R.string.delete_success));
						mISaveBitMap.deleteBitMap(sn);
						mACache.remove(sn);
						Contants.VIDEO_ACTIVITY_ISRECEIVED = true;
						Contants.removeActivityByKey(VideoActivity.ACTIVITY_KEY);
						finish();
					} else {
						ToastWidget.showBottom(context, getResources().getString(R.string.delete_fail));
					}
				} else {
					ToastWidget.showBottom(context, getResources().getString(R.string.delete_fail));
				}
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent mEvent) {
		// Returning true for a handled ACTION_UP consumes the event, so the ToggleButton does not
		// toggle itself; its checked state then changes only through the request methods and their
		// callbacks. Other actions, such as ACTION_DOWN, return false.
		boolean result = true;
		if (v.getId() == R.id.toggle_bt && mEvent.getAction() == MotionEvent.ACTION_UP) {
			// A checked LED switch means on. Turning it off needs confirmation in the dialog;
			// turning it on is sent directly.
			if (toggle_bt.isChecked()) {
				ToastWidget.showDeleteDialog(this, getResources().getString(R.string.led_off), getResources().getString(R.string.cancel), getResources().getString(R.string.turn_off),
						new ToastWidget.DialogOnClickCallBack() {
					@Override
					public void onClick(int type) {
						if (type == 2) {
							switchLEdStatus(true);
						}
					}
				});
			} else {
				switchLEdStatus(false);
			}
		} else if (v.getId() == R.id.sound_bt && mEvent.getAction() == MotionEvent.ACTION_UP) {
			if (sound_bt.isChecked()) {
				ToastWidget.showdingDialog(this, getResources().getString(R.string.ding_title), getResources().getString(R.string.cancel), getResources().getString(R.string.turn_off),
						new ToastWidget.DialogOnClickCallBack() {
					@Override
					public void onClick(int type) {
						if (type == 2) {
							switchDingSound(true);
						}
					}
				});
			} else {
				switchDingSound(false);
			}
		} else if (v.getId() == R.id.recording_toggle_bt && mEvent.getAction() == MotionEvent.ACTION_UP) {
			// The current state is passed in, and setOfflineRecordStatus requests the opposite.
			getScardEventState(recording_toggle_bt.isChecked());
		} else if (v.getId() == R.id.receive_toggle_bt && mEvent.getAction() == MotionEvent.ACTION_UP) {
			// This follows the recording pattern: the current state is passed in and the opposite
			// is requested.
			switchEventDetectionState(receive_toggle_bt.isChecked());
		} else {
			// Any other view or action, including detection_toggle_bt, is passed on unconsumed.
			result = false;
		}
		return result;
	}

	private void getLedStatus() {
		// The switch shows checked only when the device reports "on" in any letter case; a failed
		// request shows it unchecked.
		mIGeneral.getLEDStatus(Contants.appRemoteUrl(sn), new ResponseCallBack<LEDStatus>() {
			@Override
			public void onResponse(boolean status, LEDStatus result) {
				if (status) {
					if (result.getLEDswitchStatus().equalsIgnoreCase("on")) {
						toggle_bt.setChecked(true);
					} else {
						toggle_bt.setChecked(false);
					}
				} else {
					toggle_bt.setChecked(false);
				}
			}
		});
	}

	/**
	 * @param is_off
	 *            true to turn the LED off, false to turn it on
	 */
	private void switchLEdStatus(final boolean is_off) {
		IOPortData io = new IOPortData();
		if (is_off) {
			io.setOutputState("low");
		} else {
			io.setOutputState("high");
		}
		loadingDiaog.show();
		mIGeneral.setLEDLight(Contants.appRemoteUrl(sn), "1", io, new ResponseCallBack<com.raltania.family.response.code.ResponseStatus>() {
			@Override
			public void onResponse(boolean status, com.raltania.family.response.code.ResponseStatus result) {
				if (status) {
					// The switch changes only after status code "0". Any other code shows the
					// server's status string and leaves the switch alone. A failed request changes
					// nothing, but the loading dialog is still closed below.
					if (result.getStatusCode().equals("0") && is_off) {
						toggle_bt.setChecked(false);
					} else if (result.getStatusCode().equals("0") && !is_off) {
						toggle_bt.setChecked(true);
					} else {
						Toast.makeText(context, result.getStatusString(), 0).show();
					}
				}
				loadingDiaog.cancel();
			}
		});
	}

	private void getDingSoundStatus() {
		// Port "0" is used here and in switchDingSound. Any output state other than "low" shows
		// the switch on; a failed or empty reply shows it off.
		mIGeneral.getDingSoundState(Contants.appRemoteUrl(sn), "0", new ResponseCallBack<IOPortData>() {
			@Override
			public void onResponse(boolean status, IOPortData result) {
				if (status && result != null) {
					if (result.getOutputState().equals("low")) {
						sound_bt.setChecked(false);
					} else {
						sound_bt.setChecked(true);
					}
				} else {
					sound_bt.setChecked(false);
				}
			}
		});
	}

	private void switchDingSound(final boolean off) {
		IOPortData dingSound = new IOPortData();
		dingSound.setVersion("1.0");
		if (off) {
			dingSound.setOutputState("low");
		} else {
			dingSound.setOutputState("high");
		}
		// This is an optimistic update: the switch shows the requested state before the reply
		// arrives, e.g. off true unchecks it and sends "low".
		sound_bt.setChecked(!off);
		mIGeneral.switchRtspSound(Contants.appRemoteUrl(sn), "0", dingSound, new ResponseCallBack<com.raltania.family.response.code.ResponseStatus>() {
			@Override
			public void onResponse(boolean status, com.raltania.family.response.code.ResponseStatus result) {
				if (status && result != null) {
					if (!result.getStatusCode().equals("0")) {
						// setChecked(off) restores the state from before the request, since the
						// switch was set to !off above.
						sound_bt.setChecked(off);
						Toast.makeText(context, result.getStatusString(), 0).show();
					}
				} else {
					sound_bt.setChecked(off);
					Toast.makeText(context, getResources().getString(R.string.ding_opc_fail), 0).show();

				}
			}
		});
	}

	/**
	 * The loading dialog shown here is closed by the setOfflineRecordStatus callback on every
	 * outcome.
	 */
	private void getScardEventState(boolean status) {
		loadingDiaog.show();
		setOfflineRecordStatus(status);
	}

	private void setOfflineRecordStatus(final boolean status) {
		// status is the switch state at the time of the touch. The switch flips to !status at once
		// and !status is sent, so a checked switch turns unchecked and requests recording off. Any
		// failure sets it back to status.
		recording_toggle_bt.setChecked(!status);
		mIipcDevice.setOffLineRecordStatus(Contants.HTTP_CLOUD_URL, sn, !status, new ResponseCallBack<ResponseStatus>() {
			@Override
			public void onResponse(boolean mstatus, ResponseStatus result) {
				if (mstatus && result != null) {
					if (result.getStatusCode().equals("0")) {
						ToastWidget.showBottom(CameraSettings.this, getResources().getString(R.string.offline_su));
					} else {
						recording_toggle_bt.setChecked(status);
						String statusCode = result.getStatusCode();
						// These codes map to the insert_sd, sdcard_full and sdcard_error messages;
						// any other nonzero code shows offline_fail.
						if (statusCode.equals("13020041")) {
							ToastWidget.showBottom(CameraSettings.this, getResources().getString(R.string.insert_sd));
						} else if (statusCode.equals("13020040")) {
							ToastWidget.showBottom(CameraSettings.this, getResources().getString(R.string.sdcard_full));
						} else if (statusCode.equals("13020042")) {
							ToastWidget.showBottom(CameraSettings.this, getResources().getString(R.string.sdcard_error));
						} else {
							ToastWidget.showBottom(CameraSettings.this, getResources().getString(R.string.offline_fail));
						}
					}
				} else {
					recording_toggle_bt.setChecked(status);
					ToastWidget.showBottom(CameraSettings.this, getResources().getString(R.string.offline_fail));
				}
				loadingDiaog.cancel();
			}
		});
	}

	/**
	 * Queries whether offline recording is enabled.
	 */
	private void getOfflineRecordStatus() {
		mIipcDevice.getOffLineRecordStatus(Contants.HTTP_CLOUD_URL, sn, new ResponseCallBack<Boolean>() {
			@Override
			public void onResponse(boolean status, Boolean result) {
				// The switch mirrors the returned Boolean; a failed request leaves it as it was.
				if (status && result) {
					recording_toggle_bt.setChecked(true);
				} else if (status) {
					recording_toggle_bt.setChecked(false);
				}
			}
		});
	}

	private void getEventDetectionState() {
		mIipcDevice.queryNotification(Contants.HTTP_CLOUD_URL, sn, new ResponseCallBack<NotificationAlert>() {
			@Override
			public void onResponse(boolean status, NotificationAlert result) {
				if (status) {
					// A successful reply sets the switch from isEnable; a failed one leaves it as
					// it was.
					boolean is_on = result.isEnable();
					if (is_on) {
						receive_toggle_bt.setChecked(true);
					} else {
						receive_toggle_bt.setChecked(false);
					}
				}
			}
		});
	}

	/**
	 * This holds the target notification state of the latest switchEventDetectionState call. The
	 * reply callback reads this field, not a captured copy, to set the switch back to !enable on
	 * failure.
	 */
	boolean enable = false;

	private void switchEventDetectionState(boolean status) {
		loadingDiaog.show();
		// enable is the opposite of the state at the touch, and the switch is set to it before the
		// request, as with the other switches.
		if (status) {
			enable = false;
		} else {
			enable = true;
		}
		receive_toggle_bt.setChecked(enable);
		// Every call sends the same five alert ids, each with execute true; only the enable flag
		// differs between turning notifications on and off.
		List<EventAlertNotification> eventAlertNotificationList = new ArrayList<EventAlertNotification>();
		EventAlertNotification eventAudio = new EventAlertNotification();
		eventAudio.setId("AudioDetection");
		eventAudio.setExecute(true);
		EventAlertNotification eventTemp = new EventAlertNotification();
		eventTemp.setId("TemperatureAlert");
		eventTemp.setExecute(true);
		EventAlertNotification eventHumid = new EventAlertNotification();
		eventHumid.setId("HumidityAlert");
		eventHumid.setExecute(true);
		EventAlertNotification eventAir = new EventAlertNotification();
		eventAir.setId("AirQualityAlert");
		eventAir.setExecute(true);
		EventAlertNotification motionAudio = new EventAlertNotification();
		motionAudio.setId("MotionDetection");
		motionAudio.setExecute(true);

		eventAlertNotificationList.add(eventAudio);
		eventAlertNotificationList.add(eventTemp);
		eventAlertNotificationList.add(eventHumid);
		eventAlertNotificationList.add(eventAir);
		eventAlertNotificationList.add(motionAudio);
		mIipcDevice.setNotification(Contants.HTTP_CLOUD_URL, sn, enable, eventAlertNotificationList, new ResponseCallBack<ResponseStatus>() {
			@Override
			public void onResponse(boolean status, ResponseStatus result) {
				if (status) {
					if (result.getStatusCode().equals("0")) {
						ToastWidget.showBottom(CameraSettings.this, getResources().getString(R.string.evnet_su));
					} else {
						receive_toggle_bt.setChecked(!enable);
						ToastWidget.showBottom(CameraSettings.this, getResources().getString(R.string.event_fail));
					}
				} else {
					receive_toggle_bt.setChecked(!enable);
					ToastWidget.showBottom(CameraSettings.this, getResources().getString(R.string.event_fail));
				}
				loadingDiaog.cancel();
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton cb, boolean status) {
		// Checked changes from toggle_bt and sound_bt arrive here, including those made by
		// setChecked in the callbacks, but no case acts on them.
		switch (cb.getId()) {
		case R.id.toggle_bt:
			break;
		default:
			break;
		}
	}

	/**
	 * 录像计划
	 */
	public void recordSchedule() {
		// Opens the record schedule screen for this serial number in a new task.
		Intent intent = new Intent();
		intent.putExtra(VideoActivity.IPC_SN, sn);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, NewRecordScheduleActivity.class);
		startActivity(intent);

	}

	/**
	 * Takes a View, as a click handler does, but initView never registers it; it opens the image
	 * quality screen for sn.
	 */
	public void videoStreamOnclick(View v) {
		try {
			Intent intent = new Intent();
			intent.putExtra(VideoActivity.IPC_SN, sn);
			intent.setClass(context, ImageQualityActivity.class);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The inherited netWoarkStatus callback is left empty on this screen.
	 */
	@Override
	public void netWoarkStatus(boolean status, int netType) {
	}

	@Override
	public void onBackPressed() {
		// resultBack already calls finish, so super.onBackPressed runs on an activity that is
		// finishing.
		resultBack();
		super.onBackPressed();
	}

	private void resultBack() {
		Intent resultIntent = new Intent();
		// The current name goes back with RESULT_OK under the IPC_TYPE key, the same key initView
		// read it from.
		resultIntent.putExtra(VideoActivity.IPC_TYPE, name_value.getText().toString());
		setResult(RESULT_OK, resultIntent);
		finish();
	}

}
