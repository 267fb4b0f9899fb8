/*
 * Sends the phone's Wi-Fi name and password to a camera and then registers that camera. On send, a
 * background task opens a multicast socket and starts two threads. One thread keeps sending the
 * SSID and password (with a time zone appended) to a list of addresses built by Util.initData. The
 * other waits on a UDP port and reports elapsed seconds or a timeout. Meanwhile the UI-thread
 * handler asks the cloud every 3 s whether the serial number is live. Once it is live, the code
 * sets the camera password (first "Admin", then one the user types if needed), links the device,
 * and closes the screen. sendFlag stops the sender loop and further polling, while coolOutTime
 * makes late poll replies after a timeout be ignored.
 */
package com.raltania.Hummingbird;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.cool.UDPCallback;
import com.raltania.cool.Util;
import com.raltania.family.cloud.ipcdevice.IPcDeviceMananger;
import com.raltania.family.cloud.ipcdevice.IipcDevice;
import com.raltania.family.cloud.ipcdevice.model.IsLiveDevice;
import com.raltania.family.general.GeneralInterfaceManager;
import com.raltania.family.general.IGeneral;
import com.raltania.family.response.code.ResponseStatus;
import com.raltania.family.utils.FamilyUtil;
import com.raltania.family.utils.Logger;
import com.raltania.family.utils.TimeUtil;
import com.raltania.util.Contants;
import com.raltania.util.FileUtils;
import com.raltania.widget.CustomEditText;
import com.raltania.widget.ToastWidget;

import java.io.File;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Timer;

import org.zenroro.simplecache.ACache;

public class CoolConnectActivity extends BaseActivity {

	private static final String TAG = "Connect";
	/**
	 * Message code for one cloud poll; reusing the same code lets onTimeOut drop any queued poll
	 * with removeMessages.
	 */
	private static final int DEVICE_IS_ONLINE= 3;
	/**
	 * Passed with udpPORT to Util.monitorUdpMessage in the receiving thread.
	 */
	private static final String udpBroadcastStr = "SKY";
	/**
	 * ODD_END, EVEN_END and START_IP are handed unchanged to Util.initData to build the address
	 * list; START_IP is a non-final static, so it is shared by every instance.
	 */
	protected static final String ODD_END = "04";
	protected static final String EVEN_END = "FF";
	protected static int START_IP = 16;  
	/**
	 * Delay in milliseconds between two isLive polls (3 * 1000 = 3000).
	 */
	private static final long ONLINE_DELAY_MSG = 3*1000l;//轮询间隔
	/**
	 * The multicast socket binds this port and also uses it as the destination port for every
	 * address.
	 */
	private static final int multicastPORT = 8888 ;
	private static final int udpPORT = 6000 ;

	/**
	 * Replaced by a new socket in each Task.doInBackground and read by the sender thread.
	 */
	private MulticastSocket multicast;
	/**
	 * Set by the send button and the sender thread; cleared when the device is live, when a poll
	 * fails, or on timeout.
	 */
	private boolean sendFlag;		//发送消息的标识位
	private Timer timer;

	private String wifiName;			//wifi名称
	
	private CustomEditText ssid_tv;	//wifi名称文本框
	private EditText pwd_tv;		//wifi密码文本框
	private Button send;			//发送wifi信息按钮
	private Context context;		//上下文

	private Dialog mdialog;
	private ImageView left_iv;
	private TextView connect_ts;
	private TextView connect_time;
	private LinearLayout content_bu;
	private LinearLayout content;
	private Button try_agin;
	private Button cancel;
	private ImageView image_anim;
	private AnimationDrawable loadingAnimate;

	
	/**
	 * Intent extra keys; this class reads only RV_TYPE and IPC_SN.
	 */
	public static String RV_TYPE = "register_type";
	public static String IPC_SN = "sn_Ipc";
	public static String IPC_MODE= "mode_Ipc";
	public static String IPC_MAC= "mac_Ipc";
	public static String IPC_VER= "ver_Ipc";
	//注册类型
	private static final int QD_REGISTER_TYPE = 0;
	private static final int ADD_REGISTER_TYPE = 1;
	//酷连接接口
	private IipcDevice mIipcDevice;
	//common接口
	private IGeneral mIGeneral;
	
