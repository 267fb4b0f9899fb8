/*
 * Builds one list row per EventSchedule, showing its time range, its repeat days and an on/off
 * toggle, and reports toggle changes the user makes to a registered callback. getView inflates a
 * new row for each call and stores three tags on the toggle: the row position, the name TextView
 * and the "HH:MM-HH:MM" text. It also registers this adapter as the toggle's touch and
 * checked-change listener. onTouch raises isOnTouch before the toggle flips, so onCheckedChanged
 * can tell a user tap from the setChecked calls made while binding, and only a tap reaches the
 * callback.
 */
package com.raltania.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.raltania.Hummingbird.R;
import com.raltania.famliy.schedule.mode.EventSchedule;
import com.raltania.famliy.schedule.mode.TimeBlock;
import com.raltania.widget.ToastWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewRecordScheduleAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener, View.OnTouchListener {

	int last_position;

	/**
	 * Raised by onTouch and cleared at the end of every onCheckedChanged, so only a check change
	 * that follows a touch is forwarded.
	 */
	private boolean isOnTouch = false;

	private ToggleButtonStateCallBack mToggleButtonStateCallBack;

	private String weekks[];

	/**
	 * The adapter's own list; the constructor and setShcedules clear it and refill it with the
	 * caller's elements.
	 */
	private List<EventSchedule> shcedules = new ArrayList<EventSchedule>();

	private Context context;

	/**
	 * Maps a day index to its label: 0 is the schedule_once string and 1..n are the schedule_times
	 * entries in order, so dayOfWeek "3" reads the third array entry.
	 */
	private HashMap<Integer, String> weeks;

	public NewRecordScheduleAdapter(Context ctx, List<EventSchedule> mshcedules) {
		this.context = ctx;
		shcedules.clear();
		shcedules.addAll(mshcedules);
		weekks = context.getResources().getStringArray(R.array.schedule_times);
		weeks = new HashMap<Integer, String>();
		weeks.put(0, context.getResources().getString(R.string.schedule_once));
		for (int i = 0; i < weekks.length; i++) {
			weeks.put(i + 1, weekks[i]);
		}
	}

	/**
	 * Replaces the whole contents and notifies, so the list redraws with the new schedules.
	 */
	public void setShcedules(List<EventSchedule> mshcedules) {
		shcedules.clear();
		shcedules.addAll(mshcedules);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shcedules.size();
	}

	@Override
	public Object getItem(int position) {
		return shcedules.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View paramView, ViewGroup paramViewGroup) {
		Log.d("poo", "position-------------->" + position);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout linearLayout = (RelativeLayout) inflater
				.inflate(R.layout.new_record_schedule_item, null);
		TextView name = (TextView) linearLayout.findViewById(R.id.schedule_name);
		TextView repeat = (TextView) linearLayout.findViewById(R.id.repeat_time);
		TextView view = (TextView) linearLayout.findViewById(R.id.repeat_camera);
		ToggleButton toggle_bt = (ToggleButton) linearLayout.findViewById(R.id.toggle_bt);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.switch_on);
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		int densityDpi = metric.densityDpi;
		if (densityDpi >= 240) {
			int h = (int) (bitmap.getHeight() * 1.5);
			int w = (int) (bitmap.getWidth() * 1.5);
			toggle_bt.setLayoutParams(new LinearLayout.LayoutParams(w, h));
		} else {
			toggle_bt.setLayoutParams(new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
		}
		toggle_bt.setOnTouchListener(this);
		toggle_bt.setOnCheckedChangeListener(this);
		// Read back by onCheckedChanged to report which row changed.
		toggle_bt.setTag(position);
		EventSchedule eSchedule = shcedules.get(position);
		String id = eSchedule.getId();
		if (!TextUtils.isEmpty(id)) {
			Log.d("xx", "id" + id);
		}
		String isActivie = eSchedule.getStatus();
		toggle_bt.setTag(R.id.event_textview, name);
		// Any status other than "disable" counts as active, and a null status throws here. The
		// listeners are already attached, but isOnTouch is normally false during binding, so these
		// setChecked calls only recolor the row.
		if (!isActivie.equals("disable")) {
			name.setTextColor(Color.BLACK);
			toggle_bt.setChecked(true);
		} else {
			name.setTextColor(Color.parseColor("#999999"));
			toggle_bt.setChecked(false);
		}
		List<TimeBlock> timeBlocks = eSchedule.getTimeBlockList().getTimeBlocks();
		// With no time blocks the row shows "once" and "00:00-00:00"; that end time of "00:00"
		// makes onTouch refuse the tap.
		if (timeBlocks.size() == 0) {
			repeat.setText(context.getResources().getString(R.string.schedule_once));
			name.setText("00:00-00:00");
			toggle_bt.setTag(R.id.event_schedule, "00:00-00:00");
		} else {
			TimeBlock timeb = timeBlocks.get(0);
			int size = timeBlocks.size();
			if (size != 1) {
				// Day strings are joined with no separator, e.g. blocks for days 6 and 7 give
				// "67", which the checks below search by substring.
				String[] dates = new String[timeBlocks.size()];
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < timeBlocks.size(); i++) {
					dates[i] = timeBlocks.get(i).getDayOfWeek();
					sb.append(dates[i]);
				}
				String rep = sb.toString();
				Log.e("poo", "position------------rep-->" + rep);
				// Seven blocks mean every day, two blocks containing 6 and 7 mean the weekend, and
				// five blocks with neither mean workdays; only block counts and digits are tested.
				if (dates.length == 7) {
					repeat.setText(context.getResources().getString(R.string.schedule_everyd));
				} else if (dates.length == 2 && rep.contains("6") && rep.contains("7")) {
					repeat.setText(context.getResources().getString(R.string.schedule_weekd));
				} else if (dates.length == 5 && !rep.contains("6") && !rep.contains("7")) {
					repeat.setText(context.getResources().getString(R.string.schedule_workd));
				} else {
					// Each day's label is cut to its first three characters and prefixed with a
					// comma, and the leading comma is dropped afterwards. The day string must
					// parse as an integer key of weeks, and the label must have at least three
					// characters.
					String rp = "";
					for (int i = 0; i < dates.length; i++) {
						int index = Integer.parseInt(dates[i]);
						String d1 = weeks.get(index);
						d1 = d1.substring(0, 3);
						Log.i("poo", "position------------d-->" + d1);
						rp += "," + d1;
					}
					rp = rp.substring(1, rp.length());
					repeat.setText(rp);
				}
			} else {
				// A single block with day "0" reads as once; any other day shows its label cut to
				// three characters.
				String rep = timeb.getDayOfWeek();
				if (rep.equals("0")) {
					repeat.setText(context.getResources().getString(R.string.schedule_once));
				} else {
					int index = Integer.parseInt(rep);
					String d1 = weeks.get(index);
					d1 = d1.substring(0, 3);
					repeat.setText(d1);
				}
			}
			// Times come from the first block only, and everything after the last colon is
			// dropped, e.g. "08:30:00" becomes "08:30".
			String startTime = timeb.getmTimeRange().getBeginTime();
			String endTime = timeb.getmTimeRange().getEndTime();
			startTime = startTime.substring(0, startTime.lastIndexOf(":"));
			endTime = endTime.substring(0, endTime.lastIndexOf(":"));
			String t = startTime + "-" + endTime;
			name.setText(t);
			toggle_bt.setTag(R.id.event_schedule, t);
		}
		return linearLayout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		isOnTouch = true;
		String[] times = ((String) v.getTag(R.id.event_schedule)).split("-");
		if (event.getAction() == MotionEvent.ACTION_UP && times[1].equals("00:00")) {
			ToastWidget.showBottom(context, context.getResources().getString(R.string.please_set_schedule));
			isOnTouch = false;
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			isOnTouch = false;
		}
		return false;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int position = (Integer) buttonView.getTag();
		TextView name_text = (TextView) buttonView.getTag(R.id.event_textview);
		buttonView.setChecked(isChecked);
		if (isChecked) {
			name_text.setTextColor(Color.BLACK);
		} else {
			name_text.setTextColor(Color.parseColor("#999999"));
		}
		if (mToggleButtonStateCallBack != null) {
			if (isOnTouch) {
				mToggleButtonStateCallBack.buttonStateChange(position, isChecked);
			}
		}
		isOnTouch = false;
	}

	public ToggleButtonStateCallBack getmToggleButtonStateCallBack() {
		return mToggleButtonStateCallBack;
	}

	public void setmToggleButtonStateCallBack(ToggleButtonStateCallBack mToggleButtonStateCallBack) {
		this.mToggleButtonStateCallBack = mToggleButtonStateCallBack;
	}

	/**
	 * Receives the list position and the new checked state of a toggle the user switched.
	 */
	public interface ToggleButtonStateCallBack {
		void buttonStateChange(int position, boolean isChecked);
	}
}
