/*
 * Collects user feedback and posts it to the cloud server as a FeedBack object: a network type and
 * a feature chosen from two spinners, a submitter name and free text. Spinner selections are
 * copied into fields as they change. The submit button reads the edit texts and sends everything
 * through the shared IipcDevice, showing the base class loading dialog until the callback returns.
 * A success status closes the screen; any other outcome leaves it open with a failure toast.
 */
package com.raltania.Hummingbird;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.family.cloud.ipcdevice.IPcDeviceMananger;
import com.raltania.family.cloud.ipcdevice.IipcDevice;
import com.raltania.family.cloud.ipcdevice.model.FeedBack;
import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;
import com.raltania.util.Contants;
import com.raltania.widget.ToastWidget;

public class AdviceActivity extends BaseActivity implements OnClickListener {

	private Spinner netTypeSpinner;
	private Spinner featureItemSpinner;
	private EditText userNameEdit;
	private EditText feedbackEdit;
	private Button bnt_submit;

	private IipcDevice mIipcDevice;
	private String featureItem;
	private String net_type;
	/**
	 * Both arrays are read from resources in inItView and indexed by spinner position, so each
	 * spinner's entries must line up with its array.
	 */
	private String[] net_tpes;
	private String[] test_xftpes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedbac_c);
		inItView();
	}

	private void inItView() {
		mIipcDevice = IPcDeviceMananger.getInstance(getApplication());
		net_tpes = getResources().getStringArray(R.array.net_types);
		test_xftpes = getResources().getStringArray(R.array.test_xftypes);
		netTypeSpinner = (Spinner) findViewById(R.id.spinner1);
		featureItemSpinner = (Spinner) findViewById(R.id.spinner3);
		userNameEdit = (EditText) findViewById(R.id.editText1);
		feedbackEdit = (EditText) findViewById(R.id.editText2);
		bnt_submit = (Button) findViewById(R.id.bnt_submit);

		bnt_submit.setOnClickListener(this);
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.advice));
		

		netTypeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				net_type = net_tpes[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		featureItemSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				featureItem = test_xftpes[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bnt_submit) {
			String userName = userNameEdit.getText().toString();
			String userFeedback = feedbackEdit.getText().toString();
			// net_type and featureItem hold whatever the spinners last reported, or null if no
			// selection callback has run yet, and they are sent without any check.
			submitFeedback(net_type, featureItem, userName, userFeedback);
		}
	}

	private void submitFeedback(String net_type, String featureItem, String userName, String userFeedback) {

		// Only the name and the feedback text are required. An empty or null string in either
		// shows a toast and nothing is sent.
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userFeedback)) {
			ToastWidget.showBottom(this, "提交人或者反馈意见不能为空");
		} else {
			loadingDiaog.show();
			FeedBack fb = new FeedBack();
			fb.setNetworkType(net_type);
			fb.setFeatureItem(featureItem);
			fb.setSubmitName(userName);
			fb.setErrorText(userFeedback);
			mIipcDevice.submitUserFeedback(Contants.HTTP_CLOUD_URL, fb, new ResponseCallBack<ResponseStatus>() {

				@Override
				public void onResponse(boolean bool, ResponseStatus result) {
					// The dialog is cancelled first so it closes on every outcome, including a
					// failed request or a null result.
					loadingDiaog.cancel();
					if (bool && result != null) {
						// Only a status code of "0" counts as success and finishes the activity.
						// Any other code keeps the filled form on screen for another try.
						if (result.getStatusCode().equals("0")) {
							ToastWidget.showBottom(AdviceActivity.this,
									getResources().getString(R.string.submit_advice_suc));
							finish();
						} else {
							ToastWidget.showBottom(AdviceActivity.this,
									getResources().getString(R.string.submit_advice_fail));
						}
					} else {
						ToastWidget.showBottom(AdviceActivity.this,
								getResources().getString(R.string.submit_advice_fail));
					}
				}
			});
		}

	}

	@Override
	public void netWoarkStatus(boolean isConnect, int type) {

	}

}
