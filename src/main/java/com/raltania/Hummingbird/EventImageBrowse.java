/*
 * Shows the picture for one camera event, opened either from a push message or from the event
 * list. The intent's "push_tag" extra decides which extras supply the event id and title.
 * setIntentdata runs from both onCreate and onNewIntent, so a reused screen reloads for each new
 * intent. It first tries the image fetcher's cache keyed by event id. On a miss it shows the
 * loading dialog, asks the cloud for the picture URL, and hands a fetch task to the fetcher; the
 * task's listener closes the dialog and shows a toast on error.
 */
package com.raltania.Hummingbird;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.android.net.imgcache.BaseImageFetchTask;
import com.raltania.android.net.imgcache.ImageFetchListener;
import com.raltania.android.net.imgcache.ImageFetcher;
import com.raltania.android.net.imgcache.SharedImageFetcher;
import com.raltania.family.cloud.ipcdevice.IPcDeviceMananger;
import com.raltania.family.cloud.ipcdevice.IipcDevice;
import com.raltania.family.cloud.ipcdevice.model.EventGifUrl;
import com.raltania.family.cloud.ipcdevice.model.NEvent;
import com.raltania.util.Contants;
import com.raltania.widget.TitleView;
import com.raltania.widget.ToastWidget;

public class EventImageBrowse extends BaseActivity {

