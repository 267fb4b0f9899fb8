/*
 * Shows the cameras linked to the signed-in account, fetched from the cloud service into mDevices,
 * which backs the list adapter. The list refreshes on a pull gesture and on a repeating 30-second
 * handler message that runs only while the activity is resumed and the list is not scrolling. A
 * tapped camera leads either to an offline dialog (re-add or delete) or to a device password check
 * that ends in VideoActivity. Because replies arrive later, clickPosition and the tapped view's
 * tag let each callback drop replies that no longer match the current tap, and isOnPause stops
 * rescheduling after a pause. Pressing back logs out and stops services, and finish clears the
 * cached server info.
 */
package com.raltania.Hummingbird;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.bitmap.save.BitMapSave;
import com.raltania.bitmap.save.ISaveBitMap;
import com.raltania.family.cloud.ipcdevice.IPcDeviceMananger;
import com.raltania.family.cloud.ipcdevice.IipcDevice;
import com.raltania.family.cloud.ipcdevice.model.AppQueryRelatedDevices;
import com.raltania.family.cloud.ipcdevice.model.Device;
import com.raltania.family.cloud.ipcdevice.model.OwnDevices;
import com.raltania.family.cloud.ipcdevice.model.QuerySeverInfo;
import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;
import com.raltania.family.general.GeneralInterfaceManager;
import com.raltania.family.general.IGeneral;
import com.raltania.family.utils.FamilyUtil;
import com.raltania.family.utils.HttpUtils;
import com.raltania.family.utils.Logger;
import com.raltania.server.HeartBeatService;
import com.raltania.server.LogCatService;
import com.raltania.stream.BitmapUtils;
import com.raltania.util.Contants;
import com.raltania.widget.CarmeraImage;
import com.raltania.widget.ToastWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.zenroro.simplecache.ACache;

