/*
 * Lists alert events for one camera in a pull-to-refresh list whose swipe menu offers delete. The
 * camera serial comes from the IPC_SN extra. detectEvents is the shared backing list: it is seeded
 * from ACache, extended by the initial fetch, by refresh (at the front) and by load-more (at the
 * end), shrunk by delete, and its head is written back to the cache in onDestroy. The adapter
 * reads detectEvents directly, showing cached thumbnails or requesting them through
 * getEventPicture, which uses the view tag to skip recycled rows. Tapping a row opens
 * EventImageBrowse with the event and the EVENT_LIST tag.
 */
package com.raltania.Hummingbird;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.android.net.imgcache.ImageFetcher;
import com.raltania.android.net.imgcache.SharedImageFetcher;
import com.raltania.family.cloud.ipcdevice.IPcDeviceMananger;
import com.raltania.family.cloud.ipcdevice.IipcDevice;
import com.raltania.family.cloud.ipcdevice.model.EventAlertLists;
import com.raltania.family.cloud.ipcdevice.model.EventGifUrl;
import com.raltania.family.cloud.ipcdevice.model.NEvent;
import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;
import com.raltania.family.utils.TimeUtil;
import com.raltania.swipe.SwipeMenu;
import com.raltania.swipe.SwipeMenuCreator;
import com.raltania.swipe.SwipeMenuItem;
import com.raltania.swipe.refresh.IXListViewListener;
import com.raltania.swipe.refresh.OnMenuItemClickListener;
import com.raltania.swipe.refresh.PullToRefreshSwipeMenuListView;
import com.raltania.swipe.refresh.RefreshTime;
import com.raltania.util.Contants;
import com.raltania.widget.ToastWidget;

import java.util.ArrayList;

import org.zenroro.simplecache.ACache;

