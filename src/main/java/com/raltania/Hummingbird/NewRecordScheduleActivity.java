/*
 * Shows a camera's recording schedules as a toggleable list and keeps them in step with the device
 * whose serial is passed in the launching intent. onCreate fills the list with three disabled
 * placeholders, binds the adapter, then asks ScheduleManager for the device's schedules. When a
 * "0" status comes back, it swaps in those of type "timeRecordViode". Toggling a row changes its
 * status locally first and then sends it to the device; any non-"0" reply or failed call reverts
 * the status. Tapping a row opens RecordSaveActivity, whose result replaces that row, and a
 * broadcast from it can mark a row disabled.
 */
package com.raltania.Hummingbird;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltania.adapter.NewRecordScheduleAdapter;
import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.family.response.code.ResponseStatus;
import com.raltania.famliy.schedule.ISchedule;
import com.raltania.famliy.schedule.ScheduleManager;
import com.raltania.famliy.schedule.mode.ActionParameter;
import com.raltania.famliy.schedule.mode.DateTimeRange;
import com.raltania.famliy.schedule.mode.EventSchedule;
import com.raltania.famliy.schedule.mode.EventScheduleList;
import com.raltania.famliy.schedule.mode.Extensions;
import com.raltania.famliy.schedule.mode.TimeBlock;
import com.raltania.famliy.schedule.mode.TimeBlockList;
import com.raltania.famliy.schedule.mode.TimeRange;
import com.raltania.util.Contants;
import com.raltania.widget.ToastWidget;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.zenroro.simplecache.ACache;

public class NewRecordScheduleActivity extends Activity {
	
