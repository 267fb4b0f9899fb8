/*
 * Shows a list of recording schedules and opens RecordSaveActivity to edit one. onCreate fills the
 * list with three fixed entries, binds it to the adapter and registers a receiver for
 * 'repeatChange' broadcasts. Each broadcast copies the repeat time and camera from the sent
 * schedule into the row at the sent position and refreshes the list. Going back through
 * backPreview leaves the screen, then posts a fixed set of recording parameters to the device and
 * reports the reply in a toast.
 */
package com.raltania.Hummingbird;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltania.adapter.RecordScheduleAdapter;
import com.raltania.model.RecordSchedule;
import com.raltania.util.HPC03Connect;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordScheduleActivity extends Activity {

	private ListView listView;
	private RecordScheduleAdapter adapter;
	Context context;
	private TextView title;
	private ArrayList<RecordSchedule> list = new ArrayList<RecordSchedule>();
	int last_position=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.record_schedule);
		context = this;
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.recording_schedule);

		// init must fill list before the adapter is built on it.
		init();

		listView = (ListView) findViewById(R.id.schedule_list);
		adapter = new RecordScheduleAdapter(context, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				Intent intent = new Intent(context, RecordSaveActivity.class);
				Bundle bundle = new Bundle();
				// The keys 'schedule' and 'position' match RecordSaveActivity's SCHEDULE and
				// POSITION values; startActivity is used, so no result comes back here.
				bundle.putSerializable("schedule", (Serializable) list.get(position));
				bundle.putInt("position", position);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// Registered here and unregistered in onDestroy, so updates are received only while this
		// screen exists.
		registerReceiver(receiver, new IntentFilter("repeatChange"));
	}

	public void init() {
		RecordSchedule schedule = new RecordSchedule("Weekend schedule", false,
				"Never", "All Cameras");
		list.add(schedule);
		RecordSchedule schedule1 = new RecordSchedule("Weekday schedule",
				false, "Never", "All Cameras");
		list.add(schedule1);
		RecordSchedule schedule2 = new RecordSchedule("New schedule", false,
				"Never", "All Cameras");
		list.add(schedule2);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("repeatChange".equals(intent.getAction())) {
				Bundle bundle = intent.getExtras();
				int position = bundle.getInt("position");
				RecordSchedule schedule = (RecordSchedule) bundle
						.getSerializable("schedule");
				// The sent position must index an existing row; only the repeat camera and time
				// are copied into it.
				list.get(position).setRepeatCamera(
						schedule.getRepeatCamera());
				list.get(position).setRepeatTime(
						schedule.getRepeatTime());
				adapter.notifyDataSetChanged();
			}
		}
	};

	public void backPreview(View view) {
		super.onBackPressed();
		// The request starts after super.onBackPressed, so its toast shows while or after the
		// screen closes.
		setSchedRec();
	}
	@SuppressLint("SimpleDateFormat")
	public void setSchedRec(){
		final String path="http://192.168.1.100/custom/setSchedRec.cgi";
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
		final HashMap<String, String> parameter=new HashMap<String, String>();
		parameter.put("recLength","50");//录制时长（如：50：代表录制时长 50 秒）
		parameter.put("overWrite", "1");// 1 覆盖原来的录像内容
		parameter.put("recAudio", "1");//推送音频
		parameter.put("osdRecHint", "1");//推送是否在画面进行录音提示
		parameter.put("schedule", "20150312081000:20150312091000");//推送时间戳（开始:结束）
		final HPC03Connect connect=HPC03Connect.getInstance();
		// Waits for the device's reply on its own thread, then shows it on the UI thread; null
		// means no usable JSON came back.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final JSONObject packageinfo_json=connect.connect(path,parameter, 1);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (packageinfo_json!=null) {
							try {
								String result=packageinfo_json.getString("result");
								Toast.makeText(RecordScheduleActivity.this, result, Toast.LENGTH_LONG).show();
							} catch (JSONException e) {
								Toast.makeText(RecordScheduleActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
							}
						}else {
							Toast.makeText(RecordScheduleActivity.this, "失败", Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate; leaving it registered would leak the activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
