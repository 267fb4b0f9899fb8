/*
 * Shows each RecordSchedule as a row with its name, repeat text and camera text, plus a toggle
 * sized from the switch_on bitmap. The adapter holds the caller's list rather than a copy, so the
 * owner must call notifyDataSetChanged after changing it. Here the toggle gets no listener and no
 * checked state.
 */
package com.raltania.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.raltania.Hummingbird.R;
import com.raltania.model.RecordSchedule;

import java.util.ArrayList;
import java.util.List;

public class RecordScheduleAdapter extends BaseAdapter {

	/**
	 * This is the caller's list itself, shared with the caller.
	 */
	public List<RecordSchedule> list;
	Context context;
	
	int last_position;

	public RecordScheduleAdapter(Context ctx, ArrayList<RecordSchedule> list) {
		this.context = ctx;
		this.list = list;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View paramView,
			ViewGroup paramViewGroup) {
		// convertView is ignored, so each call inflates a new row.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout linearLayout = (RelativeLayout) inflater.inflate(
				R.layout.record_schedule_item, null);

		TextView name = (TextView) linearLayout.findViewById(R.id.schedule_name);

		TextView repeat = (TextView) linearLayout
				.findViewById(R.id.repeat_time);

		TextView view = (TextView) linearLayout
				.findViewById(R.id.repeat_camera);

		ToggleButton toggle_bt = (ToggleButton) linearLayout
				.findViewById(R.id.toggle_bt);
		
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.switch_on);
		
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		int densityDpi = metric.densityDpi;
		if(densityDpi>=240){
			int h = (int) (bitmap.getHeight()*1.5);
			int w = (int) (bitmap.getWidth()*1.5);
			toggle_bt.setLayoutParams(new LinearLayout.LayoutParams(w, h));
		}else{
			toggle_bt.setLayoutParams(new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
		}

		// Each of the three text views takes one field of the schedule at this position.
		RecordSchedule schedule = list.get(position);
		name.setText(schedule.getName());
		repeat.setText(schedule.getRepeatTime());
		view.setText(schedule.getRepeatCamera());
		return linearLayout;
	}

}