	/**
	 * Backing list shared by the adapter, the toggle callback, the broadcast receiver and
	 * onActivityResult. Positions in it are the list view's row positions, so every update keeps
	 * each entry at its index.
	 */
	private List<EventSchedule> mShcedules = new ArrayList<EventSchedule>();
	private ISchedule mISchedule;
	private Context context;
	private NewRecordScheduleAdapter adapter;
	private ListView listView;
	private ACache mACache;
	private int last_position = 0;
	private TextView title;
	/**
	 * Device serial read from the launching intent; it builds the remote URL for every schedule
	 * request and is forwarded to RecordSaveActivity.
	 */
	private String sn;
	private static final String TAG="schedule";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.record_schedule);
		// This cache lives in the app's private files, under its data cache directory.
		mACache = ACache.get(new File(getFilesDir(), Contants.DATA_CACHE));
		sn = getIntent().getStringExtra(VideoActivity.IPC_SN);
		mISchedule = ScheduleManager.getInstance(getApplication());
		context = this;
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.recording_schedule);
		listView = (ListView) findViewById(R.id.schedule_list);
		// init must run before the adapter is built so the list shows three rows while the real
		// schedules load.
		init();
		adapter = new NewRecordScheduleAdapter(context, mShcedules);
		adapter.setmToggleButtonStateCallBack(mToggleButtonStateCallBack);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				Intent intent = new Intent(context, RecordSaveActivity.class);
				intent.putExtra(RecordSaveActivity.POSITION, position);
				// The schedule at the tapped row is passed together with its position so the
				// returned result can be put back at the same index.
				intent.putExtra(RecordSaveActivity.SCHEDULE,
						(Serializable) mShcedules.get(position));
				intent.putExtra(VideoActivity.IPC_SN, sn);
				startActivityForResult(intent, 0);
			}
		});
		// 获取日程表
		getScheduleList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result with a non-null schedule changes the list; a missing position extra
		// defaults to 0, which would overwrite the first row.
		if (resultCode == RESULT_OK) {
			EventSchedule eventSchedule = (EventSchedule) data
					.getSerializableExtra(RecordSaveActivity.SCHEDULE);
			int position = data.getIntExtra(RecordSaveActivity.POSITION, 0);
			if (eventSchedule != null) {
				// Removing then inserting at the same index replaces the entry in place without
				// shifting the other rows.
				mShcedules.remove(position);
				mShcedules.add(position, eventSchedule);
				adapter.setShcedules(mShcedules);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		// Registered here and unregistered in onPause, so broadcasts are only handled while the
		// screen is in the foreground.
		registerReceiver(receiver, new IntentFilter(
				"RecordSaveActivity.Set.schedule"));
		super.onResume();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "BroadcastReceiver set schdule");
			if ("RecordSaveActivity.Set.schedule".equals(intent.getAction())) {
				Bundle bundle = intent.getExtras();
				int position = bundle.getInt(RecordSaveActivity.POSITION);
				// Only a false flag acts; a true one leaves the row as it is. A missing flag reads
				// as false, so it also disables the row.
				boolean set_ok = bundle.getBoolean("set_schedule");
				if (!set_ok) {
					Log.e(TAG, "BroadcastReceiver set schdule   disable");
					mShcedules.get(position).setStatus("disable");
					adapter.setShcedules(mShcedules);
				}

			}
		}
	};


	/**
	 * 获取日程
	 */
	private void getScheduleList() {
		mISchedule.findAllEventSchedule(Contants.appRemoteUrl(sn), ScheduleManager.SCHEDULE_RECORD,
				new ResponseCallBack<EventScheduleList>() {

					@Override
					public void onResponse(boolean success,
							EventScheduleList result) {
						// A failed call or null result does nothing, so the placeholders or the
						// previously loaded list stay on screen.
						if (success && result != null) {
							String statusCode = result.getResponseStatus()
									.getStatusCode();
							if (statusCode.equals("0")) {
								List<EventSchedule> sshcedules = result
										.getEventScheduleList();
								if (sshcedules != null) {
									// The list is cleared only once a non-null list arrives. Rows
									// whose type is empty or anything other than "timeRecordViode"
									// are dropped, so the screen may end up with fewer than three
									// rows.
									mShcedules.clear();
									for (int i = 0; i < sshcedules.size(); i++) {
										EventSchedule shcedule = sshcedules
												.get(i);
										String shduleType = shcedule.getType();
										if (!TextUtils.isEmpty(shduleType)) {
											if (shduleType
													.equals("timeRecordViode")) {
												mShcedules.add(shcedule);
											}
										}
									}
									adapter.setShcedules(mShcedules);
								}
							} else if (statusCode.equals("13020041")) {
								ToastWidget.showBottom(
										context,
										NewRecordScheduleActivity.this
												.getResources().getString(
														R.string.insert_sd));
							} else if (statusCode.equals("13020040")) {
								ToastWidget.showBottom(
										context,
										NewRecordScheduleActivity.this
												.getResources().getString(
														R.string.sdcard_full));
							} else if (statusCode.equals("13020042")) {
								ToastWidget.showBottom(
										context,
										NewRecordScheduleActivity.this
												.getResources().getString(
														R.string.sdcard_error));
							} else {
								ToastWidget.showBottom(
										context,
										NewRecordScheduleActivity.this
												.getResources().getString(
														R.string.add_schedule_fail));
							}
						}

					}
				});
	}

	public void init() { // default schedules shown until the list is loaded
		EventSchedule schedule;

		// Each placeholder gets id "1" to "3", disabled status and one time block for day "0" with
		// a begin and end of "00:00:00Z". It also gets a heartbeat action with interval 30.
		for (int i = 0; i < 3; i++) {
			schedule = new EventSchedule();
			schedule.setId("" + (i + 1));
			schedule.setImmediately("false");
			schedule.setStatus("disable");
			schedule.setType("timeRecordViode");
			schedule.setVersion("1.0");
			DateTimeRange dateTimeRange = new DateTimeRange();
			dateTimeRange.setBeginDateTime("2015-10-10T09:30:47Z");
			dateTimeRange.setEndDateTime("2015-10-10T09:30:47Z");
			schedule.setDateTimeRange(dateTimeRange);

			TimeBlockList timeBlockList = new TimeBlockList();
			List<TimeBlock> timeBlocks = new ArrayList<TimeBlock>();
			TimeBlock mTimeBlock = new TimeBlock();
			mTimeBlock.setDayOfWeek("" + 0);
			TimeRange mTimeRange = new TimeRange();
			mTimeRange.setBeginTime("00:00:00Z");
			mTimeRange.setEndTime("00:00:00Z");
			mTimeBlock.setmTimeRange(mTimeRange);
			timeBlocks.add(mTimeBlock);
			timeBlockList.setTimeBlocks(timeBlocks);
			schedule.setTimeBlockList(timeBlockList);

			Extensions extension = new Extensions();
			ActionParameter ap = new ActionParameter();
			ap.setType("heartbeat");
			ActionParameter.Heartbeat hb = new ActionParameter.Heartbeat();
			hb.setInterval(30);
			ap.setHeartbeat(hb);
			extension.setAction_parameter(ap);
			schedule.setExtensions(extension);
			mShcedules.add(schedule);
		}
	}

	/**
	 * Returns the same way as the back key, by calling the default onBackPressed.
	 */
	public void backPreview(View v) {
		super.onBackPressed();
	}

	NewRecordScheduleAdapter.ToggleButtonStateCallBack mToggleButtonStateCallBack = new NewRecordScheduleAdapter.ToggleButtonStateCallBack() {

		@Override
		public void buttonStateChange(int position, boolean checked) {
			// The status is set before the request, so the row shows the new state at once;
			// recoverySchedule undoes it if the device rejects the change.
			EventSchedule mEventSchedule = mShcedules.get(position);
			if (checked) {
				mEventSchedule.setStatus("enable");
			} else {
				mEventSchedule.setStatus("disable");
			}
			setSchedule(mEventSchedule, position, checked);
		}
	};

	private void setSchedule(EventSchedule eventSchedul, final int pos,
			final boolean checked) {

		// Forces immediately to "false" on every schedule sent from this screen, whatever it held
		// before.
		eventSchedul.setImmediately("false");
		mISchedule.setScheduleToIPc(Contants.appRemoteUrl(sn),
				eventSchedul, ScheduleManager.SCHEDULE_RECORD,
				new ResponseCallBack<ResponseStatus>() {

					@Override
					public void onResponse(boolean success,
							ResponseStatus result) {
						if (success && result != null) {
							String statusCode = result.getStatusCode();
							// On success the list is redrawn from mShcedules, which already holds
							// the new status.
							if (statusCode.equals("0")) {
								adapter.setShcedules(mShcedules);
								ToastWidget.showBottom(
										context,
										getResources().getString(
												R.string.add_schedule_success));
							} else if (statusCode.equals("13020041")) {
								showScheduleError(
										pos,
										checked,
										getResources().getString(
												R.string.insert_sd));
							} else if (statusCode.equals("13020040")) {
								showScheduleError(
										pos,
										checked,
										getResources().getString(
												R.string.sdcard_full));
							} else if (statusCode.equals("13020042")) {
								showScheduleError(
										pos,
										checked,
										getResources().getString(
												R.string.sdcard_error));
							} else {
								showScheduleError(
										pos,
										checked,
										getResources().getString(
												R.string.add_schedule_fail));
							}
						} else {

							// A failed call or null result is treated like an unknown code: the
							// status is reverted and the generic failure message is shown.
							showScheduleError(
									pos,
									checked,
									getResources().getString(
											R.string.add_schedule_fail));

						}

					}
				});
	}

	/**
	 * 设置失败时恢复之前的日程
	 * 
	 * @param checked
	 */
	private void showScheduleError(int pos, boolean checked, String str) {
		// The revert runs before the toast, so the row is redrawn with its old state.
		recoverySchedule(pos, checked);
		ToastWidget.showBottom(context, str);

	}

	/**
	 * @desc 恢复日程表设置
	 * @param checked
	 */
	private void recoverySchedule(int pos, boolean checked) {
		EventSchedule mEventSchedule = mShcedules.get(pos);
		// Inverts the toggle: a failed enable (checked true) goes back to "disable", and a failed
		// disable goes back to "enable". This relies on the row having held the opposite status
		// before the toggle.
		if (checked) {
			mEventSchedule.setStatus("disable");
		} else {
			mEventSchedule.setStatus("enable");
		}

		adapter.setShcedules(mShcedules);
	}


	@Override
	protected void onPause() {
		// Pairs with the registration in onResume; unregistering a receiver that is not registered
		// throws, so the two calls must stay balanced.
		unregisterReceiver(receiver);
		super.onPause();
	}

}
