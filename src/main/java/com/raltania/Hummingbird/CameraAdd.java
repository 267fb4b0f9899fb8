/*
 * Registers an IP camera with the cloud from a serial number the user types in, then finishes
 * setting it up through a chain of asynchronous callbacks. Each step starts only from the success
 * branch of the one before. Registration leads to a live-device check. A live device gets a
 * password update, retried with user input on one status code, and then an appDeviceLink call. A
 * device that is not live is handed to CoolConnectActivity instead. The inherited loadingDiaog is
 * shown when registration starts and cancelled on the failure and hand-off branches. Passwords the
 * user enters are cached in mACache under the camera's serial.
 */
package com.raltania.Hummingbird;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.family.cloud.ipcdevice.IPcDeviceMananger;
import com.raltania.family.cloud.ipcdevice.IipcDevice;
import com.raltania.family.cloud.ipcdevice.model.IsLiveDevice;
import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;
import com.raltania.family.general.GeneralInterfaceManager;
import com.raltania.family.general.IGeneral;
import com.raltania.family.utils.FamilyUtil;
import com.raltania.family.utils.TimeUtil;
import com.raltania.util.Contants;
import com.raltania.widget.ToastWidget;

import java.io.File;

import org.zenroro.simplecache.ACache;

public class CameraAdd extends BaseActivity {

	private Button next;
	private EditText sn_et;
	private Context context;

	private IipcDevice mIipcDevice;
	private IGeneral mIGeneral;
	private Dialog mdialog;
	/**
	 * Set by the text watcher on each edit: true when the field holds any text, including only
	 * spaces; it gates both the click handler and the button's enabled state.
	 */
	private boolean sn_status;
	/**
	 * File-backed cache mapping an uppercased serial to the last plain password that checkPassward
	 * accepted for it.
	 */
	private ACache mACache;

