/*
 * Renames a camera. The current name and the device serial number and kind come from the launching
 * intent. The update button trims the input and rejects an empty or unchanged name, then sends the
 * name with the device kind and the local time zone to the cloud service. On a "0" status the
 * stored name is updated and the screen closes. Every exit returns the stored name under
 * "cameraName" with result code 10.
 */
package com.raltania.Hummingbird;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.family.cloud.ipcdevice.IPcDeviceMananger;
import com.raltania.family.cloud.ipcdevice.IipcDevice;
import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;
import com.raltania.family.utils.TimeUtil;
import com.raltania.util.Contants;
import com.raltania.widget.ToastWidget;

public class NameSetting extends BaseActivity {

	private EditText c_name;
	/**
	 * Name as last confirmed by the server; this is the value returned to the caller.
	 */
	private String cname;
	private ImageView name_back;
	private TextView name_update;
	private int dkind;

	private String sn;
	private IipcDevice mIipcDevice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.name_setting);
		mIipcDevice = IPcDeviceMananger.getInstance(this.getApplication());

		sn = this.getIntent().getStringExtra(VideoActivity.IPC_SN);
		// Defaults to 0 when the intent has no kind, and is sent unchanged with the new name.
		dkind = getIntent().getIntExtra(VideoActivity.IPC_DKIND, 0);

		name_back = (ImageView) findViewById(R.id.name_back);
		c_name = (EditText) findViewById(R.id.c_name);
		name_update = (TextView) findViewById(R.id.name_update);

		cname = this.getIntent().getStringExtra("cameraName");
		if (!TextUtils.isEmpty(cname)) {
			c_name.setText(cname);
			c_name.setSelection(cname.length());
		}

		// Gives focus to the back image so the text field is not focused when the screen opens.
		name_back.requestFocus();

		name_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				backResult();
			}
		});

		name_update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hideKeyboard();

				final String newName = c_name.getText().toString().trim();

				// A name that is empty after trimming, or equal to the current name, shows a
				// prompt instead of sending a request.
				if (TextUtils.isEmpty(newName) || cname.equals(newName)) {
					ToastWidget.showBottom(NameSetting.this, getResources().getString(R.string.new_name));
				} else {
					updateDeviceName(newName);
				}
			}
		});
	}

	private void updateDeviceName(String deviceName) {
		loadingDiaog.show();

		// The current time zone goes with every rename request.
		String timezone = TimeUtil.getTimeZone();
		mIipcDevice.setDeviceKind(Contants.HTTP_CLOUD_URL, sn, dkind, deviceName, timezone, new ResponseCallBack<ResponseStatus>() {

			@Override
			public void onResponse(boolean success, ResponseStatus result) {
				loadingDiaog.cancel();
				if (success && result != null) {
					if (result.getStatusCode().equals("0")) {
						// cname changes only after a "0" status, so a failed rename returns the
						// old name.
						cname = c_name.getText().toString().trim();
						ToastWidget.showBottom(NameSetting.this, getResources().getString(R.string.update_name_su));
						backResult();
					} else {
						// 修改失败
						ToastWidget.showBottom(NameSetting.this, getResources().getString(R.string.update_name_fail));
					}
				} else {
					// 修改失败
					ToastWidget.showBottom(NameSetting.this, getResources().getString(R.string.update_name_fail));
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		backResult();
		super.onBackPressed();
	}

	/**
	 * Called both after a successful rename and on back, so the caller always gets code 10 with
	 * the name in cname.
	 */
	private void backResult() {
		Intent i = new Intent();
		i.putExtra("cameraName", cname);
		setResult(10, i);
		finish();
	}

	private void hideKeyboard() {
		InputMethodManager mg = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard for the whole window, whichever view holds focus.
		mg.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	@Override
	public void netWoarkStatus(boolean isConnect, int type) {

	}
}
