/*
 * Lets the user choose between two image-quality modes for one camera, picked by the serial number
 * passed in the launching intent. On start it reads the camera's video input channel
 * asynchronously and checks the row that matches the current sharpness level. Tapping a row builds
 * a new channel setting and sends it. Only a status code of "0" moves the check mark, and clicks
 * stay disabled from the tap until the reply arrives. The day/night filter type read at start is
 * written back with each change.
 */
package com.raltania.Hummingbird;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.bitmap.save.BitMapSave;
import com.raltania.bitmap.save.ISaveBitMap;
import com.raltania.family.channel.IVideoAudioChannel;
import com.raltania.family.channel.VideoAudioChannelManager;
import com.raltania.family.channel.mode.DayNightFilter;
import com.raltania.family.channel.mode.VideoInputChannel;
import com.raltania.family.general.GeneralInterfaceManager;
import com.raltania.family.general.IGeneral;
import com.raltania.family.response.code.ResponseStatus;
import com.raltania.util.Contants;
import com.raltania.widget.ToastWidget;

public class ImageQualityActivity extends BaseActivity {
	private ListView selectList;
	/**
	 * The default labels are replaced by the image_modes string array in inItView before the
	 * adapter is created, so the adapter counts the resource array.
	 */
	private String[] qs = {"Sharpness", "Smooth"};
	private RepeatAdapter mRepeatAdapter;
	/**
	 * Index of the checked row, shared by the read callback, the set callback and the adapter.
	 */
	private int mCurrentPosition = 0;
	private ISaveBitMap mISaveBitMap;
	private IGeneral mIGeneral;
	private IVideoAudioChannel mIVideoAudioChannel;
	private String sn;
	/**
	 * Holds the camera's own day/night filter type once read, so a quality change sends it back
	 * unchanged instead of overwriting it.
	 */
	private String nightMode= "auto";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_quality);
		inItView();
	}

	private void inItView() {
		qs =getResources().getStringArray(R.array.image_modes);
		mISaveBitMap = BitMapSave.getInstnce(getApplication());
		mIVideoAudioChannel = VideoAudioChannelManager.getInstance(getApplication());
		mIGeneral = GeneralInterfaceManager.getInstance(getApplication());
		sn = this.getIntent().getStringExtra(VideoActivity.IPC_SN);
		selectList = (ListView) findViewById(R.id.select);
		mRepeatAdapter = new RepeatAdapter(this);
		selectList.setAdapter(mRepeatAdapter);
		// The read is asynchronous, so the list first shows row 0 checked until the camera
		// answers.
		getCurrentImageQuality();
		selectList.setOnItemClickListener(mItemClickListener);
	}
	
	private void getCurrentImageQuality(){
		mIVideoAudioChannel.getVideoInPutChannel("0", Contants.appRemoteUrl(sn),new ResponseCallBack<VideoInputChannel>() {
			public void onResponse(boolean success, VideoInputChannel result) {
			if (success) {
				if (result != null) {
					String share = result.getSharpnessLevel();
					nightMode = result.getDayNightFilter().getDayNightFilterType();
					// The sharpness level maps to a row: "1" gives row 1, and any other number,
					// such as "0" or "2", gives row 0.
					int s = Integer.parseInt(share);
					if (s == 1) {
						mCurrentPosition = 1;
					} else {
						mCurrentPosition = 0;
					}
					 mRepeatAdapter.notifyDataSetChanged();
				}
			}
		};
		});
	}
	
	AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, final int pos, long arg3) {
			// ignore further clicks until the camera has answered
			selectList.setOnItemClickListener(null);
			setCurrentImageQuality(pos);
		}
	};
	private void setCurrentImageQuality(final int position) {
		 loadingDiaog.show();
			// Channel id "0", version "1.0" and input port "8080" are fixed values; the rows
			// differ only in brightness, contrast and sharpness, all "0" for row 0 and all "1" for
			// row 1.
			VideoInputChannel mVideoInputChannel=new VideoInputChannel();
			mVideoInputChannel.setId("0");
			mVideoInputChannel.setVersion("1.0");
			mVideoInputChannel.setInputPort("8080");
			 if(position==0){
				 mVideoInputChannel.setBrightnessLevel("0");
				 mVideoInputChannel.setContrastLevel("0");
				 mVideoInputChannel.setSharpnessLevel("0");
			 }else{
				 mVideoInputChannel.setBrightnessLevel("1");
				 mVideoInputChannel.setContrastLevel("1");
				 mVideoInputChannel.setSharpnessLevel("1");
			 }	 
			 // If the read never filled in a night mode, "day" is sent.
			 if(TextUtils.isEmpty(nightMode)){
				 nightMode="day";
			 }	
			 DayNightFilter dayNightFilte = new DayNightFilter();
			 dayNightFilte.setDayNightFilterType(nightMode);
			 mVideoInputChannel.setDayNightFilter(dayNightFilte);
		mIVideoAudioChannel.setVideoInPutChannel("0", Contants.appRemoteUrl(sn), mVideoInputChannel,new ResponseCallBack<ResponseStatus>() {
			@SuppressWarnings("deprecation")
			@Override
			public void onResponse(boolean success, ResponseStatus result) {
				Log.d("ImageQuality", "success---->"+success);
				Log.d("ImageQuality", "result---->"+result);
				// The selection moves only when the call succeeded, the result is non-null and the
				// status code is "0"; any other outcome leaves the old row checked and shows the
				// failure toast.
				if(success&&result!=null){
					if(result.getStatusCode().equals("0")){
						setResoulution(position);
		            ToastWidget.showBottom(ImageQualityActivity.this, getResources().getString(R.string.quality_success));
					}else{
			          ToastWidget.showBottom(ImageQualityActivity.this, getResources().getString(R.string.quality_fail));
					}
				}else{
					ToastWidget.showBottom(ImageQualityActivity.this, getResources().getString(R.string.quality_fail));	
				}
				// Runs on every path, so the loading dialog always closes and taps work again.
				loadingDiaog.cancel();
				selectList.setOnItemClickListener(mItemClickListener);
			}
		});
	}
	private void setResoulution(int pos) {
		
			mCurrentPosition = pos;
			mRepeatAdapter.notifyDataSetChanged();
	
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void netWoarkStatus(boolean isConnect, int type) {
		
	}

	/**
	 * Presents the labels in qs and marks the row at mCurrentPosition.
	 */
	public class RepeatAdapter extends BaseAdapter {
		Context context;

		public RepeatAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return qs.length;
		}

		@Override
		public Object getItem(int position) {
			return qs[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {

			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call rather than reusing arg1, and only the current
			// row's status icon is set visible.
			RelativeLayout l = (RelativeLayout) mInflater.inflate(R.layout.repeat_item, null);
			TextView text = (TextView) l.findViewById(R.id.name);
			ImageView iv = (ImageView) l.findViewById(R.id.status);
			text.setText(qs[position]);
			if (mCurrentPosition == position) {
				iv.setVisibility(View.VISIBLE);
			}
			return l;
		}
	}
}