	public static final String EVENT_IMAGE = "event_image";
	/**
	 * Compared against the "push_tag" extra in setIntentdata; EventPageActivity sends EVENT_LIST
	 * together with a serialized NEvent.
	 */
	public final static String EVENT_PUSH = "event_push";
	public final static String EVENT_LIST = "event_list";
	public final static String EVENT_NAME = "event_name";
	
	
	private IipcDevice mIipcDevice;
	private ImageFetcher mImageFetcher;
	/**
	 * Set only by the URL callback; onDestroy stops the fetcher only when this holds a non-empty
	 * URL.
	 */
	private String pictureUrl;
	
	
	private TitleView mTitleView;
	private TextView titleView;
	private ImageView event_image;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_browse);
		mIipcDevice = IPcDeviceMananger.getInstance(this);
		// A fetcher of this screen's own, stopped and dropped in onDestroy.
		mImageFetcher = SharedImageFetcher.getNewFetcher(this, 2);
		// This size is in effect for the cache lookup; a network load switches the fetcher to
		// 640x360, and that size then stays for later intents.
		mImageFetcher.setImageSize(640,480);
		mTitleView = (TitleView) findViewById(R.id.title_view);
		titleView = (TextView) mTitleView.findViewById(R.id.title);
		event_image  =(ImageView) findViewById(R.id.event_image);
		setIntentdata();
	}

	@Override
	public void netWoarkStatus(boolean isConnect, int type) {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		setIntentdata();
	}

	
	/**
	 * Reads the current intent, so onNewIntent must call setIntent first. A tag other than the two
	 * constants leaves the screen unchanged.
	 */
	private void setIntentdata(){
		Intent mIntent = getIntent();
		final String enent_tag = mIntent.getStringExtra("push_tag");
		if(enent_tag.equals(EVENT_PUSH)){
			final String eId = mIntent.getStringExtra("push_id");
			String deviceName = mIntent.getStringExtra("push_title");
			titleView.setText(deviceName);
			// The placeholder goes in before the cache lookup, so a miss keeps it visible while
			// the URL is fetched.
			event_image.setImageResource(R.drawable.video_a);
			boolean isCache = mImageFetcher.loadCacheImage(eId, event_image);
			if(!isCache){
				loadingDiaog.show();
				mImageFetcher.setLoadingImage(R.drawable.video_a);
				mIipcDevice.getEventGifUrl(Contants.HTTP_CLOUD_URL, eId,
						new ResponseCallBack<EventGifUrl>() {

							@Override
							public void onResponse(boolean success,
									EventGifUrl result) {
								// Each failure level (transport, non-"0" status, empty URL)
								// cancels the dialog and shows the same load-failure toast.
								if (success && result != null) {
									if (result.getResponseStatus().getStatusCode()
											.equals("0")) {
										pictureUrl = result.getPictureUrl();
										if (TextUtils.isEmpty(pictureUrl)) {
											loadingDiaog.cancel();
											ToastWidget.showBottom(
													EventImageBrowse.this,
													getResources().getString(
															R.string.load_image_fail));
										} else {
											// The task loads by URL; its listener reports 0 for
											// success, and any other code gets a toast.
											BaseImageFetchTask  task = mImageFetcher.getBaseTask(pictureUrl);
											task.setListener(new ImageFetchListener() {
												@Override
												public void OnComplete(int error) {
													if (error != 0) {
														ToastWidget.showBottom(EventImageBrowse.this, getResources().getString(R.string.load_image_fail));
													}
													// Cancelled on both success and error, because the
													// dialog was shown before the URL request.
													loadingDiaog.cancel();
												}
											});
											if (mImageFetcher != null) {
												mImageFetcher.setImageSize(640, 360);
												mImageFetcher.loadImage(task, event_image);
											}
										}
									} else {
										loadingDiaog.cancel();
										ToastWidget.showBottom(
												EventImageBrowse.this,
												getResources().getString(
														R.string.load_image_fail));
									}
								} else {
									loadingDiaog.cancel();
									ToastWidget.showBottom(EventImageBrowse.this,
											getResources().getString(
													R.string.load_image_fail));
								}
							}
						});
			}
		}else if(enent_tag.equals(EVENT_LIST)){
			// The list path takes the id from the serialized event and uses its serial number as
			// the title instead of a device name.
			final NEvent event = (NEvent) mIntent.getSerializableExtra("push_event");
			String eId = event.getId();
			String deviceName = event.getSn();
			titleView.setText(deviceName);
			event_image.setImageResource(R.drawable.video_a);
			boolean isCache = mImageFetcher.loadCacheImage(event.getId(), event_image);
			if(!isCache){
				loadingDiaog.show();
				mImageFetcher.setLoadingImage(R.drawable.video_a);
				mIipcDevice.getEventGifUrl(Contants.HTTP_CLOUD_URL, eId,
						new ResponseCallBack<EventGifUrl>() {

							@Override
							public void onResponse(boolean success,
									EventGifUrl result) {
								if (success && result != null) {
									if (result.getResponseStatus().getStatusCode()
											.equals("0")) {
										pictureUrl = result.getPictureUrl();
										if (TextUtils.isEmpty(pictureUrl)) {
											loadingDiaog.cancel();
											ToastWidget.showBottom(
													EventImageBrowse.this,
													getResources().getString(
															R.string.load_image_fail));
										} else {
											BaseImageFetchTask  task = mImageFetcher.getBaseTask(pictureUrl);
											task.setListener(new ImageFetchListener() {
												@Override
												public void OnComplete(int error) {
													if (error != 0) {
														ToastWidget.showBottom(EventImageBrowse.this, getResources().getString(R.string.load_image_fail));
													}
													loadingDiaog.cancel();
												}
											});
											if (mImageFetcher != null) {
												mImageFetcher.setImageSize(640, 360);
												mImageFetcher.loadImage(task, event_image);
											}
										}
									} else {
										loadingDiaog.cancel();
										ToastWidget.showBottom(
												EventImageBrowse.this,
												getResources().getString(
														R.string.load_image_fail));
									}
								} else {
									loadingDiaog.cancel();
									ToastWidget.showBottom(EventImageBrowse.this,
											getResources().getString(
													R.string.load_image_fail));
								}
							}
						});
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// When pictureUrl is empty, for example after a cache hit or a failed URL lookup, the
		// fetcher is left running.
		if((mImageFetcher != null) && (!TextUtils.isEmpty(pictureUrl))){
			mImageFetcher.stopFetcher();
			mImageFetcher = null;
		}
		super.onDestroy();
	}
	
}