public class CarmerasActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private ImageView help, add;
	private RelativeLayout network_msg;
	private PullToRefreshListView listView;
	private IPCListAdapter mIPCListAdapter;
	/**
	 * Index into mDevices of the tapped camera, or -1 when no tap is pending; cancelling the
	 * loading dialog resets it to -1 so late callbacks only dismiss the dialog.
	 */
	private int clickPosition = -1;
	private TextView add_text, need_add;
	private String curPath = null;
	private Dialog msgDialog;
	/**
	 * mACache is the default cache and holds the server info under Contants.SERVER_INFRO__KEY;
	 * mCache lives under the files dir at Contants.DATA_CACHE and maps a camera serial to the
	 * password last accepted for it.
	 */
	private ACache mACache, mCache;
	private IGeneral mIGeneral;
	private IipcDevice mIipcDevice;
	private ISaveBitMap mISaveBitMap;
	private List<Device> mDevices = new ArrayList<Device>();
	/**
	 * Delay between timed list refreshes, 30 000 ms.
	 */
	private static final long REFRESH_TIME = 30 * 1000;// milliseconds
	private static final int REFRESH_DEVICES_MSG = 100;
	/**
	 * Last scroll state reported by the list; a timed refresh only fetches when this is
	 * SCROLL_STATE_IDLE.
	 */
	private int list_scroll_status = 0;
	/**
	 * The first onResume follows the fetch that onCreate starts, so it schedules the first timed
	 * refresh REFRESH_TIME later; each later resume refreshes at once.
	 */
	private boolean isFirstin = true;
	/**
	 * Set in onPause; stops refresh callbacks from rescheduling and makes password callbacks
	 * ignore their reply.
	 */
	private boolean isOnPause = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFirstin = true;
		setContentView(R.layout.content_fragment);
		inItView();
	}

	/**
	 * Caches and managers are obtained before inItDData, since the first list fetch and its
	 * adapter use them.
	 */
	private void inItView() {
		mACache = ACache.get(this);
		mCache = ACache.get(new File(getFilesDir(), Contants.DATA_CACHE));
		mISaveBitMap = BitMapSave.getInstnce(getApplication());
		mIGeneral = GeneralInterfaceManager.getInstance(getApplication());
		mIipcDevice = IPcDeviceMananger.getInstance(getApplication());
		help = (ImageView) findViewById(R.id.left_iv);
		add = (ImageView) findViewById(R.id.right_iv);
		add.setVisibility(View.VISIBLE);
		network_msg = (RelativeLayout) findViewById(R.id.network_msg);
		listView = (PullToRefreshListView) findViewById(R.id.list_camera);
		add_text = (TextView) findViewById(R.id.add_text);
		need_add = (TextView) findViewById(R.id.need_add);
		// Stays up until the first list fetch answers; getIPcDevList dismisses it on every path.
		loadingDiaog.show();
		add.setOnClickListener(this);
		add_text.setOnClickListener(this);
		help.setOnClickListener(this);
		inItDData();
		getAppServerInfro();
		loadingsetOnCancelListener();
	}

	/**
	 * Runs only on the first onResume; the key passed to PushManager.startWork is what
	 * PushUtils.getMetaValue returns for Contants.BAIDU_API__KEY.
	 */
	private void startBaiDuPushServer() {
		Logger.e("*******************************startBaiDuPushServer*************************************");
		com.raltania.baidu.push.PushUtils.logStringCache = com.raltania.baidu.push.PushUtils.getLogText(getApplication());
		PushSettings.enableDebugMode(this, true);
		PushManager.startWork(getApplication(), 0,
				com.raltania.baidu.push.PushUtils.getMetaValue(getApplication(), Contants.BAIDU_API__KEY));
	}

	/**
	 * Shows the network banner while disconnected and hides it once connected; the type argument
	 * is not used.
	 */
	@Override
	public void netWoarkStatus(boolean isConnect, int type) {
		if (!isConnect) {
			network_msg.setVisibility(View.VISIBLE);
		} else {
			network_msg.setVisibility(View.GONE);
		}
	}

	/**
	 * Both add views open AddCameraExplain, and the left icon opens UserHelpActivity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_text:
		case R.id.right_iv:
			Intent intent1 = new Intent(this, AddCameraExplain.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent1);
			break;
		case R.id.left_iv:
			Intent intent = new Intent(this, UserHelpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets up the adapter and the pull-to-refresh behaviour before the first fetch, so the
	 * response has a list to fill.
	 */
	private void inItDData() {
		String pull_refresh = getResources().getString(R.string.pull_refresh);
		String release_refresh = getResources().getString(R.string.release_refresh);
		String refreshing = getResources().getString(R.string.refreshing);
		mIPCListAdapter = new IPCListAdapter();
		listView.setAdapter(mIPCListAdapter);
		listView.setOnItemClickListener(this);
		// Only a pull from the top triggers a refresh.
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
		listView.getLoadingLayoutProxy().setPullLabel(pull_refresh);
		listView.getLoadingLayoutProxy().setRefreshingLabel(refreshing);
		listView.getLoadingLayoutProxy().setReleaseLabel(release_refresh);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refushIPcDeviceList();

			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only the state is kept; onScroll does nothing.
				list_scroll_status = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		getIPcDevList();
	}

	/**
	 * Initial load. A "0" status with a non-empty device list replaces mDevices; an empty list
	 * leaves it as it was; any other status clears it and redraws; a failed or empty response
	 * clears it without a redraw. Each path then ends by updating the add prompt and dismissing
	 * the loading dialog.
	 */
	private void getIPcDevList() {
		mIipcDevice.getIPCDevicesList(Contants.HTTP_CLOUD_URL, new ResponseCallBack<AppQueryRelatedDevices>() {
			@Override
			public void onResponse(boolean success, AppQueryRelatedDevices result) {
				if (success && result != null) {
					String Code = result.getResponseStatus().getStatusCode();
					if (Code.equals("0")) {
						OwnDevices mOwnDevices = result.getOwnDevices();
						if (mOwnDevices != null) {
							List<Device> devices = mOwnDevices.getDevices();
							if (devices != null) {
								if (devices.size() > 0) {
									mDevices.clear();
									mDevices.addAll(devices);
									mIPCListAdapter.notifyDataSetChanged();
								}
							} else {
								inItAddView();
								loadingDiaog.dismiss();
							}
						}
					} else {
						mDevices.clear();
						mIPCListAdapter.notifyDataSetChanged();
					}
				} else {
					mDevices.clear();
				}
				inItAddView();
				loadingDiaog.dismiss();
			}
		});
	}

	/**
	 * The "last_connect" receiver is registered here and unregistered in onPause, so snapshot
	 * broadcasts are only handled while resumed.
	 */
	@Override
	public void onResume() {
		super.onResume();
		isOnPause = false;
		registerReceiver(receiver, new IntentFilter("last_connect"));
		if (isFirstin) {
			startBaiDuPushServer();
			mHnadler.sendEmptyMessageDelayed(REFRESH_DEVICES_MSG, REFRESH_TIME);
			isFirstin = false;
		} else {
			mHnadler.sendEmptyMessage(REFRESH_DEVICES_MSG);
		}
		Contants.removeAllActivity();
	}

	/**
	 * Ends any pull animation, drops the pending timed refresh, and sets isOnPause so a refresh
	 * already in flight does not reschedule.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		isOnPause = true;
		listView.onRefreshComplete();
		unregisterReceiver(receiver);
		mHnadler.removeMessages(REFRESH_DEVICES_MSG);
	}

	/**
	 * Carries the one timed-refresh message; REFRESH_DEVICES_MSG is always removed before a new
	 * one is queued or after a pause.
	 */
	private Handler mHnadler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_DEVICES_MSG:
				timeRefushDevices();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * The "add a camera" text and hint show only while mDevices is empty.
	 */
	private void inItAddView() {
		if (mDevices.size() > 0) {
			add_text.setVisibility(View.GONE);
			need_add.setVisibility(View.GONE);
		} else {
			add_text.setVisibility(View.VISIBLE);
			need_add.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads mDevices directly, so any change to that list must be followed by
	 * notifyDataSetChanged.
	 */
	private class IPCListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDevices.size();
		}

		@Override
		public Object getItem(int position) {
			return mDevices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds a fresh row on every call. An online status of 1 gives the green "on" label, and
		 * any other value gives the red "off" label. The placeholder image is set first, then
		 * LoadBitMap loads the saved snapshot for the serial into the same view.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout linearLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.camera_list, null);
			TextView type = (TextView) linearLayout.findViewById(R.id.camera_type);
			String text = mDevices.get(position).getDeviceName();
			type.setText(text);
			TextView off_line = (TextView) linearLayout.findViewById(R.id.time_off_line);
			if (mDevices.get(position).getOnLineStatus() == 1) {
				off_line.setText(getResources().getString(R.string.light_on));
				off_line.setTextColor(getResources().getColor(R.color.status_green));
			} else {
				off_line.setText(getResources().getString(R.string.light_off));
				off_line.setTextColor(getResources().getColor(R.color.status_red));
			}
			CarmeraImage image = (CarmeraImage) linearLayout.findViewById(R.id.image_off_time);
			image.setImageResource(R.drawable.video_a);
			mISaveBitMap.LoadBitMap(mDevices.get(position).getSn(), image);
			return linearLayout;
		}

	}

	/**
	 * The list's positions are shifted down by one, and a result below zero is ignored: position 3
	 * selects mDevices[2], position 0 does nothing. The index is stored in the view's tag so async
	 * replies can compare it with clickPosition. Status 0 opens the offline dialog, and any other
	 * status starts the password check.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		clickPosition = position - 1;
		if (clickPosition >= 0) {
			view.setTag(clickPosition);
			Device device = mDevices.get(clickPosition);
			if (device.getOnLineStatus() == 0) { // off
													// line
				goToCoolConnect(device, view);
			} else {
				checkPassward(device.getSn(), view);
			}
		}
	}

	/**
	 * Choice 1 opens AddCameraExplain through the application context, hence the new-task flag;
	 * any other choice leads to the delete confirmation.
	 */
	private void goToCoolConnect(final Device device, final View view) {
		ToastWidget.showOnlineDialog(CarmerasActivity.this, new ToastWidget.DialogOnClickCallBack() {

			@Override
			public void onClick(int type) {
				if (type == 1) {
					Intent i = new Intent(getApplication(), AddCameraExplain.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getApplication().startActivity(i);
				} else { // delete
					deleteCamera(device.getSn(), view);
				}
			}
		});
	}

	/**
	 * Only choice 2 (the delete button) removes the device; any other choice does nothing.
	 */
	private void deleteCamera(final String sn, final View view) {
		ToastWidget.showDeleteDialog(CarmerasActivity.this, getResources().getString(R.string.delete_device), getResources().getString(R.string.cancel),
				getResources().getString(R.string.delete), new ToastWidget.DialogOnClickCallBack() {
					@Override
					public void onClick(int type) {
						if (type == 2) {
							removeDeviceLink(sn, view);
						}
					}
				});
	}

	/**
	 * The reply is handled only if the tap is still current. If the loading dialog was cancelled
	 * it only dismisses. If the tag differs from clickPosition, nothing is done.
	 */
	private void removeDeviceLink(final String sn, final View view) {
		loadingDiaog.show();
		mIipcDevice.removeDeviceLink(Contants.HTTP_CLOUD_URL, sn, new ResponseCallBack<ResponseStatus>() {

			@Override
			public void onResponse(boolean success, ResponseStatus result) {
				int pos = (Integer) view.getTag();
				if (clickPosition == -1) {
					loadingDiaog.dismiss();
				} else if (pos == clickPosition) {
					loadingDiaog.dismiss();
					if (success) {
						// On a "0" status the saved snapshot and cached password for this serial
						// are dropped, the VideoActivity flag and key are updated, and the list is
						// refetched.
						if (result.getStatusCode().equals("0")) {
							ToastWidget.showBottom(CarmerasActivity.this, getResources().getString(R.string.delete_success));
							mISaveBitMap.deleteBitMap(sn);
							if (null != mCache)
								mCache.remove(sn);
							Contants.VIDEO_ACTIVITY_ISRECEIVED = true;
							Contants.removeActivityByKey(VideoActivity.ACTIVITY_KEY);
							refushIPcDeviceList();
						} else {
							ToastWidget.showBottom(CarmerasActivity.this, getResources().getString(R.string.delete_fail));
						}
					} else {
						ToastWidget.showBottom(CarmerasActivity.this, getResources().getString(R.string.delete_fail));
					}
				}
			}

		});
	}

	/**
	 * pos indexes mDevices and must still match the list when this runs; the device's name, index,
	 * serial and kind go to VideoActivity with curPath.
	 */
	private void goToVideoActivity(int pos) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putString(VideoActivity.IPC_TYPE, mDevices.get(pos).getDeviceName());
		bundle.putInt(VideoActivity.IPC_POS, pos);
		bundle.putString(VideoActivity.IPC_PATH, curPath);
		bundle.putString(VideoActivity.IPC_SN, mDevices.get(pos).getSn());
		bundle.putInt(VideoActivity.IPC_DKIND, mDevices.get(pos).getDeviceKind());
		intent.putExtras(bundle);
		intent.setClass(this, VideoActivity.class);
		startActivity(intent);
	}

	/**
	 * While the list is scrolling or already refreshing, the fetch is skipped and retried after
	 * another REFRESH_TIME.
	 */
	private void timeRefushDevices() {
		if (list_scroll_status == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !listView.isRefreshing()) {
			refushIPcDeviceList();
		} else {
			mHnadler.sendEmptyMessageDelayed(REFRESH_DEVICES_MSG, REFRESH_TIME);
		}
	}

	/**
	 * Removing the pending message first keeps at most one timed refresh queued, whether the fetch
	 * came from a pull or the timer.
	 */
	private void refushIPcDeviceList() {
		mHnadler.removeMessages(REFRESH_DEVICES_MSG);
		mIipcDevice.getIPCDevicesList(Contants.HTTP_CLOUD_URL, new ResponseCallBack<AppQueryRelatedDevices>() {
			@Override
			public void onResponse(boolean success, AppQueryRelatedDevices result) {
				if (success && result != null) {
					String Code = result.getResponseStatus().getStatusCode();
					// A "0" status replaces mDevices, and a null device list counts as empty.
					if (Code.equals("0")) {
						OwnDevices mOwnDevices = result.getOwnDevices();
						if (mOwnDevices != null) {
							List<Device> devices = mOwnDevices.getDevices();
							if (devices == null) {
								mDevices.clear();
								mIPCListAdapter.notifyDataSetChanged();
							} else {
								mDevices.clear();
								mDevices.addAll(devices);
								mIPCListAdapter.notifyDataSetChanged();
							}
						}
						listView.setHeaderLable(getResources().getString(R.string.refresh_successfully));
					} else {
						// This one error code also empties the list; other non-zero codes keep the
						// current devices and only show the failure label.
						if (Code.equals("0x50020048")) {
							mDevices.clear();
							mIPCListAdapter.notifyDataSetChanged();
						}
						listView.setHeaderLable(getResources().getString(R.string.refresh_fail));
					}
					inItAddView();
				} else {
					listView.setHeaderLable(getResources().getString(R.string.refresh_fail));
				}
				// The pull animation ends 600 ms later, so the success or failure label stays
				// shown until then.
				mHnadler.postDelayed(new Runnable() {
					public void run() {
						listView.onRefreshComplete();
					}
				}, 600);
				// Each reply queues the next timed refresh unless the activity has paused;
				// onResume restarts the cycle.
				if (!isOnPause)
					mHnadler.sendEmptyMessageDelayed(REFRESH_DEVICES_MSG, REFRESH_TIME);
			}
		});
	}

	/**
	 * Cancelling the loading dialog marks the current tap as abandoned, so the checks on
	 * clickPosition in the callbacks stop acting on it.
	 */
	private void loadingsetOnCancelListener() {
		loadingDiaog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				clickPosition = -1;
			}

		});
	}

	/**
	 * Logs out, stops the heartbeat service, then finishes; finish also stops the log service and
	 * drops the cached server info.
	 */
	@Override
	public void onBackPressed() {
		userLoginOut();
		stopService(new Intent(this, HeartBeatService.class));
		finish();
		super.onBackPressed();
	}

	@Override
	public void finish() {
		stopService(new Intent(this, LogCatService.class));
		mACache.remove(Contants.SERVER_INFRO__KEY);
		super.finish();
	}

	/**
	 * The login flag is cleared before the request is sent, and the reply is only logged.
	 */
	private void userLoginOut() {
		Contants.LOGIN_SUCCESS = false;
		mIipcDevice.logOutOn(Contants.HTTP_CLOUD_URL, new ResponseCallBack<ResponseStatus>() {
			@Override
			public void onResponse(boolean success, ResponseStatus result) {
				if (success && result != null) {
					Logger.d("logOutOn result" + result.getStatusString());
				}
			}
		});
	}

	private void getAppServerInfro() {
		mIipcDevice.appGetServerInfo(Contants.HTTP_CLOUD_URL, new ResponseCallBack<QuerySeverInfo>() {
			@Override
			public void onResponse(boolean success, final QuerySeverInfo serverInfo) {
				// Only a "0" status is cached; any other reply leaves the cache as it was.
				if (success && serverInfo != null && serverInfo.getmResponseStatus().getStatusCode().equals("0")) {
					// resolve the p2p host off the main thread and cache the server info
					new Thread(new Runnable() {
						@Override
						public void run() {
							String p2pHost = serverInfo.getP2pHost();
							String ip = HttpUtils.getInetAddressIP(p2pHost);
							// If the host name cannot be resolved to an address, the name is kept
							// as it is.
							if (!TextUtils.isEmpty(ip))
								serverInfo.setP2pHost(ip);
							mACache.put(Contants.SERVER_INFRO__KEY, serverInfo);
						}
					}).start();
				}
			}
		});
	}

	/**
	 * Uses the password cached for this serial, or the built-in default when none is cached.
	 */
	private void checkPassward(String sn, View view) {
		String passward = mCache.getAsString(sn);
		if (TextUtils.isEmpty(passward))
			passward = "Admin";
		checkPassward(sn, passward, view);
	}

	/**
	 * The password goes through Contants.getMPassward and then MD5 before being sent with mode
	 * "1". Replies are ignored after a pause, a cancelled loading dialog, or a newer tap. A "0"
	 * status with the default password forces a password change, and a "0" status with any other
	 * password opens the video. One specific status opens the password input dialog, and any other
	 * shows the server's status text.
	 */
	private void checkPassward(final String sn, final String pward, final View view) {
		loadingDiaog.show();
		String passward = FamilyUtil.string2MD5(Contants.getMPassward(pward));
		mIGeneral.updateIPcPassward(Contants.appRemoteUrl(sn), "1", passward, new ResponseCallBack<com.raltania.family.response.code.ResponseStatus>() {
			@Override
			public void onResponse(boolean success, com.raltania.family.response.code.ResponseStatus result) {
				int pos = (Integer) view.getTag();
				if (isOnPause) {
					loadingDiaog.dismiss();
					return;
				} else if (clickPosition == -1) {
					loadingDiaog.dismiss();
					return;
				} else if (pos != clickPosition)
					return;
				loadingDiaog.dismiss();
				if (success && result != null) {
					String statusCode = result.getStatusCode();
					if (statusCode.equals("0")) {
						if (pward.equals("Admin")) {
							updatePassward(sn, view);
						} else {
							goToVideoActivity(pos);
						}
					} else if (statusCode.equals("13020011")) {
						checkInputPassward(sn, view);
					} else
						showMsg(result.getStatusString());
				} else {
					showMsg(getResources().getString(R.string.net_fail_pwd));
				}

			}
		});
	}

	/**
	 * The view with id text_ok acts as cancel and text_cancel as confirm. The dialog cannot be
	 * cancelled, so only these buttons close it.
	 */
	private void checkInputPassward(final String sn, final View view) {
		View v = LayoutInflater.from(this).inflate(R.layout.edit_dialog_view, null);
		TextView edit_content = (TextView) v.findViewById(R.id.edit_content);
		edit_content.setText(getResources().getString(R.string.ipc_pwd_input));
		final EditText intput = (EditText) v.findViewById(R.id.editText_pwd);
		final TextView cancel = (TextView) v.findViewById(R.id.text_ok);
		cancel.setText(getResources().getString(R.string.cancel));
		final TextView ok = (TextView) v.findViewById(R.id.text_cancel);
		ok.setText(getResources().getString(R.string.right));
		final Dialog pwdDialog = new Dialog(this, R.style.dialog);
		pwdDialog.setContentView(v);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pwdDialog.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final String spwd = intput.getText().toString();
				if (TextUtils.isEmpty(spwd)) {
					ToastWidget.showBottom(CarmerasActivity.this, getResources().getString(R.string.input_cpwd));
				} else {
					loadingDiaog.show();
					// Confirm is disabled while the request is in flight so one tap sends one
					// request; the reply enables it again.
					ok.setEnabled(false);
					String passward = FamilyUtil.string2MD5(Contants.getMPassward(spwd));
					mIGeneral.updateIPcPassward(Contants.appRemoteUrl(sn), "1", passward, new ResponseCallBack<com.raltania.family.response.code.ResponseStatus>() {
						@Override
						public void onResponse(boolean success, com.raltania.family.response.code.ResponseStatus result) {
							int pos = (Integer) view.getTag();
							ok.setEnabled(true);
							if (isOnPause) {
								loadingDiaog.dismiss();
								return;
							} else if (clickPosition == -1) {
								loadingDiaog.dismiss();
								return;
							} else if (pos != clickPosition)
								return;
							loadingDiaog.dismiss();
							if (success && result != null) {
								String statusCode = result.getStatusCode();
								if (statusCode.equals("0")) {
									pwdDialog.dismiss();
									if (spwd.equals("Admin")) {
										updatePassward(sn, view);
									} else {
										// An accepted password other than the default is cached
										// for this serial, so the next tap reuses it.
										mCache.put(sn, spwd);
										goToVideoActivity(pos);
									}
								} else if (statusCode.equals("13020011")) {
									ToastWidget.showBottom(CarmerasActivity.this, getResources().getString(R.string.input_cpwd));
								} else {
									pwdDialog.dismiss();
									showMsg(result.getStatusString());
								}
							} else {
								pwdDialog.dismiss();
								showMsg(getResources().getString(R.string.net_fail_pwd));
							}
						}
					});
				}
			}
		});
		pwdDialog.setCancelable(false);
		pwdDialog.setCanceledOnTouchOutside(false);
		if (!isFinishing())
			pwdDialog.show();
	}

	/**
	 * Sets a new device password with mode "0" instead of the check mode "1". The input is trimmed
	 * before use, and blank input only shows a toast.
	 */
	private void updatePassward(final String sn, final View view) {
		View v = LayoutInflater.from(this).inflate(R.layout.edit_dialog_view, null);
		TextView edit_content = (TextView) v.findViewById(R.id.edit_content);
		edit_content.setText(getResources().getString(R.string.pwd_newinput_new));
		final EditText intput = (EditText) v.findViewById(R.id.editText_pwd);
		final TextView cancel = (TextView) v.findViewById(R.id.text_ok);
		cancel.setText(getResources().getString(R.string.cancel));
		final TextView ok = (TextView) v.findViewById(R.id.text_cancel);
		ok.setText(getResources().getString(R.string.right));
		final Dialog pwdDialog = new Dialog(this, R.style.dialog);
		pwdDialog.setContentView(v);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pwdDialog.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final String passward = intput.getText().toString().trim();
				if (TextUtils.isEmpty(passward)) {
					ToastWidget.showBottom(CarmerasActivity.this, getResources().getString(R.string.input_empty));
				} else {
					loadingDiaog.show();
					ok.setEnabled(false);
					String rpassward = FamilyUtil.string2MD5(Contants.getMPassward(passward));
					mIGeneral.updateIPcPassward(Contants.appRemoteUrl(sn), "0", rpassward, new ResponseCallBack<com.raltania.family.response.code.ResponseStatus>() {
						@Override
						public void onResponse(boolean success, com.raltania.family.response.code.ResponseStatus result) {
							int pos = (Integer) view.getTag();
							ok.setEnabled(true);
							if (isOnPause) {
								loadingDiaog.dismiss();
								return;
							} else if (clickPosition == -1) {
								loadingDiaog.dismiss();
								return;
							} else if (pos != clickPosition)
								return;
							loadingDiaog.dismiss();
							if (success && result != null) {
								if (result.getStatusCode().equals("0")) {
									pwdDialog.cancel();
									// Choosing the default password again is accepted by the
									// device, but the dialog reopens so a different one must be
									// set.
									if (passward.equals("Admin")) {
										ToastWidget.showBottom(CarmerasActivity.this, getResources().getString(R.string.pwd_not_admin));
										updatePassward(sn, view);
									} else {
										mCache.put(sn, passward);
										goToVideoActivity(pos);
									}

								} else {
									ToastWidget.showBottom(CarmerasActivity.this, getResources().getString(R.string.ud_pw_fa));
								}
							} else {
								ToastWidget.showBottom(CarmerasActivity.this, getResources().getString(R.string.ud_pw_fa));
							}
						}
					});
				}
			}
		});
		pwdDialog.setCancelable(false);
		pwdDialog.setCanceledOnTouchOutside(false);
		if (!isFinishing())
			pwdDialog.show();
	}

	/**
	 * Skipped while finishing; while a message dialog is still showing, new messages are dropped
	 * rather than stacked.
	 */
	private void showMsg(String content) {
		if (isFinishing()) {
			return;
		}
		if (msgDialog == null || !msgDialog.isShowing()) {
			msgDialog = ToastWidget.showOneBTDialog(CarmerasActivity.this, content, "OK", new ToastWidget.DialogClickCallBack() {
				@Override
				public void onClick() {
				}
			});

		}
	}

	/**
	 * Handles "last_connect" broadcasts with extras "position" and "snap". When snap is true and
	 * the serial at that position is not empty, the cached thumbnail is reloaded from SD path +
	 * Contants.PACTURE_PC + serial + ".png" and the list is redrawn. For serial X that is the SD
	 * path, then PACTURE_PC, then "X.png".
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			int pos = bundle.getInt("position");
			boolean snapOK = bundle.getBoolean("snap", false);
			// An empty list means there is no device to update.
			if (mDevices.size() == 0)
				return;
			String sn = mDevices.get(pos).getSn();
			if (!TextUtils.isEmpty(sn) && snapOK) {
				String path = BitmapUtils.getSDPath() + Contants.PACTURE_PC + sn + ".png";
				mISaveBitMap.updateCacheBitMap(path, sn);
				mIPCListAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
