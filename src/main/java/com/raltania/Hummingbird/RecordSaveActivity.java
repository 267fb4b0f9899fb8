/*
 * Lets the user edit one recording schedule and, on leaving, sends it to a camera if it changed.
 * onCreate loads the string labels and views, then init reads the EventSchedule and list position
 * from the launching intent, fills the start, end and repeat fields and keeps them as a baseline.
 * The field listeners open dialogs that share repeatAbleList and checkList with this class. On
 * back, backFinish runs checkSettingData, which rebuilds an EventSchedule from the fields and
 * compares it with the baseline. Only if it differs does setSchedule send it; the reply is
 * rebroadcast with the position, and the new schedule becomes the activity result.
 */
package com.raltania.Hummingbird;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.family.response.code.ResponseStatus;
import com.raltania.family.utils.TimeUtil;
import com.raltania.famliy.schedule.ISchedule;
import com.raltania.famliy.schedule.ScheduleManager;
import com.raltania.famliy.schedule.mode.ActionParameter;
import com.raltania.famliy.schedule.mode.DateTimeRange;
import com.raltania.famliy.schedule.mode.EventSchedule;
import com.raltania.famliy.schedule.mode.Extensions;
import com.raltania.famliy.schedule.mode.TimeBlock;
import com.raltania.famliy.schedule.mode.TimeBlockList;
import com.raltania.famliy.schedule.mode.TimeRange;
import com.raltania.model.Weekk;
import com.raltania.util.Contants;
import com.raltania.widget.CustomerDialog;
import com.raltania.widget.ToastWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RecordSaveActivity extends Activity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.record_save);
		mISchedule = ScheduleManager.getInstance(getApplication());
		context=this;
		once=getResources().getString(R.string.schedule_once);
		everyDay=getResources().getString(R.string.schedule_everyd);
		workDay=getResources().getString(R.string.schedule_workd);
		weekend=getResources().getString(R.string.schedule_weekd);
		left_iv=(ImageView) findViewById(R.id.left_iv);
		start_time=(TextView) findViewById(R.id.start_time);
		end_time=(TextView) findViewById(R.id.end_time);
		repeat_value=(TextView) findViewById(R.id.repeat_value);
		camera_value=(TextView) findViewById(R.id.cameras);
		weekks=getResources().getStringArray(R.array.schedule_times);
		// init reads the labels, views and weekks array set above, so it must run after them.
		init();
		findViewById(R.id.on_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomerDialog.createTimeDialog(context, start_time).show();
			}
		});
		findViewById(R.id.off_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomerDialog.createTimeDialog(context, end_time).show();
			}
		});
		findViewById(R.id.repeat_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog gets the same checkList map that checkSettingData later reads to
				// build one TimeBlock per selected day.
				CustomerDialog.createRepeatDialog(context, repeat_value,repeatAbleList,checkList).show();
			}
		});
		findViewById(R.id.camera_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomerDialog.createCameraDialog(context, camera_value,cameraAbleList,checkCameraList).show();
			}
		});
		// The back arrow goes through backFinish directly, so it saves the same way as the system
		// back key but skips super.onBackPressed.
		left_iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				backFinish();
			}
		});
	}

	public static final String SET_SCHEDULE = "set_schedule";
	public static final String SET_SCHEDULE_SUCCESS = "RecordSaveActivity.Set.schedule";
	public static String SCHEDULE="schedule";
	private EventSchedule newEventSchedul;
	public static String POSITION="position";
	private TextView start_time,end_time,repeat_value,camera_value,save;
	private ImageView left_iv;
	private Context context;
	private HashMap<Integer, Weekk> checkList;//selected days of week, keyed by day index
	/**
	 * Choices offered by the repeat dialog; initRepeat builds it with day 7 first, then days 1 to
	 * 6.
	 */
	private ArrayList<Weekk> repeatAbleList;
	private ArrayList<String> cameraAbleList=new ArrayList<String>(Arrays.asList("All Cameras","Baby Room","Living Room","Kitchen"));
	private String[] weekks;
	/**
	 * Day number to full label: 0 maps to the once label, and 1 to 7 map to weekks[0] to
	 * weekks[6]; used for the abbreviated repeat text.
	 */
	private HashMap<Integer, String> weeks;
	private HashMap<Integer, String> checkCameraList=new HashMap<Integer, String>();
	/**
	 * Baseline values from init; checkSettingData sends a schedule only when the current fields
	 * differ from them. old_date holds day numbers each prefixed by ':', such as ':1:3', or '0'
	 * for a one-time schedule.
	 */
	private String oldStartTime="";
	private String oldEndTime="";
	private String old_date="";
	private String once,everyDay,workDay,weekend;
	private static final String TAG="schedule";
	/**
	 * Set by checkSettingData; decides whether backFinish returns the new schedule as the result.
	 */
	boolean ifAddSchedule=false;
	private int position=0;
	private ISchedule mISchedule;
	private EventSchedule mEventSchedul;
	private String sn;
	/**
	 * Returns the schedule last built and sent by checkSettingData, or null if none was.
	 */
	public EventSchedule getNewEventSchedul() {
		return newEventSchedul;
	}

	public void setNewEventSchedul(EventSchedule newEventSchedul) {
		this.newEventSchedul = newEventSchedul;
	}

	/**
	 * Default id, replaced in init by the id of the schedule passed in through the intent.
	 */
	private String scheduleId="1";
	private String type="timeRecordViode";
	@SuppressWarnings("deprecation")
	public void init() {
		initRepeat();
		checkList=new HashMap<Integer, Weekk>();
		// The intent must carry an EventSchedule under SCHEDULE; its id, the list position and the
		// camera serial number are kept for the request and the result.
		mEventSchedul=(EventSchedule) getIntent().getSerializableExtra(SCHEDULE);
		scheduleId=mEventSchedul.getId();
		position=getIntent().getIntExtra(POSITION, 0);
		sn=getIntent().getStringExtra(VideoActivity.IPC_SN);
		TimeBlockList timlockList=mEventSchedul.getTimeBlockList();
		List<TimeBlock> timeBlocks=timlockList.getTimeBlocks();
		// With no time blocks, the fields show 00:00 to 00:00 with the once label, which
		// checkSettingData treats as nothing to save.
		if (timeBlocks.size()==0) {
			Log.d(TAG, "dateTime  ==null");
			start_time.setText("00:00");
			end_time.setText("00:00");
			repeat_value.setText(once);
			oldStartTime="00:00";
			oldEndTime="00:00";
			old_date="0";
		}else {
			Log.d(TAG, "dateTime  ！=null");
			if (timeBlocks.size()==1) {
				TimeBlock timeb=timeBlocks.get(0);
				// A single block with day '0' is a one-time schedule; any other day value, or
				// several blocks, is read as a weekly repeat.
				if (timeb.getDayOfWeek().equals("0")) {
					// Cutting at the last ':' drops the seconds, so '08:30:00Z', the form
					// checkSettingData sends, becomes '08:30'.
					String startTime=timeb.getmTimeRange().getBeginTime();
					String endTime=timeb.getmTimeRange().getEndTime();
					startTime=startTime.substring(0, startTime.lastIndexOf(":"));//去掉秒
					endTime=endTime.substring(0, endTime.lastIndexOf(":"));
					start_time.setText(startTime);
					end_time.setText(endTime);
					repeat_value.setText(once);
					oldStartTime=startTime;
					oldEndTime=endTime;
					old_date="0";
				}else {
					setScheduleEveryDay(mEventSchedul);
				}

			}else {
				setScheduleEveryDay(mEventSchedul);
			}

		}

	}
	/**
	 * Fills the fields from a repeating schedule: the times come from the first block, and the
	 * list of days picks the repeat label and fills checkList.
	 */
	private void setScheduleEveryDay(EventSchedule schedul) {
		TimeBlockList timlockList=schedul.getTimeBlockList();
		if (timlockList!=null) {
			
			// Only the first block's range is shown, since checkSettingData gives every block the
			// same TimeRange.
			TimeBlock timeb=timlockList.getTimeBlocks().get(0);
			String startTime=timeb.getmTimeRange().getBeginTime();
			String endTime=timeb.getmTimeRange().getEndTime();
			startTime=startTime.substring(0, startTime.lastIndexOf(":"));//去掉秒
			endTime=endTime.substring(0, endTime.lastIndexOf(":"));
			start_time.setText(startTime);
			end_time.setText(endTime);
			oldStartTime=startTime;
			oldEndTime=endTime;
			List<TimeBlock> timeBlocks=timlockList.getTimeBlocks();
			String[] dates=new String[timeBlocks.size()];
			StringBuffer sb=new StringBuffer();
			for (int i = 0; i < timeBlocks.size(); i++) {
				TimeBlock timeBlock=timeBlocks.get(i);
				dates[i]=timeBlock.getDayOfWeek();
				// old_date starts empty here, so days 1 and 3 give ':1:3'.
				old_date += ":"+dates[i];
			}
			// Seven blocks give the every-day label; exactly two days including 6 and 7 give the
			// weekend label; five days without 6 or 7 give the workday label. Anything else lists
			// three-letter names, so days 1 and 3 give the first three letters of weekks[0] and
			// weekks[2] joined by a comma.
			if (dates.length==7) {
				repeat_value.setText(everyDay);
			}else if(dates.length==2&&(old_date.contains("6"))&&old_date.contains("7")){
				repeat_value.setText(weekend);
			}else if(dates.length==5&&(!old_date.contains("6"))&&(!old_date.contains("7"))){
				repeat_value.setText(workDay);
			}else {
				String rp="";
				for (int i = 0; i < dates.length; i++) {
					int index=Integer.parseInt(dates[i]);
					String d=weeks.get(index).substring(0, 3);
					rp+=","+d;
				}
				// Drops the leading comma added by the loop.
				rp=rp.substring(1, rp.length());
				repeat_value.setText(rp);
			}
			// Marks each stored day 1 to 7 as checked, keyed by day number with label
			// weekks[day-1]; other values such as 0 are skipped.
			for (int i = 0; i < dates.length; i++) {
				int index=Integer.parseInt(dates[i]);
				switch (index) {
				case 1:
					checkList.put(1, new Weekk(1, weekks[0]));
					break;
				case 2:
					checkList.put(2, new Weekk(2, weekks[1]));
					break;
				case 3:
					checkList.put(3, new Weekk(3, weekks[2]));
					break;
				case 4:
					checkList.put(4, new Weekk(4, weekks[3]));
					break;
				case 5:
					checkList.put(5, new Weekk(5, weekks[4]));
					break;
				case 6:
					checkList.put(6, new Weekk(6, weekks[5]));
					break;

				case 7:
					checkList.put(7, new Weekk(7, weekks[6]));
					break;

				default:
					break;
				}
			}

		}else {
			// Without a block list, the fields fall back to the empty 00:00 one-time state.
			start_time.setText("00:00");
			end_time.setText("00:00");
			repeat_value.setText(once);
			oldStartTime="00:00";
			oldEndTime="00:00";
			old_date="0";
		}
	}
	/**
	 * Needs weekks and the once label already loaded; init calls it first.
	 */
	public void initRepeat() {
		repeatAbleList=new ArrayList<Weekk>();
		// Day 7 is added first so it leads the dialog's list; days 1 to 6 follow.
		repeatAbleList.add(new Weekk(7,weekks[6]));
		for (int i = 0; i < weekks.length-1; i++) {
			repeatAbleList.add(new Weekk(i+1,weekks[i]));
		}
		weeks=new HashMap<Integer, String>();
		weeks.put(0, once);
		for (int i = 0; i < weekks.length; i++) {
			weeks.put(i+1, weekks[i]);
		}
	}

	/**
	 * onClick listener
	 */
	@Override
	public void onClick(View v) {
		int id=v.getId();
		
	}
	public void backPreview(View view){
		this.onBackPressed();
	}
	@Override
	public void onBackPressed() {
		backFinish();//back the schedule setting data
		super.onBackPressed();
		
	}

	/**
	 * setResult has to come before finish for the caller to receive the schedule; when nothing
	 * changed, no result is set.
	 */
	private void backFinish() {
		checkSettingData();//check schedule setting data
		if (ifAddSchedule) {
			Intent i=new Intent();
			i.putExtra(SCHEDULE, getNewEventSchedul());
			i.putExtra(POSITION, position);
			setResult(RESULT_OK,i);
		}
		finish();
	}
	/**
	 * check the setting schedule data
	 */
	private void checkSettingData() {
		String startTime=start_time.getText().toString();
		String endTime=end_time.getText().toString();
		// Schedule times are sent as 'HH:mm:00Z', so '08:30' becomes '08:30:00Z'.
		String newStartTime=startTime+":00"+"Z";
		String newEndTime=endTime+":00"+"Z";
		// The millisecond values only order the two times and feed the UTC date strings.
		long startMillis1=TimeUtil.StringToMillis(startTime,TimeUtil.FORMATE_YM_HM_FIVE);
		long endMillis2=TimeUtil.StringToMillis(endTime,TimeUtil.FORMATE_YM_HM_FIVE);

		String startDate=TimeUtil.TimeInMillis2Date(TimeUtil.FORMATE_UTC, startMillis1);
		String endDate=TimeUtil.TimeInMillis2Date(TimeUtil.FORMATE_UTC, endMillis2);
		// Both at 00:00 means no schedule was set, so nothing is sent.
		if (startTime.equals("00:00")&&endTime.equals("00:00")) {
			ifAddSchedule=false;
		}else {
			// An end at or before the start, such as 22:00 to 06:00, is refused with a toast.
			if (endMillis2<=startMillis1) {
				ifAddSchedule=false;
				ToastWidget.showBottom(context, getResources().getString(R.string.time_error));
			}
			else{
				String record_day= repeat_value.getText().toString();
				Log.d(TAG, "record_day--"+record_day);
				String new_date="";

				TimeBlockList tblist=new TimeBlockList();
				List<TimeBlock> timeBlocks=new ArrayList<TimeBlock>();
				EventSchedule eventSchedul=new EventSchedule();
				eventSchedul.setVersion("1.0");
				eventSchedul.setId(scheduleId);
				eventSchedul.setType(type);
				eventSchedul.setImmediately("false");

				DateTimeRange dt=new DateTimeRange();
				Log.d(TAG, "old_date---------->"+record_day);
				Log.d(TAG, "once---------->"+once);
				// Any label other than once is treated as weekly. Both date bounds take the start
				// date, and one TimeBlock is added per day in checkList, in order 1 to 7, all
				// sharing one TimeRange; this builds new_date such as ':1:3'.
				if (!record_day.equals(once)) {
					dt.setBeginDateTime(startDate);
					dt.setEndDateTime(startDate);
					eventSchedul.setDateTimeRange(dt);

					TimeRange mTimeRange=new TimeRange();
					mTimeRange.setBeginTime(newStartTime);
					mTimeRange.setEndTime(newEndTime);
					for (int i = 1; i <= 7; i++) {
						if (checkList.containsKey(i)) {
							int day=checkList.get(i).getIndex();
							String date=day+"";
							new_date += ":"+date;
							TimeBlock tb=new TimeBlock();
							tb.setDayOfWeek(date);
							tb.setmTimeRange(mTimeRange);
							timeBlocks.add(tb);
						}
					}
				}else{
					// A one-time schedule keeps a single block for day '0' and spans the start
					// date to the end date.
					new_date="0";
					String date="0";
					dt.setBeginDateTime(startDate);
					dt.setEndDateTime(endDate);
					eventSchedul.setDateTimeRange(dt);

					TimeRange mTimeRange=new TimeRange();
					mTimeRange.setBeginTime(newStartTime);
					mTimeRange.setEndTime(newEndTime);
					TimeBlock tb=new TimeBlock();
					tb.setDayOfWeek(date);
					tb.setmTimeRange(mTimeRange);
					timeBlocks.add(tb);
				}
				tblist.setTimeBlocks(timeBlocks);
				eventSchedul.setTimeBlockList(tblist);


				// Each built schedule carries a heartbeat action with interval 30.
				Extensions extensions=new Extensions();
				ActionParameter action_parameter=new ActionParameter();
				action_parameter.setType("heartbeat");
				ActionParameter.Heartbeat mHeartbeat=new ActionParameter.Heartbeat();
				mHeartbeat.setInterval(30);
				action_parameter.setHeartbeat(mHeartbeat);
				extensions.setAction_parameter(action_parameter);
				eventSchedul.setExtensions(extensions);
				Log.d(TAG, "old_date---------->"+old_date);
				Log.d(TAG, "new_date---------->"+new_date);
				boolean date_equal=StringEquals(old_date,new_date);

				Log.i(TAG, "date_equal-//="+date_equal);

				// A change of start, end or day set marks the schedule to be sent; unchanged
				// fields send nothing and set no result.
				if (!oldStartTime.equals(startTime)||!oldEndTime.equals(endTime)||!date_equal) {
					ifAddSchedule=true;
				}else {
					ifAddSchedule=false;
				}
				if (ifAddSchedule) {
					// The schedule is stored for backFinish before the request runs; the reply
					// arrives later through the callback.
					eventSchedul.setStatus("enable");
					setNewEventSchedul(eventSchedul);
					setSchedule(eventSchedul);
				}
			}
		}
	}
	
	/**
	 * Compares two day lists in old_date form regardless of order. After the leading ':' is
	 * dropped (not for '0'), a single day is compared as text, while several days are split,
	 * sorted and compared as numbers. So ':3:1' equals ':1:3' and '0' equals '0'.
	 */
	private boolean StringEquals(String string1, String string2) {
		boolean date_equal=true;
		//字符串去掉首个:
		String[] old_ds = null;
		String old_d="";
		if (!string1.equals("0")) {
			string1=string1.substring(1, string1.length());
		}
		if (string1.length()>1) {
			if (string1.length()==1) {
				old_d=string1;
			}else {
				old_ds=string1.split(":");
			}
		}else {
			old_d=string1;
		}
		//字符串去掉首个:
		String[] new_ds = null;
		String new_d="";
		if (!string2.equals("0")) {
			string2=string2.substring(1, string2.length());
		}
		if (string2.length()>1) {
			if (string2.length()==1) {
				new_d=string2;
			}else {
				new_ds=string2.split(":");
			}
		}
		else {
			new_d=string2;
		}


		// A single value on one side and a list on the other falls to the last branch and counts
		// as different.
		if (!TextUtils.isEmpty(old_d)&&!TextUtils.isEmpty(new_d)) {
			if (!old_d.equals(new_d)) {
				date_equal=false;
			}
		}else if (old_ds!=null&&new_ds!=null) {
			int old_lengh=old_ds.length;
			int new_lengh=new_ds.length;
			if (old_lengh!=new_lengh) {
				date_equal=false;
			}else {
				int[] old_ints=StringArray2IntArray(old_ds);
				int[] new_ints=StringArray2IntArray(new_ds);

		    	   Arrays.sort(old_ints);
		    	   Arrays.sort(new_ints);
				if (!Arrays.equals(old_ints, new_ints)) {
					date_equal=false;
				}
			}
		}else {
			date_equal=false;
		}

		return date_equal;
	}

	/**
	 * Parses each day string to int; a non-numeric entry makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private int[] StringArray2IntArray(String[] dates) {
		int[] its=new int[dates.length];
		for (int i = 0; i < dates.length; i++) {
			its[i]=Integer.parseInt(dates[i]);
		}
		return its;
	}

	/**
	 * Sends the schedule to the camera addressed by the serial number from the intent; the
	 * callback turns the reply into a broadcast and a toast.
	 */
	private void setSchedule(EventSchedule eventSchedul) {
		mISchedule.setScheduleToIPc(Contants.appRemoteUrl(sn), eventSchedul, ScheduleManager.SCHEDULE_RECORD, new ResponseCallBack<ResponseStatus>(){
			@Override
			public void onResponse(boolean success,
					ResponseStatus result) {
				// Only a non-null reply with status '0' counts as success. The three listed codes
				// each get their own message; any other code or a failed call gets the generic
				// failure message.
				if (success&&result!=null) {
					String statusCode=result.getStatusCode();
					if (statusCode.equals("0")) {
						sendScheduleSetBroadcast(true);
						ToastWidget.showBottom(context, getResources().getString(R.string.add_schedule_success));
					}else if (statusCode.equals("13020041")) {//sd卡拔出
						sendScheduleSetBroadcast(false);
						ToastWidget.showBottom(context, getResources().getString(R.string.insert_sd));
					}else if (statusCode.equals("13020040")) {//sd卡满了
						sendScheduleSetBroadcast(false);
						ToastWidget.showBottom(context, getResources().getString(R.string.sdcard_full));
					}else if (statusCode.equals("13020042")) {//sd卡故障
						sendScheduleSetBroadcast(false);
						ToastWidget.showBottom(context, getResources().getString(R.string.sdcard_error));
					}else {
						sendScheduleSetBroadcast(false);
						ToastWidget.showBottom(context, getResources().getString(R.string.add_schedule_fail));
					}
				}else {
					sendScheduleSetBroadcast(false);
					ToastWidget.showBottom(context, getResources().getString(R.string.add_schedule_fail));
				}
			}
		});
		
	}

	/**
	 * Broadcasts SET_SCHEDULE_SUCCESS with the outcome and this schedule's list position, so a
	 * receiver can update the matching row.
	 */
	private void sendScheduleSetBroadcast(boolean setOk) {
		 Intent i=new Intent(SET_SCHEDULE_SUCCESS);
		 Bundle b=new Bundle();
		 b.putBoolean(SET_SCHEDULE, setOk);
		 b.putInt(POSITION, position);
		 i.putExtras(b);
		 sendBroadcast(i);
	 }
}
