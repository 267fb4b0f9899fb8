/*
 * Builds the pickers for a schedule or location form: each static method inflates a layout, binds
 * an adapter or picker, and writes the user's choice back into a TextView passed in. The repeat,
 * once and camera dialogs share a caller-owned HashMap of checked rows. Item clicks edit that map
 * in place, and the cancel listener turns it into display text, so the caller sees the final
 * selection in both the map and the TextView. Those list dialogs set their content only after
 * show() and then stretch the window to the display size. The area and state dialogs instead write
 * the tapped row's code and dismiss.
 */
package com.raltania.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.raltania.Hummingbird.R;
import com.raltania.adapter.RepeatAdapter;
import com.raltania.adapter.RepeatCameraAdapter;
import com.raltania.adapter.RepeatOnceAdapter;
import com.raltania.location.mode.Area;
import com.raltania.location.mode.State;
import com.raltania.model.Repeat;
import com.raltania.model.Weekk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class CustomerDialog {
	static InputMethodManager imm;
	
	/**
	 * Instance field with a getter and setter; the static builders take their Context as a
	 * parameter instead.
	 */
	Context context;
	
	

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public static Dialog createTimeDialog(Context context, final TextView time) {
		// The TextView must hold text like "HH:MM"; with fewer than two parts after the split,
		// reading ts[1] throws.
		String[] ts = time.getText().toString().split(":");

		// 得到布局inflater
		LayoutInflater inflater = LayoutInflater.from(context);
		// 得到自定义对话框
		View v = inflater.inflate(R.layout.time_dialog, null);
		final TimePicker timePicker = (TimePicker) v
				.findViewById(R.id.timePicker);
		
		int hour;
		// A leading zero keeps only the second character, e.g. "07" gives 7 and "00" gives 0; a
		// one-character "0" is parsed as it is.
		if (ts[0].length() > 1 && ts[0].startsWith("0")) {
		   String h = ts[0].substring(1, 2);
		   hour = Integer.parseInt(h);
		} else {
		   hour = Integer.parseInt(ts[0]) ;
		}
		int mint;
		// Minutes use the same leading-zero handling, e.g. "05" gives 5.
		if (ts[1].length() > 1 && ts[1].startsWith("0")) {
		   String m = ts[1].substring(1, 2);
		   mint = Integer.parseInt(m);
		} else {
		   mint = Integer.parseInt(ts[1]) ;
		}
		
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(mint);
		timePicker.setIs24HourView(true);
		// Each change writes the time back zero-padded, e.g. 9 and 5 become "09:05", so the next
		// call can parse it again.
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay,
					int minute) {
				Log.d("lixby",
						"onTimeChanged--------------------------------");
				time.setText((hourOfDay < 10 ? "0" + hourOfDay : hourOfDay)
						+ ":" + (minute < 10 ? "0" + minute : minute));

			}
		});

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		// Cancelable, so back press closes it; the time is already written by the change listener,
		// so nothing needs saving on close.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.cancel();
			}
		});
		// Fill-parent params let the picker layout fill the dialog window.
		dialog.setContentView(v, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局

		return dialog;

	}
	/**
	 * Lets the user toggle days. list holds the seven day entries in row order, and checkList maps
	 * a key to each checked day: row 0 is stored under key 7 and rows 1 to 6 under their own
	 * position. The map is edited in place on each tap and read only when the dialog is cancelled.
	 */
	public static Dialog createRepeatDialog(final Context context,
			final TextView repeat, final ArrayList<Weekk> list,
			final HashMap<Integer, Weekk> checkList) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.repeat_dialog, null);
		final ListView list_view = (ListView) v.findViewById(R.id.repeat_list);
		ImageView left_iv = (ImageView) v.findViewById(R.id.left_iv);
		TextView title = (TextView) v.findViewById(R.id.title);
		title.setText(context.getResources().getString(R.string.edit_repeat));
		final RepeatAdapter adapter = new RepeatAdapter(context, list,
				checkList);
		list_view.setAdapter(adapter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the first entry is stored under key 7
				int pos;
				if (position == 0) {
					pos = 7;
				} else {
					pos = position;
				}
				// A checked row is unchecked by hiding its status icon and removing its key;
				// otherwise the icon is shown and the row's list entry is stored.
				if (checkList.containsKey(pos)) {

					((ImageView) view.findViewById(R.id.status))
							.setVisibility(View.GONE);
					if (position == 0) {
						checkList.remove(7);
					} else {
						checkList.remove(position);
					}
				} else {
					ImageView iv = (ImageView) view.findViewById(R.id.status);
					iv.setVisibility(View.VISIBLE);
					// Rows beyond 6 match no case, so they show the icon but add no entry.
					switch (position) {
					case 0:
						checkList.put(7, list.get(0));
						break;
					case 1:
						checkList.put(position, list.get(1));
						break;
					case 2:
						checkList.put(position, list.get(2));
						break;
					case 3:
						checkList.put(position, list.get(3));
						break;
					case 4:
						checkList.put(position, list.get(4));
						break;
					case 5:
						checkList.put(position, list.get(5));
						break;
					case 6:
						checkList.put(position, list.get(6));
						break;
					}

				}
			}

		});

		AlertDialog.Builder builer = new AlertDialog.Builder(context);
		final Dialog dialog = builer.create();
		dialog.setCancelable(true);
		// Back press and the back arrow both cancel, so this listener is where the summary text is
		// built.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				StringBuilder sb = new StringBuilder();
				boolean first = true;
				// Size 0 gives the schedule_once text, 7 the schedule_everyd text, 2 with keys 7
				// and 6 the schedule_weekd text, and 5 without keys 7 and 6 the schedule_workd
				// text; any other set is joined by name.
				if(checkList.size() == 0){
					sb.append(context.getResources().getString(R.string.schedule_once));
				}else if(checkList.size() == 7){
					sb.append(context.getResources().getString(R.string.schedule_everyd));
				}else if(checkList.size()==2){
					Set<Integer> keys = checkList.keySet();
					if(keys.contains(7) && keys.contains(6)){
						sb.append(context.getResources().getString(R.string.schedule_weekd));
					}else{
						// Keys are walked from 0 to 7, so row 0 (key 7) is listed last. For
						// example, rows 0 and 2 give the first three characters of list entry 2, a
						// comma, then those of entry 0. Each name needs at least three characters
						// for substring.
						for (int i = 0; i <= 7; i++) {
							if (checkList.containsKey(i)) {
								String name = checkList.get(i).getName();
								name = name.substring(0, 3);
									
								if (first) {
									sb.append(name);
									first = false;
								} else {
									sb.append(",").append(name);
								}
							}
						}
					}
				}else if(checkList.size()==5){
					Set<Integer> keys = checkList.keySet();
					if(keys.contains(7) || keys.contains(6)){
						for (int i = 0; i <= 7; i++) {
							if (checkList.containsKey(i)) {
								String name = checkList.get(i).getName();
								name = name.substring(0, 3);
								if (first) {
									sb.append(name);
									first = false;
								} else {
									sb.append(",").append(name);
								}
							}
						}
					}else{
						sb.append(context.getResources().getString(R.string.schedule_workd));
					}
				}else{
					for (int i = 0; i <= 7; i++) {
						if (checkList.containsKey(i)) {
							String name = checkList.get(i).getName();
							name = name.substring(0, 3);
								
							if (first) {
								sb.append(name);
								first = false;
							} else {
								sb.append(",").append(name);
							}
						}
					}
				}

				repeat.setText(sb.toString());
				dialog.cancel();
			}
		});
		left_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// The content is set after show() because an AlertDialog installs its own layout when
		// first shown, which would replace a view set earlier.
		dialog.show();
		dialog.setContentView(v);

		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		// Width and height are taken from the default display so the dialog fills the screen.
		WindowManager.LayoutParams par = dialog.getWindow().getAttributes();
		par.width = display.getWidth();
		par.height = display.getHeight();
		dialog.getWindow().setAttributes(par);

		return dialog;

	}

	/**
	 * Single-choice variant: each tap clears checkList and stores Repeat.Once for row 0 or
	 * Repeat.EveryDay for row 1, so at most one entry remains; other rows leave the map empty.
	 */
	public static Dialog createRepeatDialogTwo(Context context,
			final TextView repeat, ArrayList<Repeat> list,
			final HashMap<Integer, Repeat> checkList) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.repeat_dialog, null);
		final ListView list_view = (ListView) v.findViewById(R.id.repeat_list);
		ImageView left_iv = (ImageView) v.findViewById(R.id.left_iv);
		TextView title = (TextView) v.findViewById(R.id.title);
		title.setText(context.getResources().getString(R.string.edit_repeat));
		final RepeatOnceAdapter adapter = new RepeatOnceAdapter(context, list,
				checkList);
		list_view.setAdapter(adapter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				checkList.clear();
				switch (position) {
				case 0:
					checkList.put(position, Repeat.Once);
					break;
				case 1:
					checkList.put(position, Repeat.EveryDay);
					break;
				}
				// The adapter is refreshed so the previously checked row loses its mark.
				adapter.notifyDataSetChanged();
			}

		});

		AlertDialog.Builder builer = new AlertDialog.Builder(context);
		final Dialog dialog = builer.create();
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// The loop keeps the name of the last key iterated, which with one entry is that
				// entry's name; with an empty map ss stays null.
				Iterator<Integer> it = checkList.keySet().iterator();
				String ss = null;
				while (it.hasNext()) {
					Integer key = it.next();
				   ss = checkList.get(key).getName();
				}

				repeat.setText(ss);
				dialog.cancel();
			}
		});
		left_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
		dialog.setContentView(v);

		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams par = dialog.getWindow().getAttributes();
		par.width = display.getWidth();
		par.height = display.getHeight();
		dialog.getWindow().setAttributes(par);

		return dialog;

	}

	/**
	 * Camera picker: row 0 stands for all cameras and the other rows for single cameras, with
	 * checkList keyed by row position.
	 */
	public static Dialog createCameraDialog(Context context,
			final TextView cameras, final ArrayList<String> list,
			final HashMap<Integer, String> checkList) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.repeat_dialog, null);
		final ListView list_view = (ListView) v.findViewById(R.id.repeat_list);
		ImageView left_iv = (ImageView) v.findViewById(R.id.left_iv);
		TextView title = (TextView) v.findViewById(R.id.title);
		title.setText(context.getResources().getString(R.string.edit_cameras));
		final RepeatCameraAdapter adapter = new RepeatCameraAdapter(context,
				list, checkList);
		list_view.setAdapter(adapter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Unchecking a single camera also removes key 0, so "all" is no longer marked;
				// unchecking row 0 clears every choice. The adapter is handed the map again and
				// redrawn.
				if (checkList.containsKey(position)) {
					if (position != 0) {
						checkList.remove(0);
						checkList.remove(position);
						adapter.setCheckedMap(checkList);
						adapter.notifyDataSetChanged();
					} else {
						checkList.clear();
						adapter.setCheckedMap(checkList);
						adapter.notifyDataSetChanged();
					}

				} else {
					ImageView iv = (ImageView) view.findViewById(R.id.status);
					iv.setVisibility(View.VISIBLE);
					switch (position) {
					case 0:
						// Checking row 0 fills the map with every list entry under its index, so
						// its size then equals list.size().
						checkList.clear();
						for (int i = 0; i < list.size(); i++) {
							checkList.put(i, list.get(i));
						}
						adapter.setCheckedMap(checkList);
						adapter.notifyDataSetChanged();
						break;
					// Rows 1 to 3 store fixed labels rather than list entries, and only the tapped
					// row's icon is shown, without a redraw.
					case 1:
						checkList.put(position, "Baby Room");
						break;
					case 2:
						checkList.put(position, "Living Room");
						break;
					case 3:
						checkList.put(position, "Kitchen");
						break;
					}

				}

			}

		});

		AlertDialog.Builder builer = new AlertDialog.Builder(context);
		final Dialog dialog = builer.create();
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				StringBuilder sb = new StringBuilder();
				boolean first = true;
				// A full map shows "All Cameras"; otherwise the values are joined with commas in
				// the map's key iteration order, e.g. checked rows 1 and 3 give "Baby Room" and
				// "Kitchen" separated by a comma.
				if (checkList.size() == list.size()) {
					sb.append("All Cameras");
				} else {
					Iterator<Integer> it = checkList.keySet().iterator();
					while (it.hasNext()) {
						if (first) {
							sb.append(checkList.get(it.next()));
							first = false;
						} else {
							sb.append(",").append(checkList.get(it.next()));
						}
					}
				}

				cameras.setText(sb.toString());
				dialog.cancel();
			}
		});
		left_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
		dialog.setContentView(v);

		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams par = dialog.getWindow().getAttributes();
		par.width = display.getWidth();
		par.height = display.getHeight();
		dialog.getWindow().setAttributes(par);

		return dialog;

	}
	
	/**
	 * Lists areas with names in the chosen language. A tap writes the area's Thcode to the
	 * TextView, passes the same text to mDialogCallBack and dismisses; cancelling changes nothing.
	 */
	public static Dialog showAreasDialog(Context context,final String launage,
			final TextView repeat, final ArrayList<Area> list, final DialogCallBack mDialogCallBack) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.repeat_dialog, null);
		final ListView list_view = (ListView) v.findViewById(R.id.repeat_list);
		ImageView left_iv = (ImageView) v.findViewById(R.id.left_iv);
		TextView title = (TextView) v.findViewById(R.id.title);
		title.setText(context.getResources().getString(R.string.location_arae));
		final AreaAdapter adapter = new AreaAdapter(context,
				list, launage);
		list_view.setAdapter(adapter);
		

		AlertDialog.Builder builer = new AlertDialog.Builder(context);
		final Dialog dialog = builer.create();
		dialog.setCancelable(true);
		left_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
		dialog.setContentView(v);

		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams par = dialog.getWindow().getAttributes();
		par.width = display.getWidth();
		par.height = display.getHeight();
		dialog.getWindow().setAttributes(par);
		
		// The click listener is attached after sizing, and dialog is final so the handler can
		// dismiss it.
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Area area = list.get(position);
				String areaText = area.getThcode();
				repeat.setText(areaText);
				mDialogCallBack.onClickBack(areaText);
				dialog.dismiss();
			}
		});
		return dialog;
	}
	
	/**
	 * Works like showAreasDialog for states, using Twcode and with no callback.
	 */
	public static Dialog showStatesDialog(Context context,final String launage,
			final TextView repeat, final ArrayList<State> list) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.repeat_dialog, null);
		final ListView list_view = (ListView) v.findViewById(R.id.repeat_list);
		ImageView left_iv = (ImageView) v.findViewById(R.id.left_iv);
		TextView title = (TextView) v.findViewById(R.id.title);
		title.setText(context.getResources().getString(R.string.location_state));
		final StateAdapter adapter = new StateAdapter(context,
				list, launage);
		list_view.setAdapter(adapter);

		AlertDialog.Builder builer = new AlertDialog.Builder(context);
		final Dialog dialog = builer.create();
		dialog.setCancelable(true);
		left_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
		dialog.setContentView(v);

		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams par = dialog.getWindow().getAttributes();
		// Only the width is stretched here; the height keeps the window's own value.
		par.width = display.getWidth();
		dialog.getWindow().setAttributes(par);

		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				State area = list.get(position);
				String areaText = area.getTwcode();
				repeat.setText(areaText);
				dialog.dismiss();
			}
		});
		
		return dialog;
	}
	
	
	/**
	 * Each row shows the name in English when lauange equals "en" and in Chinese for any other
	 * value, next to the area's Thcode.
	 */
	private static class AreaAdapter extends BaseAdapter {

		private ArrayList<Area> areas = new ArrayList<Area>();
		private Context cext;
		private String lauange;

		public AreaAdapter(Context cext, ArrayList<Area> areas, String lauange) {
			this.cext = cext;
			this.areas = areas;
			this.lauange = lauange;
		}

		@Override
		public int getCount() {
			return areas.size();
		}

		@Override
		public Object getItem(int position) {
			return areas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused; the cast needs
			// location_item's root to be a RelativeLayout.
			View view = (RelativeLayout) ((LayoutInflater) cext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.location_item, null);
			TextView area_name = (TextView) view.findViewById(R.id.area_name);
			TextView area_code = (TextView) view.findViewById(R.id.area_code);
			Area area =  areas.get(position);
			if(lauange.equals("en")){
				area_name.setText(area.getEnglish());
			}else{
				area_name.setText(area.getChinese());
			}
			area_code.setText(area.getThcode());
			
			return view;
		}
	}

	/**
	 * Uses the same row layout as AreaAdapter, filled from State with its Twcode.
	 */
	private static class StateAdapter extends BaseAdapter {

		private ArrayList<State> states = new ArrayList<State>();
		private Context cext;
		private String lauange;

		public StateAdapter(Context cext, ArrayList<State> areas, String lauange) {
			this.cext = cext;
			this.states = areas;
			this.lauange = lauange;
		}

		@Override
		public int getCount() {
			return states.size();
		}

		@Override
		public Object getItem(int position) {
			return states.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = (RelativeLayout) ((LayoutInflater) cext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.location_item, null);
			TextView area_name = (TextView) view.findViewById(R.id.area_name);
			TextView area_code = (TextView) view.findViewById(R.id.area_code);
			State state =  states.get(position);
			if(lauange.equals("en")){
				area_name.setText(state.getEnglish());
			}else{
				area_name.setText(state.getChinese());
			}
			area_code.setText(state.getTwcode());
			
			return view;
		}
	}
	
	
	/**
	 * Lets showAreasDialog report the chosen code to its caller.
	 */
	public interface DialogCallBack{
		public void onClickBack(String text);
	}
}