public class EventPageActivity extends BaseActivity implements
		IXListViewListener {

	private IipcDevice mIipcDevice;
	private PullToRefreshSwipeMenuListView event_list;
	private ImageFetcher mImageFetcher;
	private ACache mACache;
	private LayoutInflater lin;
	private EventsAdapter mEventsAdapter;

	/**
	 * Cache key prefix, joined with the camera serial so each camera keeps its own cached list.
	 */
	public final String EVENT_LIST = "event_list_";

	/**
	 * Index 0 is the anchor time for fetching newer events, and the last entry is the anchor for
	 * loading older ones.
	 */
	private ArrayList<NEvent> detectEvents = new ArrayList<NEvent>();

	private static class ViewHolder {
		private ImageView event_iv;
		private TextView event_name;
		private TextView event_time;
	}

	private String sn = null;
	private String cameraType = "";
	private TextView titleText;

	/**
	 * getView picks index 0 for sound, 2 for offline, 3 for online, 4 for SD-card events, and 1
	 * for any other type.
	 */
	private int[] eventIcons = {R.drawable.ico_sound, R.drawable.ico_warning,
			R.drawable.ico_offline, R.drawable.ico_online,
			R.drawable.ico_insert, R.drawable.ico_removed };
	/**
	 * pageNumber and refreshPageNumber are only set here, so every load-more and refresh asks for
	 * page 1 relative to its time anchor.
	 */
	private int pageNumber = 1;
	private int pageCount = 10;

	private int refreshPageNumber = 1;

	public static final String IPC_SN = "ipc_sn";
	public static final String IPC_TYPE = "cameraType";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_page);
		mIipcDevice = IPcDeviceMananger.getInstance(this);
		event_list = (PullToRefreshSwipeMenuListView) findViewById(R.id.event_list);
		titleText = (TextView) findViewById(R.id.title);
		mImageFetcher = SharedImageFetcher.getNewFetcher(this, 4);
		mACache = ACache.get(this);
		lin = LayoutInflater.from(this);
		sn = getIntent().getStringExtra(IPC_SN);
		cameraType = getIntent().getStringExtra(IPC_TYPE);
		if (!TextUtils.isEmpty(cameraType)) {
			titleText.setText(cameraType);
		}
		inItEventList();

	}

	@SuppressWarnings("unchecked")
	private void inItEventList() {
		// The cached entry is cast unchecked; a null or empty entry just leaves the list empty
		// before the first network fetch.
		ArrayList<NEvent> events = (ArrayList<NEvent>) mACache
				.getAsObject(EVENT_LIST + sn);
		if (events != null) {
			if (events.size() > 0) {
				detectEvents.addAll(events);
			}
		}
		SwipeMenuCreator menuCreator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteitem = new SwipeMenuItem(
						getApplicationContext());
				deleteitem.setBackground(new ColorDrawable(Color
						.parseColor("#f75549")));
				deleteitem.setWidth(getResources().getDimensionPixelSize(
						R.dimen.event_delete_w));
				deleteitem.setTitleSize(19);
				deleteitem.setTitle(getResources().getString(R.string.delete));
				deleteitem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteitem);
			}
		};
		/**
		 * do not forget to bind the creator!
		 */
		event_list.setMenuCreator(menuCreator);
		event_list.setPullLoadEnable(true);
		event_list.setPullRefreshEnable(true);
		event_list.setXListViewListener(this);
		mEventsAdapter = new EventsAdapter();
		event_list.setAdapter(mEventsAdapter);

		event_list.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// Uses the menu's position directly as the list index, while the item click
				// subtracts one.
				if (detectEvents.size() > 0) {
					NEvent pe = detectEvents.get(position);
					deleteEvent(pe.getId(), position);
				}
				return false;
			}
		});

		event_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions here are offset by one, so position 1 maps to detectEvents index
				// 0.
				NEvent event = detectEvents.get(position - 1);
				Intent mIntent = new Intent(EventPageActivity.this,
						EventImageBrowse.class);
				mIntent.putExtra("push_event", event);
				mIntent.putExtra("push_tag", EventImageBrowse.EVENT_LIST);
				startActivity(mIntent);
			}
		});
		getEventList();
	}

	@Override
	public void netWoarkStatus(boolean isConnect, int type) {

	}

	/**
	 * Kept as a field so the response callback can tell whether the request was anchored on the
	 * first cached event.
	 */
	private String startTm = null;

	private void getEventList() {
		if (detectEvents.size() > 0) {
			startTm = detectEvents.get(0).getDateTime();
		}
		loadingDiaog.show();
		String responseTime = TimeUtil
				.getCurrentTime(TimeUtil.FORMATE_YM_HM_FOUR);
		RefreshTime.setRefreshTime(this, responseTime);
		// Page 1 of 12 events, starting from the newest cached event when there is one, otherwise
		// with no lower bound.
		mIipcDevice.getEventAlertList(Contants.HTTP_CLOUD_URL, sn, startTm,
				null, 1, 12, new ResponseCallBack<EventAlertLists>() {

					@Override
					public void onResponse(boolean success,
							EventAlertLists result) {
						loadingDiaog.cancel();
						event_list.setRefreshTime(RefreshTime
								.getRefreshTime(EventPageActivity.this));
						if (success && result != null) {
							if (result.getResponseStatus().getStatusCode()
									.equals("0")) {
								ArrayList<NEvent> eventList = result
										.getEventList();
								if (eventList != null) {
									if (eventList.size() > 0) {
										// With a start time, the response's last entry is dropped
										// and the rest go in front; 5 cached events plus a 4-item
										// response give 3 + 5 = 8.
										if (!TextUtils.isEmpty(startTm)) {
											eventList.remove(eventList.size()-1);
											detectEvents.addAll(0, eventList);
										} else {
											detectEvents.addAll(eventList);
										}
										mEventsAdapter.notifyDataSetChanged();
									} else {
										ToastWidget
												.showBottom(
														EventPageActivity.this,
														getResources()
																.getString(
																		R.string.no_event_data));
									}
								} else {
									ToastWidget.showBottom(
											EventPageActivity.this,
											getResources().getString(
													R.string.no_event_data));
								}
							} else {
								ToastWidget.showBottom(EventPageActivity.this,
										result.getResponseStatus()
												.getStatusString());
							}
						} else {
							ToastWidget.showBottom(EventPageActivity.this,
									getResources().getString(
											R.string.no_event_data));
						}
					}
				});
	}

	/**
	 * position is captured when the request is made and used again when the response arrives, to
	 * read the id and remove the row.
	 */
	private void deleteEvent(String eventId, final int position) {
		loadingDiaog.show();
		mIipcDevice.deleteEvent(Contants.HTTP_CLOUD_URL, eventId,
				new ResponseCallBack<ResponseStatus>() {

					@Override
					public void onResponse(boolean success,
							ResponseStatus result) {
						loadingDiaog.cancel();
						if (success && result != null) {
							if (result.getStatusCode().equals("0")) {
								String eid = detectEvents.get(position)
										.getId();
								// The thumbnail cache entry is removed under the event's id, the
								// same key getView uses for loadCacheImage.
								mImageFetcher.removeCacheImage(eid);
								detectEvents.remove(position);
								mEventsAdapter.notifyDataSetChanged();
							} else {
								ToastWidget.showBottom(EventPageActivity.this,
										result.getStatusString());
							}
						} else {
							ToastWidget.showBottom(EventPageActivity.this,
									getResources().getString(
											R.string.delete_event_fail));
						}
					}
				});
	}

	private class EventsAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return detectEvents.size();
		}

		@Override
		public Object getItem(int arg0) {
			return detectEvents.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {

			ViewHolder mViewHolder;
			if (view == null) {
				mViewHolder = new ViewHolder();
				view = lin.inflate(R.layout.event_item, null);
				mViewHolder.event_iv = (ImageView) view
						.findViewById(R.id.event_iv);
				mViewHolder.event_name = (TextView) view
						.findViewById(R.id.event_name);
				mViewHolder.event_time = (TextView) view
						.findViewById(R.id.event_time);
				view.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) view.getTag();
			}
			NEvent event = detectEvents.get(position);
			// getEventId returns the event type string, which is shown as the name and selects the
			// icon; getId is the per-event id used for pictures.
			String eventName = event.getEventId();
			if (!TextUtils.isEmpty(eventName)) {
				mViewHolder.event_name.setText(eventName);
			}
			if (!TextUtils.isEmpty(event.getEventId())) {
				// Clears a thumbnail left by a recycled row so the type icon background is visible
				// until this event's picture loads.
				mViewHolder.event_iv.setImageDrawable(null);
				if (event.getEventId().equals("SoundDetection")) {
					mViewHolder.event_iv
							.setBackgroundResource(eventIcons[0]);
				} else if (event.getEventId().equals("SDCardEventDetection")) {
					mViewHolder.event_iv
							.setBackgroundResource(eventIcons[4]);
				} else if (event.getEventId().equals(
						"CameraOffLine")) {
					mViewHolder.event_iv
							.setBackgroundResource(eventIcons[2]);
				} else if (event.getEventId().equals("CameraOnLine")) {
					mViewHolder.event_iv
							.setBackgroundResource(eventIcons[3]);
				} else {
					mViewHolder.event_iv
							.setBackgroundResource(eventIcons[1]);
				}

			}

			final String eventId = event.getId();
			// The tag records which event this view currently shows; getEventPicture checks it
			// before drawing a late result.
			mViewHolder.event_iv.setTag(eventId);

			// Thumbnail size is set on the shared fetcher on every bind, since other paths may
			// have changed it.
			mImageFetcher.setImageSize(64, 48);
			boolean isCache = mImageFetcher
					.loadCacheImage(eventId, mViewHolder.event_iv);
			if (!isCache) {
				getEventPicture(event, mViewHolder.event_iv);
			}

			String dateTime = event.getDateTime();
			if (!TextUtils.isEmpty(dateTime)) {
				// Drops everything from the first '+', then cuts at a last '-' beyond index 7,
				// past the hyphens of a yyyy-MM-dd date, so a negative offset is removed before
				// ISO8601 parsing.
				if (dateTime.lastIndexOf("+") > 0) {
					dateTime = dateTime.substring(0, dateTime.indexOf("+"));
				}
				if (dateTime.lastIndexOf("-") > 7) {
					dateTime = dateTime
							.substring(0, dateTime.lastIndexOf("-"));
				}
				long time = TimeUtil.String2Millis(dateTime, TimeUtil.ISO8601);
				dateTime = TimeUtil.TimeInMillis2Date(
						TimeUtil.FORMATE_EN_MDHM, time);
				mViewHolder.event_time.setText(dateTime);
			}
			return view;
		}
	}

	private void getEventPicture(final NEvent event, final ImageView view) {
		// picType 3 marks a request in flight, so rebinding the row while waiting starts no second
		// request. The callback sets 0 or 1, so a later bind that still misses the cache requests
		// again.
		if (event.getPicType() != 3) {
			event.setPicType(3);
			String eventId = event.getId();
			mIipcDevice.getEventGifUrl(Contants.HTTP_CLOUD_URL, eventId,
					new ResponseCallBack<EventGifUrl>() {

						@Override
						public void onResponse(boolean success,
								EventGifUrl result) {
							// Updates the event that was requested. The picture is shown only if
							// the view still belongs to that event.
							if (success && result != null) {
								if (result
										.getResponseStatus()
										.getStatusCode()
										.equals("0")) {
									String url = result.getPictureUrl();
									if (!TextUtils.isEmpty(url)) {
										result.getId();
										if (mImageFetcher != null) {
											if (event.getId() != null && event.getId().equals(view.getTag())) {
												mImageFetcher.loadImage(url, result.getId(), view);
											}
											// Marked loaded even when the view was recycled and
											// nothing was drawn.
											event.setPicType(0);
										}
									} else {
										event.setPicType(1);
									}
								} else {
									event.setPicType(1);
								}
							} else {
								event.setPicType(1);
							}
						}
					});
		}
	}

	// 刷新
	@Override
	public void onRefresh() {
		String responseTime = TimeUtil
				.getCurrentTime(TimeUtil.FORMATE_YM_HM_FOUR);
		RefreshTime.setRefreshTime(this, responseTime);
		// A null start time, when the list is empty, fetches without an anchor and keeps the whole
		// response.
		String startTime = null;
		if (detectEvents.size() > 0) {
			startTime = detectEvents.get(0).getDateTime();
		}
		final String refreshStartTime = startTime;
		mIipcDevice.getEventAlertList(Contants.HTTP_CLOUD_URL, sn, startTime,
				null, refreshPageNumber, pageCount,
				new ResponseCallBack<EventAlertLists>() {

					@Override
					public void onResponse(boolean success,
							EventAlertLists result) {
						if (success && result != null) {
							if (result.getResponseStatus().getStatusCode()
									.equals("0")) {
								ArrayList<NEvent> refreshEventList = result
										.getEventList();
								if (refreshEventList != null
										&& refreshEventList.size() > 0) {
									if (!TextUtils.isEmpty(refreshStartTime)) {
										// Same trim as the initial fetch: the anchored response
										// loses its last entry before being prepended.
										refreshEventList.remove(refreshEventList.size() - 1);
									}
									detectEvents.addAll(0, refreshEventList);
									mEventsAdapter.notifyDataSetChanged();
								}
							}

						}
						// The refresh header is stopped on every outcome, including failures,
						// which show no toast here.
						stopRefresh();
					}
				});
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		// With no events there is no end time to anchor on, so the footer is only stopped after
		// two seconds.
		if (detectEvents.size() == 0) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					stopLoadMore();
				}
			}, 2000);
		} else {
			String endTime = detectEvents.get(detectEvents.size() - 1)
					.getDateTime();
			mIipcDevice.getEventAlertList(Contants.HTTP_CLOUD_URL, sn, null,
					endTime, pageNumber, pageCount,
					new ResponseCallBack<EventAlertLists>() {

						@Override
						public void onResponse(boolean success,
								EventAlertLists result) {
							if (success && result != null) {
								if (result.getResponseStatus().getStatusCode()
										.equals("0")) {
									ArrayList<NEvent> moreEventList = result
											.getEventList();
									if (moreEventList != null
											&& moreEventList.size() > 0) {
                                        // The anchored response's first entry is dropped; a
                                        // 10-item response appends 9, and a 1-item response
                                        // appends nothing.
                                        moreEventList.remove(0);
                                        if(moreEventList.size()>0) {
                                            detectEvents.addAll(moreEventList);
                                            mEventsAdapter.notifyDataSetChanged();
                                        }

									}
								}

							}
							stopLoadMore();
						}
					});
		}
	}

	// 停止刷新
	private void stopRefresh() {
		event_list.setRefreshTime(RefreshTime.getRefreshTime(this));
		event_list.stopRefresh();
	}

	// 停止加载更多
	private void stopLoadMore() {
		event_list.stopLoadMore();
	}

	@Override
	protected void onDestroy() {
		ArrayList<NEvent> events = new ArrayList<NEvent>();
		// subList(0, 11) excludes index 11, so 12 or more events cache exactly 11; 30 events cache
		// 11, and 7 events cache 7.
		if (detectEvents.size() >= 12) {
			events.addAll(detectEvents.subList(0, 11));
		} else {
			events.addAll(detectEvents);
		}
		mACache.put(EVENT_LIST + sn, events);
		if (mImageFetcher != null) {
			mImageFetcher.stopFetcher();
			mImageFetcher = null;
		}
		super.onDestroy();
	}

}