	private static final String TAG = "HandAdd";
	public static final String ACTIVITY_KEY = "add";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_add);
		mIipcDevice = IPcDeviceMananger.getInstance(getApplication());
		mIGeneral = GeneralInterfaceManager.getInstance(getApplication());
		// Cache directory lives under the app's private files dir, so cached passwords persist
		// across launches.
		mACache = ACache.get(new File(getFilesDir(), Contants.DATA_CACHE));
		context = this;
		next = (Button) findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				// sn_status tests the untrimmed text, so input like "  " passes here, but
				// registerDev trims it to "" and shows the input_empty toast.
				if (sn_status) {
					registerDev(sn_et.getText().toString().trim());
				}
			}
		});
		sn_et = (EditText) findViewById(R.id.sn_et);
		sn_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (!sn_et.getText().toString().equals("")) {
					sn_status = true;
				} else {
					sn_status = false;
				}
				
				if(sn_status){
					next.setEnabled(true);
					next.setTextColor(getResources().getColor(R.color.next_button_abled));
				}else{
					next.setEnabled(false);
					next.setTextColor(getResources().getColor(android.R.color.black));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onPause() {
		// Registers this activity with Contants under ACTIVITY_KEY each time it pauses.
		Contants.addActivity(ACTIVITY_KEY, this);
		super.onPause();
	}

	@Override
	public void netWoarkStatus(boolean connect, int type) {
	}

	private void registerDev(String sn) {
		if (TextUtils.isEmpty(sn)) {
			Toast.makeText(context,
					getResources().getString(R.string.input_empty),
					Toast.LENGTH_SHORT).show();
			return;
		}
		loadingDiaog.show();

		final String timezone = TimeUtil.getGmtTimeZone(this);
		// Uppercasing gives later calls and cache keys one form, e.g. "ab12cd" and "AB12CD" both
		// become "AB12CD".
		final String ipcSn = sn.toUpperCase();
		mIipcDevice.registerIPCbySntoCloud(Contants.HTTP_CLOUD_URL, ipcSn,
				timezone, new ResponseCallBack<ResponseStatus>() {
					@Override
					public void onResponse(boolean flag, ResponseStatus result) {
						// Status "0" continues the chain; any other code shows the server's own
						// status string; a failed call or null body shows lost_server.
						if (flag && result != null) {
							if (result.getStatusCode().equals("0")) {
								isLiveDevice(ipcSn);
								return;
							}
							loadingDiaog.cancel();
							ToastWidget.showBottom(context,
									result.getStatusString());
							return;
						}
						loadingDiaog.cancel();
						ToastWidget.showBottom(context,
								getResources().getString(R.string.lost_server));
					}
				});
	}

	private void isLiveDevice(final String sn) {
		mIipcDevice.isLiveDevice(Contants.HTTP_CLOUD_URL, sn,
				new ResponseCallBack<IsLiveDevice>() {
					@Override
					public void onResponse(boolean flag,
							IsLiveDevice devinfo) {
						if (flag && devinfo != null) {
							// Live devices take the password path; others go to the connection
							// setup screen, which also cancels the loading dialog.
							if (devinfo.isLive()) {
								String passward = mACache
										.getAsString(sn);
								if (TextUtils.isEmpty(passward)) {
									// With no cached password for this serial, the default "Admin"
									// is tried first.
									passward = "Admin";
								}
								checkPassward(sn, passward);
								return;
							} else {
								gotoCoolConnect(sn);
								return;
							}
						} else {
							loadingDiaog.cancel();
							ToastWidget.showBottom(context,
									getResources().getString(R.string.re_fail));
						}
					}
				});
	}

	private void checkPassward(final String sn, final String pward) {
		// The plain pward is transformed by Contants.getMPassward and then MD5-hashed before
		// sending; only the plain value is cached.
		String passward = FamilyUtil.string2MD5(Contants.getMPassward(pward));
		mIGeneral.updateIPcPassward(Contants.appRemoteUrl(sn),
				"1", passward,
				new ResponseCallBack<com.raltania.family.response.code.ResponseStatus>() {

					@Override
					public void onResponse(boolean flag,
							com.raltania.family.response.code.ResponseStatus result) {
						Log.d(TAG, "updateIPcPassward    onResponse  success-"
								+ flag);
						// Cancelled before branching, so the spinner stops whether the update
						// succeeds, fails or needs a new password.
						loadingDiaog.cancel();
						if (flag && result != null) {
							String statusCode = result.getStatusCode();
							if (statusCode.equals("0")) {
								// Only non-default passwords are cached, so the next attempt for
								// this serial tries the user's password instead of "Admin".
								if (!pward
										.equals("Admin")) {
									mACache.put(sn,
											pward);
								}
								appDeviceLink(sn);
							} else if (statusCode.equals("13020011")) {
								// password not accepted: ask the user for it
								checkNewPassward(sn);
							} else {
								ToastWidget
										.showBottom(
												context,
												getResources().getString(
														R.string.re_fail));
							}
						} else {
							ToastWidget
									.showBottom(
											context,
											getResources().getString(
													R.string.re_fail));
						}
					}
				});
	}

	/**
	 * Callback index 1 only closes the dialog. Any other index with non-empty text re-shows the
	 * spinner and re-runs checkPassward with that text, which caches it on success.
	 */
	private void checkNewPassward(final String sn) {
		loadingDiaog.cancel();
		mdialog = ToastWidget.showEditTextDialog(this, getResources()
				.getString(R.string.input_cpwd), getResources().getString(
				R.string.cancel), getResources().getString(R.string.right),
				new ToastWidget.DialogOnClickEditTextCallBack() {
					@Override
					public void onClick(final int i, String passward) {
						if (i == 1) {
							mdialog.dismiss();
						} else {
							// Empty input keeps the dialog open and repeats the prompt as a toast.
							if (TextUtils.isEmpty(passward)) {
								ToastWidget.showBottom(context, getResources()
										.getString(R.string.input_cpwd));
							} else {
								loadingDiaog.show();
								checkPassward(sn, passward);
								mdialog.dismiss();
							}
						}
					}
				});
		mdialog.show();
	}

	private void appDeviceLink(final String sn) {
		mIipcDevice.appDeviceLink(Contants.HTTP_CLOUD_URL, sn, 0, null,
				new ResponseCallBack<ResponseStatus>() {
					@Override
					public void onResponse(boolean flag, ResponseStatus result) {
						if (flag && result != null) {
							if (result.getStatusCode().equals("0")) {
								ToastWidget.showBottom(context,
										getResources().getString(R.string.re_su));
							} else {
								ToastWidget.showBottom(context,
										result.getStatusString());
							}
							// Once a response arrives, the screen closes whatever the status code;
							// only a failed or null response leaves it open so the user can retry.
							Contants.removeActivityByKey("qd");
							CameraAdd.this.finish();
						} else {
							ToastWidget.showBottom(context,
									getResources().getString(R.string.re_fail));
						}
					}
				});
	}

	private void gotoCoolConnect(String sn) {
		try {
			// The spinner is cancelled first so it is not left showing if starting the activity
			// throws.
			loadingDiaog.cancel();
			Intent intent = new Intent(this, CoolConnectActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(CoolConnectActivity.RV_TYPE, 1);
			intent.putExtra(CoolConnectActivity.IPC_SN, sn);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void hideKeyboard() {

		InputMethodManager mg = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Using the decor view's token hides the keyboard no matter which view currently has
		// focus.
		mg.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
				0);
	}

}
