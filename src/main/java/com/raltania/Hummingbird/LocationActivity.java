/*
 * Edits a camera's country and, for the USA only, its state, then reports any change to the cloud
 * service when the screen closes. The starting location arrives as one intent string, split into
 * country and state, and both values are shown in text views. The area picker shows or hides the
 * state row, and the state picker writes straight into its text view. Leaving by the back control
 * or the back key calls the report and returns the texts as result code 11. A successful report
 * also caches the values.
 */
package com.raltania.Hummingbird;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.family.cloud.ipcdevice.IPcDeviceMananger;
import com.raltania.family.cloud.ipcdevice.IipcDevice;
import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;
import com.raltania.location.mode.Area;
import com.raltania.location.mode.LocationUtil;
import com.raltania.location.mode.State;
import com.raltania.util.Contants;
import com.raltania.widget.CustomerDialog;
import com.raltania.widget.ToastWidget;

import java.util.ArrayList;
import java.util.Locale;

import org.zenroro.simplecache.ACache;

public class LocationActivity extends BaseActivity {

	private TextView arae_value, state_value;
	private ArrayList<Area> areas = new ArrayList<Area>();
	private ArrayList<State> states = new ArrayList<State>();
	private String language;
	private String sn;

	private RelativeLayout state_layout;
	/**
	 * Values from the launching intent, compared with the current texts on exit to decide whether
	 * a report is needed.
	 */
	private String oldState = "", oldCountry = "";

	private IipcDevice mIipcDevice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_setting);
		inItView();
	}

	@Override
	public void netWoarkStatus(boolean isConnect, int type) {

	}

	private void inItView() {
		sn = this.getIntent().getStringExtra(VideoActivity.IPC_SN);
		String location = getIntent().getStringExtra(VideoActivity.IPC_LOCATION);
		if (!TextUtils.isEmpty(location)) {
			// A dot after position 0 splits the value: "USA.Texas" gives country "USA" and state
			// "Texas". A value with no dot, or one starting with a dot, is taken whole as the
			// country.
			if (location.indexOf(".") > 0) {
				oldCountry = location.substring(0, location.indexOf("."));
				oldState = location.substring(location.indexOf(".") + 1, location.length());
			} else {
				oldCountry = location;
			}
		}
		mIipcDevice = IPcDeviceMananger.getInstance(this);

		Locale locale = getResources().getConfiguration().locale;
		language = locale.getLanguage();
		state_layout = (RelativeLayout) findViewById(R.id.state_layout);

		arae_value = (TextView) findViewById(R.id.arae_value);
		state_value = (TextView) findViewById(R.id.state_value);

		areas = LocationUtil.getCountryAreas(this);
		states = LocationUtil.getUSAStates(this);
		if (!TextUtils.isEmpty(oldCountry)) {
			arae_value.setText(oldCountry);
		}
		// The state row is shown only when a state came in with the location.
		if (!TextUtils.isEmpty(oldState)) {
			state_value.setText(oldState);
			state_layout.setVisibility(View.VISIBLE);
		} else {
			state_layout.setVisibility(View.GONE);
		}
	}

	public void areaOnClick(View view) {
		CustomerDialog.showAreasDialog(this, language, arae_value, areas, new CustomerDialog.DialogCallBack() {

			@Override
			public void onClickBack(String text) {
				// Only the "USA" choice keeps a state. Other countries hide the row and clear its
				// text, so an empty state is reported and returned.
				if (text.equals("USA")) {
					state_layout.setVisibility(View.VISIBLE);
				} else {
					state_layout.setVisibility(View.GONE);
					state_value.setText("");
				}
			}
		});
	}

	public void stateOnClick(View view) {
		CustomerDialog.showStatesDialog(this, language, state_value, states);
	}

	public void backClick(View view) {
		finisBack();
	}

	@Override
	public void onBackPressed() {
		finisBack();
		super.onBackPressed();
	}

	/**
	 * The report starts and the activity finishes at once, so the success or failure toast appears
	 * after this screen has closed; the caller gets the edited values either way.
	 */
	private void finisBack() {
		setDeviceState(arae_value.getText().toString(), state_value.getText().toString());

		Intent i = new Intent();
		i.putExtra("location_country", arae_value.getText().toString());
		i.putExtra("location_state", state_value.getText().toString());
		setResult(11, i);
		finish();
	}

	private void setDeviceState(final String country, final String state) {

		// No request is sent when both country and state equal the values from the intent.
		if (!oldState.equals(state) || !oldCountry.equals(country)) {
			mIipcDevice.reportDeviceState(Contants.HTTP_CLOUD_URL, sn, country, state, new ResponseCallBack<ResponseStatus>() {

				@Override
				public void onResponse(boolean success, ResponseStatus result) {
					if (success && result != null) {
						if (result.getStatusCode().equals("0")) {
							ToastWidget.showBottom(LocationActivity.this, getResources().getString(R.string.set_location_success));
							if (!TextUtils.isEmpty(country)) {
								ACache.get(LocationActivity.this).put("location_country", country);
							}
							// An empty state removes the cached state, so a cached state from a
							// USA entry does not stay after switching country.
							if (!TextUtils.isEmpty(state)) {
								ACache.get(LocationActivity.this).put("location_state", state);
							} else {
								ACache.get(LocationActivity.this).remove("location_state");
							}
						} else {
							ToastWidget.showBottom(LocationActivity.this, getResources().getString(R.string.set_location_fail));
						}
					} else {
						ToastWidget.showBottom(LocationActivity.this, getResources().getString(R.string.set_location_fail));
					}

				}
			});

		}
	}

}