	/**
	 * Serial number from the intent; used as the key for the live poll, the password update and
	 * the device link.
	 */
	private String ipcSN;
	/**
	 * Password prompt, kept in a field so its own callback can dismiss it.
	 */
	private Dialog dialog;
	
	/**
	 * Set to true on UDP timeout; while true, isLiveDevice responses are dropped entirely,
	 * failures included.
	 */
	private boolean coolOutTime = false;
	/**
	 * mACache lives on external storage and mWifiCache in the app's files dir; checkWiFiStatus
	 * moves passwords from the first to the second.
	 */
	private ACache mACache;
	private ACache mWifiCache;
	/**
	 * A missing extra gives 0, the QD register type.
	 */
	private int re_type = 0 ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cool_setting);
		
		re_type = getIntent().getIntExtra(RV_TYPE, 0) ; 
		ipcSN = getIntent().getStringExtra(IPC_SN);
		
		mIipcDevice = IPcDeviceMananger.getInstance(getApplication()) ;
		mIGeneral = GeneralInterfaceManager.getInstance(getApplication());
		mACache = ACache.get(new File(FileUtils.getSdcard(), Contants.DATA_CACHE));
		mWifiCache = ACache.get(new File(getFilesDir(), Contants.DATA_CACHE));
		
		context = this;
		ssid_tv = (CustomEditText) findViewById(R.id.ssid);
		pwd_tv = (EditText) findViewById(R.id.password);
		send = (Button) findViewById(R.id.send);
		send.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The button is re-enabled on both paths; execute() returns at once, so it is
				// clickable again right after the task starts.
				send.setClickable(false);
				sendFlag = true; 
				String ssid = ssid_tv.getText().toString().trim();
				String pwd = pwd_tv.getText().toString().trim();
				Log.d(TAG, "ssid-->" + ssid);
				// Only the SSID is required; an empty password is allowed.
				if(TextUtils.isEmpty(ssid)){
					Toast.makeText(context,  getResources().getString(R.string.ssid_empty), Toast.LENGTH_SHORT).show();
					send.setClickable(true);
					return ;
				}
				// Cleared so poll replies from this attempt are handled even after an earlier
				// attempt timed out.
				coolOutTime = false;
				new Task(context).execute();
				send.setClickable(true);
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the system Wi-Fi settings refreshes the SSID and
		// password fields.
		checkWiFiStatus();
	}
	/**
	 * 点击系统wifi设置
	 * @param view
	 */
	public void chooseWifiOnClick(View view){
		Intent i = new Intent();
		i.setAction(Settings.ACTION_WIFI_SETTINGS);
		startActivity(i);
	}
	/**
	 * 获取当前连接的wifi状态
	 */
	private void checkWiFiStatus(){
		ConnectivityManager mConnect = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);//得到系统的网路链接管理器  
		NetworkInfo wifiInfro = mConnect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//获取wifi的连接状态  
		// No Wi-Fi connection: type 1 closes the activity; the other choice checks again, which
		// can show the same dialog again.
		if(wifiInfro == null || (!wifiInfro.isConnected())){
			ToastWidget.showDeleteDialog(context, getResources().getString(R.string.connect_net), 
					getResources().getString(R.string.cancel),
					getResources().getString(R.string.retry), new ToastWidget.DialogOnClickCallBack() {
				@Override
				public void onClick(int type) {
					if (type == 1) {
						finish();
					} else {
						checkWiFiStatus();
					}
				}
			});
		}else{
			WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if(wifiInfo != null){
				String temp = wifiInfo.getSSID();
				if(!TextUtils.isEmpty(temp)){
					// An SSID of "0x" gives an empty name; a quoted SSID has its quotes removed,
					// e.g. "\"Home\"" becomes Home.
					if(temp.equals("0x")){
						wifiName = "";
					}else{
						if(temp.startsWith("\"") && temp.endsWith("\"")){
							wifiName = temp.substring(1,temp.length() - 1);
						}else{
							wifiName = temp;
						}
					}
					ssid_tv.setText(wifiName);
					// Looks in the internal cache first; a password found only in the external
					// cache is copied inside and removed outside, so each SSID moves over once.
					String pwd = mWifiCache.getAsString(wifiName);
					if(TextUtils.isEmpty(pwd)){
						pwd = mACache.getAsString(wifiName);
						if(TextUtils.isEmpty(pwd) == false){
							mWifiCache.put(wifiName, pwd);
							mACache.remove(wifiName);
						}
					}
					// With nothing cached, whatever is already in the password field stays.
					if(TextUtils.isEmpty(pwd) == false){
						pwd_tv.setText(pwd);
					}
				}
			};
		}
	}
	/**
	 * Built during activity construction on the main thread, so each poll and every UI change
	 * posted here runs on the UI thread.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
				case DEVICE_IS_ONLINE:
					coolSuccessAddCarmera();
				break;
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * 添加设备
	 */
	private void coolSuccessAddCarmera(){
		// Reads the current field text, which may have been edited after sending, and stores the
		// password under the SSID only when it is not empty.
		String ssid = ssid_tv.getText().toString().trim();
		String pwd = pwd_tv.getText().toString().trim();
		if(TextUtils.isEmpty(pwd) == false){
			mWifiCache.put(ssid, pwd);
		}
		switch (re_type) {
			case QD_REGISTER_TYPE:
			case ADD_REGISTER_TYPE:
				isLiveDevice(ipcSN);
			break;
			default:break;
		}
	}
	/**
	 * 是否在线 回调
	 * @param sn
	 */
	private void isLiveDevice(final String sn){
		mIipcDevice.isLiveDevice(Contants.HTTP_CLOUD_URL, sn, new ResponseCallBack<IsLiveDevice>() {
			@Override
			public void onResponse(boolean success, final IsLiveDevice result) {
				// Only replies received before the timeout act; the order is live, then not live
				// (retry), then request failure.
				if(coolOutTime == false){
					if(success && result != null){
						boolean isLive = result.isLive();
						if(isLive == true){
							//在线
							sendFlag = false;
							Util.cancenlTimerTask();
							connect_time.setText(getResources().getString(R.string.is_adding));
							// The first password attempt always uses the default "Admin".
							checkPassward(sn, "Admin");
						}else{
							//不在线，延迟发送
							if(sendFlag){
								handler.sendEmptyMessageDelayed(DEVICE_IS_ONLINE,ONLINE_DELAY_MSG);
							}
						}
					}else{
						// A failed request or null result ends the attempt at once, with no retry.
						sendFlag = false;
						Util.cancenlTimerTask();
						cancenlDialog();
						//设备上线失败
						ToastWidget.showBottom(context,  getResources().getString(R.string.deivec_isonline));
					}
				}
			}
		});
	}
	/**
	 * 超时显示
	 */
	private void showCoolConnentFail(){
		sendFlag = false;
		left_iv.setEnabled(true);
		mdialog.setCancelable(true);
		connect_ts.setText(getResources().getString(R.string.connect_tout));
		loadingAnimate.stop();
		image_anim.setVisibility(View.GONE);
		connect_time.setVisibility(View.GONE);
		content.setVisibility(View.GONE);
		image_anim.setImageResource(0);
		content_bu.setVisibility(View.VISIBLE);
		try_agin.setVisibility(View.VISIBLE);
		cancel.setVisibility(View.VISIBLE);
	}
	/**
	 * Needs mdialog and loadingAnimate to be set; setImageResource(0) removes the animation
	 * drawable from the view.
	 */
	private void cancenlDialog(){
		mdialog.cancel();
		loadingAnimate.stop();
		image_anim.setImageResource(0);
	}
	private void checkPassward(final String sn , final String pward){
		// The plain password goes through Contants.getMPassward and then an MD5 hash before it is
		// sent.
		String passward = FamilyUtil.string2MD5(Contants.getMPassward(pward));
		mIGeneral.updateIPcPassward(Contants.appRemoteUrl(sn), "1", passward, new ResponseCallBack<ResponseStatus>() {
			@Override
			public void onResponse(boolean success, final ResponseStatus result) {
				Log.d(TAG, "updateIPcPassward    onResponse  success-" + success);
				if(success == true && result != null){
					String statusCode = result.getStatusCode();
					// "0" means accepted: a non-default password is stored and the device is
					// linked. Code 13020011 asks the user for a password. Any other reply closes
					// the dialog and the screen.
					if(statusCode.equals("0")){
						// The user-typed password is stored under the serial number, in the same
						// cache as the per-SSID Wi-Fi passwords.
						if(pward.equals("Admin") == false){
							mWifiCache.put(sn, pward);
						}
						appDeviceLink(sn);
					}else if(statusCode.equals("13020011")){
						checkNewPassward(sn);
					}else{
						//密码验证失败
						cancenlDialog();
						ToastWidget.showBottom(context,  getResources().getString(R.string.re_fail));
						finishActivity();
					}
				}else{
					cancenlDialog();
					ToastWidget.showBottom(context,  getResources().getString(R.string.re_fail));
					finishActivity();
				}
			}
		});
	}
	private void checkNewPassward(final String sn){
		dialog = ToastWidget.showEditTextDialog(this, getResources().getString(R.string.input_cpwd), 
				getResources().getString(R.string.cancel),
				getResources().getString(R.string.right),
				new ToastWidget.DialogOnClickEditTextCallBack() {
			@Override
			public void onClick(int type, String passward) {
				// Cancel (type 1) closes both dialogs but leaves the activity open. Confirm with
				// empty text only shows a toast and keeps the prompt. Otherwise the typed password
				// is checked, which can lead back here.
				if (type == 1) {
					dialog.dismiss();
					cancenlDialog();
				} else {
					if(TextUtils.isEmpty(passward)){
						ToastWidget.showBottom(context,  getResources().getString(R.string.input_cpwd));
					}else{
						checkPassward(sn,passward);
						dialog.dismiss();
					}
				}
			}
		});
		// Showing a dialog for an activity that is finishing can fail because its window is going
		// away.
		if(!isFinishing()){
			dialog.show();
		}
	}
	private void appDeviceLink(String ipcSN){
		// Every outcome closes the loading dialog and the screen; a non-zero code shows the
		// server's own status text.
		mIipcDevice.appDeviceLink(Contants.HTTP_CLOUD_URL, ipcSN, 0, null,
			new ResponseCallBack<com.raltania.family.cloud.ipcdevice.model.ResponseStatus>() {
			@Override
			public void onResponse(boolean success, final com.raltania.family.cloud.ipcdevice.model.ResponseStatus result) {
				if(success == true && result != null){
					if(result.getStatusCode().equals("0")){
						ToastWidget.showBottom(context,  getResources().getString(R.string.re_su));
						cancenlDialog();
						finishActivity();
					}else{
						ToastWidget.showBottom(context,  result.getStatusString());
						cancenlDialog();
						finishActivity();
					}
				}else{
					ToastWidget.showBottom(context,  getResources().getString(R.string.link_device_fail));
					cancenlDialog();
					finishActivity();
				}
			}
		});
	}
	
	private void finishActivity(){
		// QD removes the activity stored under "qd"; ADD removes both "qd" and "add" before
		// finishing this one.
		switch (re_type) {
		case QD_REGISTER_TYPE:
			Log.d(TAG, "finish MipcaActivityCapture  QD_REGISTER_TYPE");
			Contants.removeActivityByKey("qd");
			finish();
		break;
		case ADD_REGISTER_TYPE:
			Log.d(TAG, "finish MipcaActivityCapture  ADD_REGISTER_TYPE");
			Contants.removeActivityByKey("qd");
			Contants.removeActivityByKey("add");
			finish();
			break;
		default:break;
		}
	}
	/**
	 * 发送信息
	 */
	Runnable sendMeesage = new Runnable() {
		@Override
		public void run() {
			sendFlag = true;
			String ssid = ssid_tv.getText().toString().trim();
			String pwd = pwd_tv.getText().toString().trim();
			// The time zone is always appended, e.g. password "abc" plus zone string Z gives
			// "abcZ"; with no password only Z is sent.
			if(TextUtils.isEmpty(pwd)){
				pwd = "";
			}
			String timeZone = TimeUtil.getGmtTimeZone(CoolConnectActivity.this);
			Logger.d("Coolconnect timeZone"+timeZone);
			pwd += timeZone ;
			ArrayList<String> ipList = Util.initData(ssid,pwd,Contants.MULTICAST_PREFIX, START_IP, ODD_END, EVEN_END);
			while(sendFlag){
				// An exception ends that round early and is printed, but the loop goes on with the
				// next round.
				try {
					Thread.sleep(100);
					for(int i = 0 ; i < ipList.size() ; i++){
						Util.sendMessage(InetAddress.getByName(ipList.get(i)), multicastPORT, multicast);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * 接受消息
	 */
	Runnable getUDPMessage =new Runnable() {
		@Override
		public void run() {
			try {
				timer = Util.monitorUdpMessage(udpPORT,udpBroadcastStr,new UDPCallback() {
					private boolean timeOut;

					@Override
					public void onTimeOut() {
						// On timeout, sending stops and the dialog shows its failed state.
						// coolOutTime then makes any poll reply still in flight be ignored, and
						// removeMessages drops the queued poll.
						sendFlag = false;
						handler.post(new Runnable() {
							@Override
							public void run() {
								left_iv.setEnabled(true);
								mdialog.setCancelable(true);
								connect_ts.setText(getResources().getString(R.string.connect_tout));
								loadingAnimate.stop();
								image_anim.setVisibility(View.GONE);
								connect_time.setVisibility(View.GONE);
								content.setVisibility(View.GONE);
								image_anim.setImageResource(0);
								content_bu.setVisibility(View.VISIBLE);
								try_agin.setVisibility(View.VISIBLE);
								cancel.setVisibility(View.VISIBLE);
							}
						});
						coolOutTime = true;
						sendFlag = false;
						handler.removeMessages(DEVICE_IS_ONLINE);
					}
					@Override
					public void onSuccess() {
					}
					@Override
					public void onTiming(final int s) {
						// Shows the elapsed count s reported by the monitor.
						handler.post(new Runnable() {
							@Override
							public void run() {
								connect_time.setText(s+"");
							}
						});
					}
					@Override
					public boolean getTimeOut() {
						return timeOut;
					}
					// Holds the flag that the UDP monitor sets and reads through this callback.
					@Override
					public void setTimeOut(boolean timeOut) {
						this.timeOut = timeOut;
					}
				});
			} catch (SocketException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * 酷连接 异步
	 */
	class Task extends AsyncTask<Void, Void, Void> {
		Context context;

		public Task(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			// No dialog yet, or one that is no longer shown: a new dialog is built and all view
			// fields are rebound. A dialog still showing (the retry path) is only reset.
			if (mdialog == null) {
				mdialog = createConnectLoadingDialog();
			} else if (mdialog != null && mdialog.isShowing()) {
				if (mdialog.isShowing()) {
					reSetView();
				} else {
					mdialog = createConnectLoadingDialog();
				}
			} else if (mdialog != null && !mdialog.isShowing()) {
				mdialog = createConnectLoadingDialog();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The socket must exist before the sender thread starts; if this constructor
				// throws, neither thread starts and no poll is sent.
				multicast = new MulticastSocket(multicastPORT);
				new Thread(sendMeesage).start(); // 发送消息
				new Thread(getUDPMessage).start();  //接收消息
				// The first poll goes out right away; later ones follow from isLiveDevice every 3
				// s.
				handler.sendEmptyMessage(DEVICE_IS_ONLINE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		}
	}

	/**
	 * 创建挼连接
	 */
	private Dialog createConnectLoadingDialog() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.connect_loading, null);
		TextView textView3 = (TextView) v.findViewById(R.id.textView3);
		TextView textView4 = (TextView) v.findViewById(R.id.textView4);
		TextView textView5 = (TextView) v.findViewById(R.id.textView5);

		SpannableStringBuilder blueBuilder = new SpannableStringBuilder(textView5.getText().toString());
		ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#34c2d1"));
		// Colours character [1,2) for Chinese, otherwise [5,9); the hint text must be at least
		// that long, or setSpan throws IndexOutOfBoundsException.
		if (language.equals("zh")) {
			blueBuilder.setSpan(blueSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			blueBuilder.setSpan(blueSpan, 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView5.setText(blueBuilder);

		SpannableStringBuilder redBuilder1 = new SpannableStringBuilder(textView3.getText().toString());
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#34c2d1"));
		if (language.equals("zh")) {
			// Same colour for the two hint lines: index [2,3) in Chinese, [2,5) otherwise.
			redBuilder1.setSpan(redSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			redBuilder1.setSpan(redSpan, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView3.setText(redBuilder1);

		SpannableStringBuilder redBuilder2 = new SpannableStringBuilder(textView4.getText().toString());
		if (language.equals("zh")) {
			redBuilder2.setSpan(redSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			redBuilder2.setSpan(redSpan, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView4.setText(redBuilder2);
		left_iv = (ImageView) v.findViewById(R.id.left_iv);
		connect_ts = (TextView) v.findViewById(R.id.connect_ts);
		connect_time = (TextView) v.findViewById(R.id.connect_time);
		content_bu = (LinearLayout) v.findViewById(R.id.content_bu);
		content = (LinearLayout) v.findViewById(R.id.content);
		try_agin = (Button) v.findViewById(R.id.try_agin);
		cancel = (Button) v.findViewById(R.id.cancel);
		image_anim = (ImageView) v.findViewById(R.id.image_anim);
		content_bu.setVisibility(View.INVISIBLE);
		try_agin.setVisibility(View.INVISIBLE);
		cancel.setVisibility(View.INVISIBLE);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		Dialog loadingDialog = builder.create();
		// Cannot be cancelled while sending; the timeout path makes it cancelable.
		loadingDialog.setCancelable(false);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		
		// Back stays disabled until the timeout; back and cancel both dismiss and then cancel the
		// dialog.
		left_iv.setEnabled(false);
		left_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mdialog.dismiss();
				mdialog.cancel();
			}
		});
		try_agin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Retry clears the timeout flag and starts a new Task, which finds this dialog
				// showing and resets its views.
				coolOutTime = false;
				new Task(context).execute();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mdialog.dismiss();
				mdialog.cancel();
			}
		});
		// The inflated view is set after show(), so it replaces the AlertDialog's own layout.
		loadingDialog.show();
		loadingDialog.setContentView(v);
		// mdialog may still be null or the old dialog here; the null check guards the first call.
		reSetView();
		// 设置外层全屏幕传
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		WindowManager.LayoutParams par = loadingDialog.getWindow().getAttributes();
		// Sizes the dialog window to the whole display in pixels.
		par.width = display.getWidth();
		par.height = display.getHeight();
		loadingDialog.getWindow().setAttributes(par);
		return loadingDialog;
	}
	/**
	 * Returns the dialog to its sending state: retry and cancel hidden, counter at "0", waiting
	 * text. The animation is fetched again because the failure state cleared the image.
	 */
	private void reSetView() {
		if (mdialog != null) {
			mdialog.setCancelable(false);
		}
		left_iv.setEnabled(false);
		try_agin.setVisibility(View.INVISIBLE);
		cancel.setVisibility(View.INVISIBLE);
		content_bu.setVisibility(View.INVISIBLE);
		content.setVisibility(View.VISIBLE);
		connect_time.setVisibility(View.VISIBLE);
		image_anim.setVisibility(View.VISIBLE);
		connect_time.setText("0");
		connect_ts.setText(getResources().getText(R.string.connect_wait));
		image_anim.setImageResource(R.drawable.loading_animate);
		loadingAnimate = (AnimationDrawable) image_anim.getDrawable();
		loadingAnimate.start();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void netWoarkStatus(boolean isConnect, int type) {
	}
}
