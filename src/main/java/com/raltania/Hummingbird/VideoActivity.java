package com.raltania.Hummingbird;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.h264dec.display.AndroidVideoWindowImpl;
import com.example.h264dec.display.GL2JNIView;
import com.valberix.jctt.SKLCtt;
import com.valberix.jctt.minterface.OnDataOutputListener;
import com.valberix.jctt.minterface.OnDataSendListener;
import com.valberix.jctt.minterface.OnStatisticListener;
import com.valberix.jstun.SklNat;
import com.valberix.jstun.bean.msg.NatCrossMessage;
import com.valberix.jstun.bean.msg.NatRelayMessage;
import com.valberix.jstun.ibase.IMChannel;
import com.valberix.jstun.minterface.OnDateReceiveListener;
import com.valberix.jstun.minterface.OnNatDetectionListener;
import com.valberix.jstun.minterface.RouterCrossListener;
import com.valberix.jstun.util.MDatagramSocket;
import com.valberix.jstun.util.Utility;
import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.android.net.imgcache.BaseImageFetchTask;
import com.raltania.android.net.imgcache.ImageFetchListener;
import com.raltania.android.net.imgcache.ImageFetcher;
import com.raltania.android.net.imgcache.SharedImageFetcher;
import com.raltania.bitmap.save.BitMapSave;
import com.raltania.bitmap.save.ISaveBitMap;
import com.raltania.decode.EndeCryptHelper;
import com.raltania.decode.callback.EndeCryptCallback;
import com.raltania.decode.mode.CasParameter;
import com.raltania.family.channel.IVideoAudioChannel;
import com.raltania.family.channel.VideoAudioChannelManager;
import com.raltania.family.channel.mode.ControlProtocolList;
import com.raltania.family.channel.mode.DayNightFilter;
import com.raltania.family.channel.mode.StreamingChannel;
import com.raltania.family.channel.mode.Transport;
import com.raltania.family.channel.mode.Video;
import com.raltania.family.channel.mode.VideoInputChannel;
import com.raltania.family.cloud.ipcdevice.IPcDeviceMananger;
import com.raltania.family.cloud.ipcdevice.IipcDevice;
import com.raltania.family.cloud.ipcdevice.model.QuerySeverInfo;
import com.raltania.family.general.GeneralInterfaceManager;
import com.raltania.family.general.IGeneral;
import com.raltania.family.response.code.ResponseStatus;
import com.raltania.family.utils.HttpUtils;
import com.raltania.family.utils.Logger;
import com.raltania.family.utils.TimeUtil;
import com.raltania.meidaplayer.BaseMediaPlayer;
import com.raltania.meidaplayer.SkyLightPlayerView;
import com.raltania.meidaplayer.ViewMediaController;
import com.raltania.ptt.AudioRecordManager;
import com.raltania.stream.BitmapUtils;
import com.raltania.stream.TimeService;
import com.raltania.util.Contants;
import com.raltania.util.WifiUtil;
import com.raltania.widget.DialogTitleView;
import com.raltania.widget.ImageLoading;
import com.raltania.widget.ToastWidget;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.zenroro.simplecache.ACache;
import org.zenroro.simplecache.SharedPreferenceManager;
import org.videolan.libvlc.WeakHandler;

/**
 * NAT, transport, crypto, player, recorder and click callbacks all land on this one activity, so
 * each callback reads and writes the same fields and may run off the main thread.
 */
public class VideoActivity extends BaseActivity implements View.OnClickListener,
        OnDateReceiveListener, OnStatisticListener, RouterCrossListener,
        BaseMediaPlayer.OnMediaEventChangedListener, ViewMediaController.SdardStateCallback,
        OnDataOutputListener, OnDataSendListener, EndeCryptCallback {

    public static final String TAG = "Video";
    /**
     * Intent extra keys: the position, type, serial number and device kind are read in
     * inItIntentData, and the same keys are passed on to the settings screen.
     */
    public static String IPC_TYPE = "cameraType";
    public static String IPC_POS = "position";
    public static String IPC_PATH = "curPath";
    public static String UPNP_SUCCESS = "upnp_sucess";
    public static String IPC_SN = "sn";
    public static String IPC_DKIND = "device_kind";
    public static String IPC_LOCATION = "device_state";
    /**
     * Key under which the activity registers itself with Contants.addActivity.
     */
    public static String ACTIVITY_KEY = TAG;
    private int position;
    private String cameraType;
    private String sn;
    private int deviceKind;
    private Context context;
    private ImageButton nightColor, videoRecord, snapShot, voice, videoRecord_land, snapShot_land,
            nightColor_land, voice_land;
    private WifiUtil mWifiUtil;
    private ImageView resolution, resolution_land, left_iv, left_iv_land, goto_land, goto_land_land,
            camera_setting, camera_event, back_iv;
    private LinearLayout record_timer;
    private DialogTitleView mDialogTitleView;
    private TextView title, hourTxt, minTxt, secTxt, title_land, nat_type, video_type, video_bit;
    /**
     * When true, the nat_type, video_type and video_bit text views show each connection stage and
     * the stream statistics; onCreate forces it to false.
     */
    private boolean debug = false;
    private FrameLayout talk_layout, video_main_bg;
    /**
     * Relay state for the stream; its enum mirrors NatType.
     */
    private RelayType relayType = RelayType.NONE;
    private NatType natType = NatType.NONE;
    private View viewLand;
    private RelativeLayout layout;
    private LinearLayout last_port;
    /**
     * Last non-zero cross status from onCrossResponse, kept in a field so the UI-thread runnable
     * can choose the error message.
     */
    private int natErrorCode = -1;
    private String stream = "";
    private int hour = 0, min = 0, sec = 0;
    private ImageView audioSpeak;
    /**
     * True only until the first onResume finishes, so that resume does not try to replay a stream
     * that has not been negotiated yet.
     */
    private boolean isActivityCreate = true;
    /**
     * Stays true until the player has been started once (and again during a resolution restart);
     * the surface callbacks ignore foreground and background events while it is set.
     */
    private boolean isFirstPlay = true;
    /**
     * Set in onPause and cleared in onResume; it keeps the first decoded packet from starting
     * playback while the screen is hidden, and it freezes the inactivity timer.
     */
    private boolean isPause = false;
    /**
     * True while the five-minute timeout runnable is posted on mHandler, so repeated start calls
     * post it only once.
     */
    private boolean isTiming = false;

    /**
     * Wraps both surfaces in a SkyLightPlayerView whose callbacks reattach the player surface on
     * foreground and lock it on background, but only after the first startPlay.
     */
    private void listenerSkyLightPlayerView(SurfaceView sfaceView, GL2JNIView glSurfaceView) {
        mSkyLightPlayerView = new SkyLightPlayerView(sfaceView, glSurfaceView) {

            @Override
            public void onForgeground() {
                if (!isFirstPlay) {
                    mediaPlayer.reSetSurface(mSkyLightPlayerView);
                    Log.e(TAG, "-surfaceChanged------reSetSurface-");
                }
            }

            @Override
            public void onBackground() {
                if (!isFirstPlay) {
                    mediaPlayer.lockSurface();
                    Log.e(TAG, "-surfaceDestroyed------lockSurface-");
                }
            }
        };
    }

    /**
     * Whether TimeService is bound; bindService and unBind check it so unbindService runs once for
     * each bind.
     */
    private boolean ifBind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The setup order matters. Intent data comes first because setupPortView shows cameraType.
        // inItViewData must run before setupPortView, which reads the AudioManager it creates. The
        // player needs the surfaceView from setupPortView, and both the NAT and SKLCtt objects
        // must exist before checkNatWorkState can start a session.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Starts locked to portrait; recoverOritentationSendor at the end hands control back to
        // the sensor after 5 s.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.video_play);
        debug = false;
        inItIntentData();
        inItViewData();
        setupPortView();
        inItMediaPlayer();
        inItNatAndSocketData();
        inItCtt();
        checkNatWorkState();
        showLoading();
        recoverOritentationSendor();
    }

    /**
     * Network change callback from the base activity. On loss it tears down NAT, recording and the
     * player, cancels the 45 s timeout and shows a dialog whose OK button finishes the activity.
     * When Wi-Fi connects while the mobile-data prompt is still open, the prompt is dropped and
     * the session starts without asking.
     */
    @Override
    public void netWoarkStatus(boolean isConnect, int netType) {
        if (!isConnect) {
            releaseNat();
            if (mediaPlayer != null) {
                mediaPlayer.stopRecorder(context);
                mediaPlayer.destroy();
            }
            mHandler.removeMessages(P2P_OUTTIME_ACTION);
            Logger.d("_stream_UI:APP网络异常");
            showPlayError(getResources().getString(R.string.video_error_h));
        }
        if (isConnect && netType == NET_IS_WIFI && netTypeDialog != null && netTypeDialog.isShowing()) {
            netTypeDialog.dismiss();
            startP2PNaT();
        }
    }

    /**
     * Prompt shown on mobile data; kept so a later switch to Wi-Fi can dismiss it.
     */
    Dialog netTypeDialog = null;

    /**
     * On mobile data the user must confirm first: callback type 1 starts the session and any other
     * type finishes the activity. Wi-Fi starts at once, and any other network type starts nothing
     * here.
     */
    private void checkNatWorkState() {
        int mNetType = getNetWorkType();
        if (mNetType == NET_IS_MOBILE) {
            netTypeDialog = ToastWidget.showMssageDialog(this,
                    getResources().getString(R.string.carrier_network),
                    getResources().getString(R.string.right),
                    getResources().getString(R.string.cancel),
                    new ToastWidget.DialogOnClickCallBack() {

                        @Override
                        public void onClick(int type) {
                            if (type == 1) {
                                startP2PNaT();
                            } else {
                                finish();
                            }
                        }
                    });
        } else if (mNetType == NET_IS_WIFI) {
            startP2PNaT();
        }
    }

    /**
     * Asks for server info and arms P2P_OUTTIME_ACTION for P2P_FAIL (45000 ms); that message ends
     * the session if no stream path exists by then.
     */
    private void startP2PNaT() {
        if (debug)
            video_type.setText("UI初始化完成");
        getAppServerInfro(sn);
        mHandler.sendEmptyMessageDelayed(P2P_OUTTIME_ACTION, P2P_FAIL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        surfaceView.dispatchWindowVisibilityChanged(SurfaceView.VISIBLE);
        isPause = false;
        // Paired with unregisterReceiver in onPause, so the recording timer only updates the
        // labels while visible.
        registerReceiver(receiver, filter);
        // A later resume restarts the player when a UDP path already exists and nothing is
        // playing, unless the timeout dialog is open.
        if (!isActivityCreate) {
            if (!TextUtils.isEmpty(curPath)) {
                if (outTimedialog != null && outTimedialog.isShowing()) {
                    return;
                } else {
                    if (!mediaPlayer.isPlaying()) {
                        Log.d(TAG, "!mediaPlayer.isPlaying()-------------rePlayVideo");
                        rePlayVideo();
                    }
                }
            }
            mediaPlayer.setMute(false);
            adjustVolume(isMute);
        }
        isActivityCreate = false;
    }

    /**
     * Rebuilds the native player and attaches the listeners again, because releaseVideo clears
     * them. It then starts playing curPath and clears isFirstPlay so the surface callbacks become
     * active.
     */
    private void rePlayVideo() {
        showLoading();
        mediaPlayer.intItMediaPlayer();
        mediaPlayer.setOnMediaEventChangedListener(this);
        mediaPlayer.setSdardStateCallback(this);
        surfaceView.dispatchWindowVisibilityChanged(SurfaceView.VISIBLE);
        mediaPlayer.startPlay(curPath, mSkyLightPlayerView);
        isFirstPlay = false;
    }

    /**
     * Detaches both listeners before destroy and logs how long destroy takes in milliseconds.
     */
    private void releaseVideo() {
        mediaPlayer.setOnMediaEventChangedListener(null);
        mediaPlayer.setSdardStateCallback(null);
        long s = System.currentTimeMillis();
        Logger.d("开始销毁播放器，开始时间：" + s);
        mediaPlayer.destroy();
        long e = System.currentTimeMillis();
        Logger.d("销毁播放器结束时间：" + System.currentTimeMillis());
        Logger.d("销毁播放器耗时时间：" + (e - s));
    }

    /**
     * Viewing limit of 300000 ms; after it, OutTimeVideoRunable shows the warning dialog.
     */
    private static final long OUTTIME_VIDEO = 5 * 60 * 1000;// 5分钟

    /**
     * Marks NAT as in progress. A cached severInfo, loaded in inItViewData, skips the HTTP
     * request. Otherwise status code "0" stores the result, and any other code or a failed request
     * sets FAIL and shows an error dialog.
     */
    private void getAppServerInfro(String sn) {
        natType = NatType.P2PING;
        if (severInfo != null)
            startDoNat();
        else {
            if (debug)
                video_type.setText("P2P Nat信息请求中");
            mIipcDevice.appGetServerInfo(Contants.HTTP_CLOUD_URL,
                    new ResponseCallBack<QuerySeverInfo>() {

                        @Override
                        public void onResponse(boolean success,
                                QuerySeverInfo result) {
                            if (success && result != null) {
                                if (result.getmResponseStatus()
                                        .getStatusCode().equals("0")) {
                                    if (debug)
                                        video_type.setText("P2P Nat信息返回成功");
                                    severInfo = result;
                                    // resolve the P2P host name off the UI thread
                                    new Thread(new Runnable() {

                                        @Override
                                        public void run() {
                                            // Replaces the host with its resolved IP only when
                                            // resolution returns text, caches the updated info,
                                            // then posts VIDEO_START_NAT so startDoNat runs on the
                                            // handler's thread.
                                            String p2pHost = severInfo
                                                    .getP2pHost();
                                            String ip = HttpUtils
                                                    .getInetAddressIP(p2pHost);
                                            Log.d("p2phost", "P2Phost--- IP------------->" + ip);
                                            if (!TextUtils.isEmpty(ip)) {
                                                severInfo.setP2pHost(ip);
                                            }
                                            mCache.put(Contants.SERVER_INFRO__KEY,
                                                    severInfo);
                                            handler.sendEmptyMessage(VIDEO_START_NAT);
                                        }
                                    }).start();

                                } else {
                                    if (debug)
                                        video_type.setText("P2P Nat信息返回失败");
                                    natType = NatType.FAIL;
                                    Logger.d("_stream_UI:APP获取不到服务器信息");
                                    showPlayError(getResources().getString(R.string.some_issue));
                                }
                            } else {
                                Logger.d("_stream_UI:APP获取不到服务器信息");
                                if (debug)
                                    video_type.setText("网络异常P2P Nat信息网络响应失败");
                                natType = NatType.FAIL;
                                showPlayError(getResources().getString(R.string.video_error_h));
                            }
                        }
                    });
        }
    }

    /**
     * Ports arrive as strings; Integer.parseInt throws NumberFormatException if either is not
     * numeric.
     */
    private void startDoNat() {
        String p2pHost = severInfo.getP2pHost();
        String p2pPort = severInfo.getP2pPort();
        String stunHost = severInfo.getStunHost();
        String stunPort = severInfo.getStunPort();
        doNatForVideo(sn, p2pHost, Integer.parseInt(p2pPort), stunHost,
                Integer.parseInt(stunPort));
    }

    /**
     * Does nothing once releaseNat has cleared sklNat. The server endpoints, app id and camera
     * serial are all set before start(), the receive and detection listeners are added right after
     * it, and SKLCtt is started only if it is not already running.
     */
    private void doNatForVideo(String sn, String p2pHost, int p2pPort, String stunHost,
            int stunPort) {
        if (debug)
            video_type.setText("P2P打洞中");
        if (sklNat != null) {
            sklNat.setP2pServer(p2pHost, p2pPort);
            sklNat.setStunServer(stunHost, stunPort);
            Logger.d("appuuid--->" + Contants.PHONE_DEVICEID);
            sklNat.setAppUuid(appUUid);
            sklNat.setIpcUuid(sn);
            // Attempt count passed to SklNat as 0.
            sklNat.setAttemptTimes(0);
            sklNat.start();
            sklNat.addDateReceiveListener(this);
            sklNat.addNatDetectionListener(mOnNatDetectionListener);
            if (!mSKLCtt.isRunning()) {
                mSKLCtt.start();
            }
        }
    }

    @Override
    public void onCrossResponse(NatCrossMessage msg) {
        // Status 0 cancels both timeout messages and posts PLAY_VIDEO_SUCCESS, which loads night
        // mode and resolution; the video itself starts only when the first decoded packet arrives.
        if (msg.getStatusCode() == 0) {
            Log.d(TAG, "Nat -- Success");
            natType = NatType.SUCCESS;
            mHandler.removeMessages(P2P_OUTTIME_ACTION);
            mHandler.removeMessages(VIDEO_PLAY_FIAL);
            mHandler.sendEmptyMessage(PLAY_VIDEO_SUCCESS);
            if (debug)
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        video_type.setText("NAT打洞成功");
                    }
                });
        } else {
            Log.d(TAG, "Nat fail --ErrorCode=" + msg.getStatusCode() + "&&ErrorString="
                    + msg.getStatusStr());
            natErrorCode = msg.getStatusCode();
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (debug)
                        video_type.setText("P2P打洞失败");
                    // Status 41 shows the stream_issue message and status 10 shows
                    // device_not_online; both cancel the timeout and release NAT. Any other status
                    // only logs and leaves NAT running, and the 45 s timeout still covers it.
                    if (natErrorCode == 41) {
                        Logger.d("_stream_UI:打洞失败");
                        if (debug)
                            video_type.setText("P2P打洞失败,实时流被占用");
                        mHandler.removeMessages(P2P_OUTTIME_ACTION);
                        showPlayError(getResources().getString(R.string.stream_issue));
                        releaseNat();
                    } else if (natErrorCode == 10) {
                        Logger.d("_stream_UI:打洞失败");
                        if (debug)
                            video_type.setText("P2P打洞失败,设备不在线");
                        mHandler.removeMessages(P2P_OUTTIME_ACTION);
                        showPlayError(getResources().getString(R.string.device_not_online));
                        releaseNat();
                    } else {
                        Log.e(TAG, "runOnUiThread-------P2P失败的情况下，继续打洞-------------");
                        if (debug)
                            video_type.setText("P2P继续打洞");
                    }
                }
            });
        }
    }

    @Override
    public void onRelayResponse(NatRelayMessage msg) {

    }

    /**
     * The channel name becomes streamType; once it is non-empty, push-to-talk audio is allowed to
     * send. Every packet is then handed to SKLCtt.
     */
    @Override
    public void onReceive(String channelName, byte[] receiveData) {
        this.streamType = channelName;
        if (debug) {
            if (!video_type.getText().toString().equals(channelName))
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        video_type.setText(streamType
                                + " | 分辨率：" + mVideoWidth + "x" + mVideoHeight);
                    }
                });
        }
        mSKLCtt.receive(channelName, receiveData);
    }

    /**
     * SKLCtt output is passed to the crypto helper with casParam, and the helper answers through
     * encrypt or decode. After releaseNat the helper is null and the output is dropped.
     */
    @Override
    public void onDataOutput(byte[] outData) {
        if (mEndeCryptHelper != null) {
            mEndeCryptHelper.uPdate(outData, outData.length, this, casParam);
        }
    }

    @Override
    public void encrypt(byte[] datas, int dLength) {
    }

    /**
     * Decoded bytes go straight to the local UDP port the player reads.
     */
    @Override
    public void decode(byte[] datas, int dLength) {
        sendVideoStream2VideoPort(datas);
    }

    private void sendVideoStream2VideoPort(byte[] receiveData) {
        try {
            if (videoSendPocket == null) {
                videoSendPocket = new DatagramPacket(receiveData, receiveData.length, mInetAddress,
                        videoPort);
                curPath = "udp://@:" + videoPort;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (!isPause) {
                            if ((outTimedialog != null && outTimedialog.isShowing())
                                    && (d_title.getText().toString() .equals(getResources()
                                            .getString(R.string.video_stop)))) {

                            } else {
                                Log.e(TAG, "-------P2P播放-----------------------pLAY");
                                if (debug)
                                    video_type.setText("播放器开始播放" + curPath);
                                surfaceView.dispatchWindowVisibilityChanged(SurfaceView.VISIBLE);
                                rePlayVideo();
                            }
                        }
                    }
                });
            } else {
                videoSendPocket.setData(receiveData);
            }
            // A null socket, left when socket creation failed, means packets are built but never
            // sent; an IOException drops the packet.
            if (videoSendSocket != null) {
                videoSendSocket.send(videoSendPocket);
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the last adjustVolume call; onResume uses it to restore sound.
     */
    private boolean isMute = true;
    /**
     * Set by snapLastFrame; sendSnapBroadcast only broadcasts when a last frame was saved.
     */
    private boolean isSnap = false;
    private FrameLayout frame;
    private AndroidVideoWindowImpl mAndroidVideoWindowImpl;
    private TextView d_title, d_content;
    private IntentFilter filter;
    private Toast mToast;
    private ImageLoading progress;
    private AudioRecordManager mAudioRecordManager;
    private AnimationDrawable animationDrawable;
    private SKLCtt mSKLCtt;
    /**
     * Channel name from the latest onReceive; empty until data has arrived.
     */
    String streamType = "";
    private EndeCryptHelper mEndeCryptHelper;
    /**
     * Parameters shared with EndeCryptHelper; inItCtt sets mode "s".
     */
    private CasParameter casParam;

    private void inItNatAndSocketData() {
        // SklNat comes from a shared instance, so listeners and settings added here live on that
        // instance.
        sklNat = SklNat.getIntsance(this.getApplicationContext());
        sklNat.addRouterCrossListener(this);
        sklNat.setChannel(IMChannel.CHANNEL.BOTH);
        try {
            // The socket is created only once. The target address comes from
            // Contants.VIDEO_LOCAL_ADDRESS if set, else the device's local IP, and checkUdpPort
            // may change the port from its default of 1234. A SocketException leaves the socket
            // null.
            if (videoSendSocket == null) {
                videoSendSocket = new MDatagramSocket();
                mInetAddress = Contants.VIDEO_LOCAL_ADDRESS != null ? Contants.VIDEO_LOCAL_ADDRESS
                        : Utility.getLocalIpAddress();
                videoPort = Utility.checkUdpPort(videoPort);
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    /**
     * SKLCtt is also shared; this activity becomes its output, send and statistic listener, and a
     * fresh crypto helper is given casParam.
     */
    private void inItCtt() {
        mSKLCtt = SKLCtt.getInstance();
        mSKLCtt.setOnDataOutputListener(this);
        mSKLCtt.setOnDataSendListener(this);
        mSKLCtt.setOnStatisticListener(this);
        mEndeCryptHelper = new EndeCryptHelper();
        casParam = new CasParameter();
        casParam.setMode("s");
        mEndeCryptHelper.setParam(casParam);
    }

    /**
     * Stops and clears NAT, SKLCtt and the crypto helper. Only onCreate creates them, so a
     * released session stays off for the life of this activity, and every callback that uses them
     * checks for null first.
     */
    private void releaseNat() {
        if (sklNat != null) {
            sklNat.stop();
            sklNat = null;
        }
        if (mSKLCtt != null) {
            mSKLCtt.stop();
            mSKLCtt = null;
        }
        mEndeCryptHelper = null;
    }

    private void inItIntentData() {
        // The string arrays give the toast text for each night mode, resolution and sound state.
        nightModeString = getResources().getStringArray(R.array.night_modes);
        resolutions = getResources().getStringArray(
                R.array.resolution_modes);
        sound_modes = getResources().getStringArray(R.array.sound_modes);
        Contants.addActivity(ACTIVITY_KEY, this);
        // Assumes the launching intent carries extras; a missing device_kind defaults to 0.
        Bundle b = getIntent().getExtras();
        this.position = b.getInt(IPC_POS);
        this.cameraType = b.getString(IPC_TYPE);
        this.sn = b.getString(IPC_SN);
        this.deviceKind = b.getInt(IPC_DKIND, 0);
    }

    /**
     * Countdown tick, 1000 ms.
     */
    private static final long TIME_COUNTDOWN = 1000;
    /**
     * Main-thread handler for the low-storage stop and the NAT start posted from the lookup
     * thread; it also runs the orientation and delayed snapshot and resolution runnables.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NO_ENOUGH_FREE_SDCARD:// no enough free sdcard
                    showToast(getResources().getString(R.string.sdcard_no_enough));
                    mediaPlayer.stopRecorder(context);
                    break;
                case VIDEO_START_NAT:// doNat
                    startDoNat();
                    break;
            }
        };
    };
    /**
     * Handler for timeouts, countdown and surface resizing; it holds the activity only weakly.
     */
    public final Handler mHandler = new VideoPlayerHandler(this);

    /**
     * Gets the activity from WeakHandler and skips the message if it has been collected.
     */
    private static class VideoPlayerHandler extends WeakHandler<VideoActivity> {
        public VideoPlayerHandler(VideoActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoActivity activity = getOwner();
            if (activity == null) // WeakReference could be GC'ed early
                return;
            switch (msg.what) {
                case VIDEO_PLAY_FIAL:
                    // Acts only if NAT has not succeeded: it releases NAT and shows the generic
                    // error.
                    if (activity.natType != NatType.SUCCESS) {
                        if (activity.debug)
                            activity.video_type.setText("P2P超时打洞超时，Relay和P2P都失败");
                        activity.releaseNat();
                        activity.showPlayError(activity.getResources().getString(R.string.some_issue));
                    }
                    break;
                case PLAY_VIDEO_SUCCESS:
                    activity.inItUiCloudData();// 成功播放
                    break;
                case P2P_OUTTIME_ACTION:
                    // Fires 45 s after startP2PNaT unless onCrossResponse already removed it; an
                    // empty curPath means no decoded packet arrived, so the session is ended.
                    if (TextUtils.isEmpty(activity.curPath)) {
                        if (activity.debug)
                            activity.video_type.setText("Nat 45s超时，退出播放");
                        Logger.d("_stream_UI:无视频数据");
                        activity.releaseNat();
                        activity.showPlayError(activity.getResources().getString(
                                R.string.some_issue));
                    }
                    break;
                case COUNTDOWN:
                    // Post-decrement: the dialog opens showing "10s" and the first tick shows
                    // "10s" again. n reaches 0 on the 11th tick, about 11 s after opening, when
                    // the dialog closes, recording stops, the player is destroyed, the stopped
                    // dialog appears and the count resets to 10.
                    int n = activity.num_count--;
                    if (n == 0) {
                        activity.outTimedialog.dismiss();
                        activity.mediaPlayer.stopRecorder(activity);
                        activity.releaseVideo();
                        activity.outTimeVideo(1);
                        activity.num_count = 10;
                        activity.mHandler.removeMessages(COUNTDOWN);
                    } else {
                        activity.d_content.setText(String.format(VideoActivity.NUM_FORMATE, n));
                        activity.mHandler.sendEmptyMessageDelayed(COUNTDOWN, TIME_COUNTDOWN);
                    }
                    break;
                case SURFACE_SIZE:// surface size changed
                    activity.changeSurfaceSize();
                    break;
            }
        }
    }

    /**
     * Message ids 123 to 128 are spread over two handlers: 123 to 125 and 127 go to mHandler, and
     * 126 and 128 go to handler.
     */
    private static final int P2P_OUTTIME_ACTION = 124;
    private static final int PLAY_VIDEO_SUCCESS = 123;// 成功播放
    private static final int COUNTDOWN = 125;
    /**
     * P2P_FAIL is the 45 s delay for P2P_OUTTIME_ACTION.
     */
    private static final int P2P_FAIL = 45000;
    private static final int P2P_OUTTIME = 10000;
    /**
     * Broadcast actions shared with TimeService: the service reports time with the first, and this
     * activity starts or stops the timer with the second.
     */
    protected static final String ACTIONServiceTOActivity = "Service-Activity";
    protected static final String ACTIONActivityToService = "Activity-Service";

    private void inItViewData() {
        context = this;
        // The app id sent to SklNat is the device id from WifiUtil.
        mWifiUtil = new WifiUtil(context);
        appUUid = mWifiUtil.getDeviceId(getApplication());
        mRecoverOritentationRunable = new RecoverOritentationRunable();
        mOutTimeVideoRunable = new OutTimeVideoRunable();
        mAudioRecordManager = new AudioRecordManager();
        // Push-to-talk records at 8000 Hz, is configured for P2P NAT sending, and uses a send time
        // setting of 300.
        mAudioRecordManager.setSendTime(300);
        mAudioRecordManager.setAudioSendType(AudioRecordManager.AudioSendType.P2PNAT);
        mAudioRecordManager.setSampleRateInHz(8000);
        mAudioRecordManager.setRecordAudioCallback(mRecordAudioCallback);
        mCache = ACache.get(getApplication());
        // Loads server info cached by an earlier session, which lets getAppServerInfro skip its
        // HTTP request.
        severInfo = (QuerySeverInfo) mCache.getAsObject(Contants.SERVER_INFRO__KEY);
        // Cleared on entry; sendSnapBroadcast only sends while it is still false.
        Contants.VIDEO_ACTIVITY_ISRECEIVED = false;
        mIGeneral = GeneralInterfaceManager.getInstance(getApplication());
        mIVideoAudioChannel = VideoAudioChannelManager.getInstance(getApplication());
        mIipcDevice = IPcDeviceMananger.getInstance(getApplication());
        mISaveBitMap = BitMapSave.getInstnce(getApplication());
        am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Sets the audio mode to communication and mutes the music stream until the user turns
        // sound on.
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        adjustVolume(true);
        ifBind = false;
        // Only built here; registration happens in onResume.
        receiver = new FromServiceReceiver();
        filter = new IntentFilter();
        filter.addAction(ACTIONServiceTOActivity);
    }

    /**
     * 初始化播放器
     */
    private void inItMediaPlayer() {
        // The playback surface stays hidden until rePlayVideo or the resolution restart makes it
        // visible. resoulutionSwitch calls this again to get a fresh controller after
        // releaseVideo.
        surfaceView.dispatchWindowVisibilityChanged(SurfaceView.GONE);
        mediaPlayer = new ViewMediaController();
        mediaPlayer.setOnMediaEventChangedListener(this);
        mediaPlayer.setSdardStateCallback(this);
        String version = mediaPlayer.getVersion();
        Log.e(TAG, "xian player version : " + version);
    }

    /**
     * Replaced on each inItMediaPlayer call; null until onCreate reaches inItMediaPlayer.
     */
    private ViewMediaController mediaPlayer;

    /**
     * Looks up the portrait controls directly and the landscape controls inside viewLand, wires
     * clicks and touch, and sets up both surfaces. It then sets the initial icons from the current
     * volume, recorder state and the default resolution and night values, which are both 0.
     */
    private void setupPortView() {
        video_main_bg = (FrameLayout) findViewById(R.id.video_main_bg);
        mDialogTitleView = (DialogTitleView) findViewById(R.id.title_view_port);
        layout = (RelativeLayout) findViewById(R.id.layout_port);
        last_port = (LinearLayout) findViewById(R.id.last_port);
        audioSpeak = (ImageView) findViewById(R.id.audio_speak);
        audioSpeak.setOnTouchListener(mOnTouchListener);
        progress = (ImageLoading) findViewById(R.id.progress);
        layout.setVisibility(View.GONE);
        record_timer = (LinearLayout) findViewById(R.id.record_timer);
        videoRecord = (ImageButton) findViewById(R.id.videoRecord);
        hourTxt = (TextView) findViewById(R.id.hour);
        minTxt = (TextView) findViewById(R.id.min);
        secTxt = (TextView) findViewById(R.id.sec);
        nat_type = (TextView) findViewById(R.id.nat_type);
        video_type = (TextView) findViewById(R.id.video_type);
        video_bit = (TextView) findViewById(R.id.video_bit);
        video_type.setText(stream);
        videoRecord.setOnClickListener(this);
        goto_land = (ImageView) findViewById(R.id.goto_land_port);
        goto_land.setOnClickListener(this);
        left_iv = (ImageView) findViewById(R.id.left_iv);
        resolution = (ImageView) findViewById(R.id.resolution);
        nightColor = (ImageButton) findViewById(R.id.nightColor);
        nightColor.setOnClickListener(this);
        talk_layout = (FrameLayout) findViewById(R.id.talk_layout);
        glSurfaceView = (GL2JNIView) findViewById(R.id.main_surface);
        surfaceView = (SurfaceView) findViewById(R.id.sur_surface);
        // The SurfaceView is placed above the window and the GL view; both keep the screen on
        // while shown.
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);
        listenerSkyLightPlayerView(surfaceView, glSurfaceView);
        glSurfaceHolder = glSurfaceView.getHolder();
        surfaceHolder = surfaceView.getHolder();
        glSurfaceView.setKeepScreenOn(true);
        surfaceView.setKeepScreenOn(true);
        glSurfaceView.setOnClickListener(this);
        surfaceView.setOnClickListener(this);
        mAndroidVideoWindowImpl = new AndroidVideoWindowImpl(glSurfaceView);
        mAndroidVideoWindowImpl.init();
        // The GL surface and its AndroidVideoWindowImpl are handed to the player view together
        // with the plain surface.
        mSkyLightPlayerView.setAndroidVideoWindowImpl(mAndroidVideoWindowImpl);
        snapShot = (ImageButton) findViewById(R.id.snapShot);
        snapShot.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText(cameraType);
        camera_setting = (ImageView) findViewById(R.id.right_iv);
        camera_setting.setVisibility(View.VISIBLE);
        camera_setting.setOnClickListener(this);
        camera_event = (ImageView) findViewById(R.id.right_iv0);
        camera_event.setVisibility(View.VISIBLE);
        camera_event.setOnClickListener(this);
        voice = (ImageButton) findViewById(R.id.voice);
        voice.setOnClickListener(this);
        viewLand = findViewById(R.id.video_layout_land);
        left_iv_land = (ImageView) viewLand.findViewById(R.id.left_iv);
        title_land = (TextView) viewLand.findViewById(R.id.title);
        title_land.setText(cameraType);
        left_iv.setOnClickListener(mLiftOnClickListener);
        left_iv_land.setOnClickListener(mLiftOnClickListener);
        voice_land = (ImageButton) viewLand.findViewById(R.id.voice_land);
        voice_land.setOnClickListener(this);
        videoRecord_land = (ImageButton) viewLand.findViewById(R.id.videoRecord_land);
        videoRecord_land.setOnClickListener(this);
        snapShot_land = (ImageButton) viewLand.findViewById(R.id.snapShot_land);
        snapShot_land.setOnClickListener(this);
        nightColor_land = (ImageButton) viewLand.findViewById(R.id.nightColor_land);
        nightColor_land.setOnClickListener(this);
        resolution_land = (ImageView) viewLand.findViewById(R.id.resolution_land);
        resolution_land.setOnClickListener(this);
        goto_land_land = (ImageView) viewLand.findViewById(R.id.goto_land_land);
        ImageView audio_speak_land = (ImageView) viewLand.findViewById(R.id.audio_speak_land);
        goto_land_land.setOnClickListener(this);
        audio_speak_land.setOnTouchListener(mOnTouchListener);
        // A music volume of 0 shows the muted icons, any other level the sound-on icons.
        if (am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            voice.setImageResource(R.drawable.voice_mute_off);
            voice_land.setBackgroundResource(R.drawable.h_novoice);
        } else {
            voice.setImageResource(R.drawable.voice_mute_on);
            voice_land.setBackgroundResource(R.drawable.h_voice);
        }
        // At this point inItMediaPlayer has not run, so mediaPlayer is null and this always shows
        // the idle recording icons.
        inItRecorderView();
        setResoulution(resolutionValue);
        clickSwitchVideoRlution();
        setColorSheme(nightColorValue);
    }

    @Override
    public void onPrepare(BaseMediaPlayer mediaPlayer) {
        Log.d(TAG, "Video onPrepare");
    }

    /**
     * Stores the new video size and resizes both surfaces at once.
     */
    @Override
    public void onVideoSizeChanged(BaseMediaPlayer mediaPlayer, int videoWidth, int videoHeight) {
        Log.i(TAG, "onVideoSizeChanged-videoWidth-->" + videoWidth);
        Log.i(TAG, "onVideoSizeChanged-videoHeight-->" + videoHeight);
        mVideoHeight = videoHeight;
        mVideoWidth = videoWidth;
        changeSurfaceSize();
    }

    /**
     * Hides the spinner and starts the five-minute limit, reading the field mediaPlayer rather
     * than the parameter.
     */
    @Override
    public void onPlaying(BaseMediaPlayer mdiaPlayer) {
        Log.d(TAG, "onPlaying --" + mediaPlayer.isPlaying());
        cancelLoading();
        if (mediaPlayer.isPlaying()) {
            startVideoOutTiming(true);
        }
    }

    @Override
    public void onPaused(BaseMediaPlayer mediaPlayer) {
        Log.d(TAG, "Video onPaused");
    }

    /**
     * Starts or resumes the TimeService timer and switches the record icons to their recording
     * state.
     */
    @Override
    public void onRecording(BaseMediaPlayer mediaPlayer) {
        Log.d(TAG, "Video onRecording");
        bindService();
        recorderViewSwitch(0);
    }

    /**
     * Stops and unbinds the timer service, which resets the labels, then shows the finished toast
     * and idle icons.
     */
    @Override
    public void onRecordStop(BaseMediaPlayer mediaPlayer) {
        Log.d(TAG, "Video onRecordStop");
        stopService();
        unBind();
        showToast(getResources().getString(R.string.record_complete));
        recorderViewSwitch(1);
    }

    @Override
    public void noSdcard() {
        showToast(getResources().getString(R.string.record_fail_nosdcard));
    }

    /**
     * Goes through handler so the recorder is stopped and the toast shown on the thread that
     * created the activity.
     */
    @Override
    public void noFreeSize() {
        handler.sendEmptyMessage(NO_ENOUGH_FREE_SDCARD);
    }

    @Override
    public void onBufferingUpdate(BaseMediaPlayer mediaPlayer) {
        Log.d(TAG, "Video onBufferingUpdate");
    }

    @Override
    public void onBufferingFinish(BaseMediaPlayer mediaPlayer) {
        Log.d(TAG, "Video onBufferingFinish");
    }

    /**
     * End of stream stops the viewing limit and shows an error dialog.
     */
    @Override
    public void onCompletion(BaseMediaPlayer mediaPlayer) {
        startVideoOutTiming(false);
        showPlayError(getResources().getString(R.string.video_error_k));
        Log.d(TAG, "Video onCompletion");
    }

    @Override
    public void onError(BaseMediaPlayer mediaPlaye, String comment) {
        startVideoOutTiming(false);
        String errorString = "";
        String toastError = "";
        // comment must be a numeric string; parseInt throws on anything else.
        int errorCode = Integer.parseInt(comment);
        // Codes -1100, -1006, -1104 and 4 only raise a toast and playback continues. The codes in
        // the switch below end the session, and any other code is only logged.
        if (errorCode == -1100) {
            toastError = getResources().getString(R.string.video_error_a);
        } else if (errorCode == -1006) {
            toastError = getResources().getString(R.string.video_error_b);
        } else if (errorCode == -1104) {
            toastError = getResources().getString(R.string.video_error_c);
        } else if (errorCode == 4) {
            toastError = getResources().getString(R.string.video_error_d);
        }
        if (!TextUtils.isEmpty(toastError)) {
            if (debug) {
                if (mediaPlaye.getPlayUrl().startsWith("udp")) {
                    video_type.setText("P2P : " + toastError);
                } else {
                    video_type.setText("Relay : " + toastError);
                }
            }
            showToast(toastError);
        } else {
            Logger.d("_stream_UI:播放器错误:" + errorCode);
            switch (errorCode) {
                case -1102:
                    errorString = getResources().getString(R.string.video_error_k);
                    break;
                case -1101:
                    errorString = getResources().getString(R.string.video_error_l);
                    break;
                case -1021:
                case -1020:
                    errorString = getResources().getString(R.string.video_error_k);
                    break;
                case -1005:
                    errorString = getResources().getString(R.string.video_error_j);
                    break;
                case -1004:
                    errorString = getResources().getString(R.string.video_error_i);
                    break;
                case -1003:
                    errorString = getResources().getString(R.string.video_error_h);
                    break;
                case -1002:
                    errorString = getResources().getString(R.string.video_error_g);
                    break;
                case -1001:
                    errorString = getResources().getString(R.string.video_error_f);
                    break;
                case -1000:
                    errorString = getResources().getString(R.string.video_error_e);
                    break;
            }
            // The chosen errorString only decides that the session ends, and the dialog always
            // says connect_fail. For example "-1003" matches video_error_h, which stops recording,
            // shows connect_fail and releases NAT.
            if (!TextUtils.isEmpty(errorString)) {
                if (debug)
                    video_type.setText("播放出错 : " + errorString);
                mediaPlayer.stopRecorder(context);
                cancelLoading();
                Logger.d("_stream_UI:播放器错误");
                showPlayError(getResources().getString(R.string.connect_fail));
                releaseNat();
            }
        }
    }

    /**
     * Index 0 is shown when sound is turned on, index 1 when it is muted.
     */
    private String[] sound_modes;

    /**
     * Only -2001 (recording failure) produces a message; other codes are ignored.
     */
    @Override
    public void onErrorCode(int errorCode) {
        switch (errorCode) {
            case -2001:
                showToast(getResources().getString(R.string.record_fail));
                break;

            default:
                break;
        }
    }

    /**
     * Runs after NAT success and reads the camera's current night mode and resolution to sync the
     * icons.
     */
    private void inItUiCloudData() {
        getCurrentNightMode();
        getCurrentVideoResoulution();
    }

    /**
     * Any OK result, whatever the request code, takes a new camera name from the IPC_TYPE extra
     * and updates both titles.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            cameraType = data.getStringExtra(IPC_TYPE);
            title.setText(cameraType);
            title_land.setText(cameraType);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Volume keys are consumed here and change the music stream through addVolume; other keys go
     * to the default handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                addVolume(true);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                addVolume(false);
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    /**
     * Push-to-talk: returning true keeps the up and cancel events coming to this view.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            audioRecorder(event.getAction());
            return true;
        }
    };

    private AudioManager am;

    /**
     * Sets the mute state; when unmuting it also restores the volume stored under "ipc_volume",
     * where a stored -1 means half of the maximum. With a maximum of 15 that gives 7 by integer
     * division.
     */
    private void adjustVolume(boolean mute) {
        am.setStreamMute(AudioManager.STREAM_MUSIC, mute);
        if (!mute) {
            int volume = SharedPreferenceManager.getInt(context, "ipc_volume");
            if (volume == -1) {
                am.setStreamVolume(AudioManager.STREAM_MUSIC,
                        am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2,
                        0);
            } else {
                am.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
                        0);
            }
            isMute = false;
        } else {
            isMute = true;
        }
    }

    /**
     * Unmutes the music stream 200 ms after onPause has muted the player.
     */
    private void recoverVolume() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                am.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
        }, 200);
    }

    /**
     * Unmutes, steps the volume one notch with the system UI shown, saves the result so
     * adjustVolume can restore it, and updates the icon for the current orientation.
     */
    private void addVolume(boolean add) {
        am.setStreamMute(AudioManager.STREAM_MUSIC, false);
        if (add)
            am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);
        else
            am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
        int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        SharedPreferenceManager.saveInt(context, "ipc_volume", volume);
        Configuration newConfig = getResources().getConfiguration();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0)
                voice_land.setBackgroundResource(R.drawable.h_novoice);
            else
                voice_land.setBackgroundResource(R.drawable.h_voice);
        } else {
            if (am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0)
                voice.setImageResource(R.drawable.voice_mute_off);
            else
                voice.setImageResource(R.drawable.voice_mute_on);
        }
    }

    /**
     * Back arrow: in landscape it returns to portrait and re-enables the sensor after 5 s; in
     * portrait it ends the activity and saves the last frame as the camera's thumbnail.
     */
    View.OnClickListener mLiftOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Configuration newConfig = getResources().getConfiguration();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                recoverOritentationSendor();
            } else {
                finish();
                snapLastFrame();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // While push-to-talk is held, audioRecorder disables left_iv, so back is ignored.
        if (left_iv.isEnabled()) {
            Configuration newConfig = getResources().getConfiguration();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                recoverOritentationSendor();
            } else {
                snapLastFrame();
                finish();
                super.onBackPressed();
            }
        }
    }

    /**
     * Removes any pending runnable before posting so only the latest 5000 ms delay hands
     * orientation back to the sensor.
     */
    private void recoverOritentationSendor() {
        handler.removeCallbacks(mRecoverOritentationRunable);
        handler.postDelayed(mRecoverOritentationRunable, 5000);
    }

    /**
     * Cancels the pending sensor restore and locks the current orientation while the talk button
     * is held.
     */
    private void fixedOritentation() {
        handler.removeCallbacks(mRecoverOritentationRunable);
        Configuration newConfig = getResources().getConfiguration();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onClick(View v) {
        Configuration newConfig = getResources().getConfiguration();
        switch (v.getId()) {
            case R.id.right_iv0:
                Intent eintent = new Intent();
                eintent.setClass(context, EventPageActivity.class);
                eintent.putExtra(IPC_TYPE, cameraType);
                eintent.putExtra("ipc_sn", sn);
                startActivity(eintent);
                break;
            case R.id.right_iv:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString(IPC_TYPE, cameraType);
                bundle.putString(IPC_SN, sn);
                bundle.putInt(IPC_DKIND, deviceKind); // device_kind
                intent.setClass(context, CameraSettings.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, IPC_NAME_REQUEST_CODE);
                break;
            case R.id.voice_land:
            case R.id.voice:
                // The icon state follows the actual stream volume: 0 turns sound on, anything else
                // mutes, and both portrait and landscape icons are updated.
                if (am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    adjustVolume(false);
                    voice.setImageResource(R.drawable.voice_mute_on);
                    voice_land.setBackgroundResource(R.drawable.h_voice);
                    showToast(sound_modes[0]);// 0 open--1 close
                } else {
                    adjustVolume(true);
                    voice.setImageResource(R.drawable.voice_mute_off);
                    voice_land.setBackgroundResource(R.drawable.h_novoice);
                    showToast(sound_modes[1]);// 0 open--1 close
                }
                break;
            case R.id.videoRecord_land:
            case R.id.videoRecord:
                mediaPlayer.videoRecord(context);
                break;
            case R.id.snapShot_land:
            case R.id.snapShot:
                snapShot();
                break;
            case R.id.nightColor_land:
            case R.id.nightColor:
                // Cycles 0 → 1 → 2 → 0 through nightMode, so from 2 ("night") the next is 0
                // ("auto"), and the choice is sent at once.
                nightColorValue = (nightColorValue + 1) % 3;
                nightModeSwitch(nightColorValue);
                break;
            case R.id.resolution_land:
            case R.id.resolution:
                // Toggles between 0 (1280 wide) and 1 (640 wide) and restarts the stream at the
                // new size.
                resolutionValue = (resolutionValue + 1) % 2;
                resoulutionSwitch(resolutionValue);
                break;
            case R.id.goto_land_land:
            case R.id.goto_land_port:
                // Flips orientation by request; the sensor takes over again 5 s later.
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                else
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                recoverOritentationSendor();
                break;
            case R.id.main_surface:
            case R.id.sur_surface:
                // A tap on the video toggles the overlay controls of the current orientation.
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (viewLand.getVisibility() == View.VISIBLE)
                        viewLand.setVisibility(View.GONE);
                    else
                        viewLand.setVisibility(View.VISIBLE);
                } else {
                    if (layout.getVisibility() == View.VISIBLE)
                        layout.setVisibility(View.GONE);
                    else
                        layout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Request code for the settings screen; its result renames the camera in onActivityResult.
     */
    public static final int IPC_NAME_REQUEST_CODE = 101;
    private static final String VIDEO_RTSP = "RTSP";
    private static final String VIDEO_RTMP = "RTMP";

    /**
     * Both snapshot buttons stay disabled only while the synchronous captureSnap runs. The file
     * name is a timestamp with ".png" under the SD-card picture folder, and the folder is created
     * if missing.
     */
    private void snapShot() {
        showLoading();
        snapShot.setEnabled(false);
        snapShot_land.setEnabled(false);
        File fd = new File(BitmapUtils.getSDPath(), Contants.PACTURE_PC);
        if (!fd.exists()) {
            fd.mkdirs();
        }
        String fileName = new StringBuilder(String.valueOf(TimeUtil
                .getCurrentTime(TimeUtil.FORMATE_YM_HM_FOUR_SSS))).append(".png").toString();
        final String url = new StringBuilder(String.valueOf(BitmapUtils.getSDPath()))
                .append(Contants.PACTURE_PC).append(fileName).toString();
        int snap = mediaPlayer.captureSnap(url);
        // A return of 0 means success. The success toast and the media scan, which makes the file
        // visible to gallery apps, follow 500 ms later; any other value fails at once.
        if (snap == 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancelLoading();
                    showToast(getResources().getString(R.string.snap_shot_suc));
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                            .parse("file:///" + url)));
                }
            }, 500);
        } else {
            cancelLoading();
            showToast(getResources().getString(R.string.snap_shot_fail));
        }
        snapShot.setEnabled(true);
        snapShot_land.setEnabled(true);
    }

    /**
     * Night-mode toast texts, indexed like nightMode.
     */
    private String[] nightModeString;

    private void saveSnapImage(final String url) {
        final ImageFetcher mImageFetcher = SharedImageFetcher.getNewFetcher(this, 1);
        BaseImageFetchTask task = mImageFetcher.getBaseTask(url);
        task.setListener(new ImageFetchListener() {
            @Override
            public void OnComplete(int status) {
                if (status == 0) {
                    Bitmap filePath = mImageFetcher.getImageCache()
                            .getBitmapFromDiskCache(url);
                    String fileName = TimeUtil.getCurrentTime(TimeUtil.FORMATE_YM_HM_FOUR_SSS);
                    File fd = new File(BitmapUtils.getSDPath(), Contants.PACTURE_PC);
                    if (!fd.exists()) {
                        fd.mkdirs();
                    }
                    if (filePath != null) {
                        boolean saveOK = mISaveBitMap.saveBitMapToInventory(filePath, fileName,
                                "png");
                        if (saveOK) {
                            showToast(getResources().getString(R.string.snap_shot_suc));
                        } else {
                            showToast(getResources().getString(R.string.snap_shot_fail));
                        }
                    } else {
                        showToast(getResources().getString(R.string.snap_shot_fail));
                    }
                    mImageFetcher.getImageCache().removeCachedFile(url);
                } else {
                    showToast(getResources().getString(R.string.snap_shot_fail));
                }
            }
        });
        mImageFetcher.loadImage(task, new TextView(this));
    }

    /**
     * Saves the current frame as <serial>.png, replacing the previous one, and records the outcome
     * in isSnap for sendSnapBroadcast.
     */
    private void snapLastFrame() {
        File fd = new File(BitmapUtils.getSDPath(), Contants.PACTURE_PC);
        if (!fd.exists()) {
            fd.mkdirs();
        }
        String fileName = new StringBuilder(String.valueOf(sn)).append(".png").toString();
        String url = new StringBuilder(String.valueOf(BitmapUtils.getSDPath()))
                .append(Contants.PACTURE_PC).append(fileName).toString();
        int snap = mediaPlayer.captureSnap(url);
        if (snap == 0) {
            isSnap = true;
            Logger.d("截取最后一帧成功");
        } else {
            isSnap = false;
            Logger.d("截取最后一帧失败");
        }
    }

    /**
     * Asks TimeService to stop counting through the shared broadcast action; the binding itself is
     * left in place.
     */
    protected void stopService() {
        Intent intentStart = new Intent();
        intentStart.putExtra("StartOrNot", false);
        intentStart.setAction(ACTIONActivityToService);
        sendBroadcast(intentStart);
    }

    /**
     * Only acts while bound: it stops the timer, resets the labels to 00, hides the timer row and
     * unbinds.
     */
    protected void unBind() {
        if (ifBind == true) {
            Intent intentStart = new Intent();
            intentStart.putExtra("StartOrNot", false);
            intentStart.setAction(ACTIONActivityToService);
            sendBroadcast(intentStart);
            hourTxt.setText("00");
            minTxt.setText("00");
            secTxt.setText("00");
            record_timer.setVisibility(View.GONE);
            ifBind = false;
            unbindService(conn);
        }
    }

    /**
     * Both callbacks are empty; the binding is only used to create TimeService and keep it alive.
     */
    private ServiceConnection conn = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        public void onServiceDisconnected(ComponentName name) {
        }

    };

    /**
     * Shows the timer row. The first call binds with BIND_AUTO_CREATE and marks ifBind before the
     * connection completes; later calls only broadcast a start to the already bound service.
     */
    protected void bindService() {
        record_timer.setVisibility(View.VISIBLE);
        if (ifBind == false) {
            Intent intent = new Intent(this, TimeService.class);
            bindService(intent, conn, Context.BIND_AUTO_CREATE);
            ifBind = true;
        } else {
            Intent intentStart = new Intent();
            intentStart.putExtra("StartOrNot", true);
            intentStart.setAction(ACTIONActivityToService);
            sendBroadcast(intentStart);
        }
    }

    private FromServiceReceiver receiver;

    /**
     * Receives elapsed recording time from TimeService; missing keys count as 0.
     */
    private class FromServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle1 = intent.getExtras();
            hour = bundle1.getInt("hour", 0);
            min = bundle1.getInt("min", 0);
            sec = bundle1.getInt("sec", 0);
            updateTime();
        }
    }

    /**
     * Pads each unit to two digits, so 7 becomes "07" and 12 stays "12".
     */
    private void updateTime() {
        if (hour < 10) {
            hourTxt.setText("0" + hour);
        } else {
            hourTxt.setText(new StringBuilder(String.valueOf(hour)).toString());
        }
        if (min < 10) {
            minTxt.setText("0" + min);
        } else {
            minTxt.setText(new StringBuilder(String.valueOf(min)).toString());
        }
        if (sec < 10) {
            secTxt.setText("0" + sec);
        } else {
            secTxt.setText(new StringBuilder(String.valueOf(sec)).toString());
        }
    }

    /**
     * Syncs the timer row and record icons with the player's recording state.
     */
    private void inItRecorderView() {
        if (mediaPlayer != null && mediaPlayer.isRecording()) {
            record_timer.setVisibility(View.VISIBLE);
            updateTime();
            recorderViewSwitch(0);
        } else {
            record_timer.setVisibility(View.GONE);
            recorderViewSwitch(1);
        }
    }

    /**
     * 0 shows the recording icons and 1 the idle ones; other values change nothing.
     */
    private void recorderViewSwitch(int status) {
        switch (status) {
            case 0:
                videoRecord_land.setImageResource(R.drawable.h_recording_pause);
                videoRecord.setImageResource(R.drawable.record_stop);
                break;
            case 1:
                videoRecord_land.setImageResource(R.drawable.h_recording);
                videoRecord.setImageResource(R.drawable.record);
                break;
        }
    }

    private GL2JNIView glSurfaceView = null;
    private SurfaceView surfaceView = null;
    private SurfaceHolder glSurfaceHolder = null;
    private SurfaceHolder surfaceHolder = null;
    /**
     * Index into nightMode and px respectively; both are changed by clicks and by the camera's
     * reported values.
     */
    private int nightColorValue = 0;
    private int resolutionValue = 0;
    /**
     * Filter type strings sent to the camera and matched against its reply; the order must match
     * setColorSheme's cases.
     */
    private String[] nightMode = {
            "auto", "day", "night"
    };
    private String[] resolutions;
    /**
     * Widths matched against the camera's reported width: index 0 is 1280 (HD) and index 1 is 640
     * (SD), as resoulutionSwitch sends them.
     */
    private String[] px = {
            "1280", "640"
    };
    /**
     * Null until the first decoded packet sets the UDP path; the timeout and resume checks use
     * TextUtils.isEmpty on it.
     */
    private String curPath = null;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Sample aspect ratio stored by setSurfaceSize; changeSurfaceSize does not use it.
     */
    private int mSarNum;
    private int mSarDen;
    private SkyLightPlayerView mSkyLightPlayerView;

    private void changeSurfaceSize() {
        // Swaps the decor width and height if they disagree with the reported orientation, and
        // stops early if either is 0.
        int dw = getWindow().getDecorView().getWidth();
        int dh = getWindow().getDecorView().getHeight();
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if ((dw > dh && isPortrait) || (dw < dh && !isPortrait)) {
            int d = dw;
            dw = dh;
            dh = d;
        }

        if (dw * dh == 0)
            return;
        float density = getResources().getDisplayMetrics().density;
        // The video width is scaled by screen density: a 1280x720 video has ar 1280/720 ≈ 1.78 at
        // density 1 and 2560/720 ≈ 3.56 at density 2.
        double ar;
        if (density == 1.0) {
            double vw = mVideoWidth;
            ar = (double) mVideoWidth / mVideoHeight;
        } else {
            double vw = mVideoWidth * density;
            ar = vw / mVideoHeight;
        }
        double dar = (double) dw / dh;
        // Only SURFACE_FILL and SURFACE_16_9 are ever assigned to mCurrentSize, and neither reads
        // the computed ar, so a video height of 0 before the first size callback does not reach
        // the layout. With 16:9 on a 1080x1920 portrait decor, dar 0.5625 is below 1.78, so dh =
        // (int)(1080 / 1.78) = 607 and dw stays 1080.
        switch (mCurrentSize) {
            case SURFACE_BEST_FIT:
                if (dar < ar)
                    dh = (int) (dw / ar);
                else
                    dw = (int) (dh * ar);
                break;
            case SURFACE_FIT_HORIZONTAL:
                dh = (int) (dw / ar);
                break;
            case SURFACE_FIT_VERTICAL:
                dw = (int) (dh * ar);
                break;
            case SURFACE_FILL:
                break;
            case SURFACE_16_9:
                ar = 16.0 / 9.0;
                if (dar < ar)
                    dh = (int) (dw / ar);
                else
                    dw = (int) (dh * ar);
                break;
            case SURFACE_4_3:
                ar = 4.0 / 3.0;
                if (dar < ar)
                    dh = (int) (dw / ar);
                else
                    dw = (int) (dh * ar);
                break;
            case SURFACE_ORIGINAL:
                dh = mVideoHeight;
                dw = mVideoWidth;
                break;
        }
        // The buffers of both surfaces keep the video's pixel size while their layout is scaled to
        // dw by dh.
        glSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
        ViewGroup.LayoutParams lp = glSurfaceView.getLayoutParams();
        lp.width = dw;
        lp.height = dh;
        glSurfaceView.setLayoutParams(lp);
        glSurfaceView.invalidate();
        surfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
        ViewGroup.LayoutParams lpp = surfaceView.getLayoutParams();
        lpp.width = dw;
        lpp.height = dh;
        surfaceView.setLayoutParams(lpp);
        surfaceView.invalidate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // The timer must be stopped before isPause is set, because startVideoOutTiming ignores
        // calls while paused.
        startVideoOutTiming(false);
        isPause = true;
        cancenlToast();
        // Stops recording, mutes the player, unmutes the stream 200 ms later and hides the
        // surface.
        unregisterReceiver(receiver);
        mediaPlayer.stopRecorder(context);
        mediaPlayer.setMute(true);
        recoverVolume();
        surfaceView.dispatchWindowVisibilityChanged(SurfaceView.GONE);
    }

    /**
     * Stops the spinner and shows the error dialog, whose OK button finishes the activity.
     */
    private void showPlayError(final String errStr) {
        cancelLoading();
        showIssonDialog(errStr);
    }

    private void showLoading() {
        if (progress != null)
            progress.startAnimateLoading();
    }

    private void cancelLoading() {
        if (progress != null)
            progress.stopAnimateLoading();
    }

    /**
     * Formats a duration, dropping the hour part when it is zero. 3725000 ms gives 3725 s, which
     * is 1 h 2 min 5 s, shown as "1:02:05"; 65000 gives "1:05"; a negative input gets a leading
     * "-".
     */
    public static String millisToString(long millis) {
        boolean negative = millis < 0;
        millis = Math.abs(millis);
        millis /= 1000;
        int sec = (int) (millis % 60);
        millis /= 60;
        int min = (int) (millis % 60);
        millis /= 60;
        int hours = (int) millis;
        String time;
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        format.applyPattern("00");
        if (millis > 0) {
            time = (negative ? "-" : "") + hours + ":" + format.format(min) + ":"
                    + format.format(sec);
        } else {
            time = (negative ? "-" : "") + min + ":" + format.format(sec);
        }
        return time;
    }

    private IGeneral mIGeneral;
    private IVideoAudioChannel mIVideoAudioChannel;
    private IipcDevice mIipcDevice;
    private ISaveBitMap mISaveBitMap;

    /**
     * 获取当前摄像机的夜视模式
     */
    private void getCurrentNightMode() {
        // Reads video input channel "0" from the camera. A filter type found in nightMode updates
        // the index and the icon; an unknown type or a failed request leaves both unchanged.
        mIVideoAudioChannel.getVideoInPutChannel("0", Contants.appRemoteUrl(sn),
                new ResponseCallBack<VideoInputChannel>() {
                    @Override
                    public void onResponse(boolean success, VideoInputChannel result) {
                        if (success && result != null) {
                            String nightMd = result.getDayNightFilter().getDayNightFilterType();
                            for (int i = 0; i < nightMode.length; i++) {
                                if (nightMode[i].equals(nightMd)) {
                                    nightColorValue = i;
                                    setColorSheme(nightColorValue);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 设置当前夜视模式
     */
    private void nightModeSwitch(final int value) {
        // Disables both night buttons until the camera answers, then re-enables them whatever the
        // result. The request always targets channel "0" with version "1.0" and input port "8080".
        showLoading();
        nightColor.setEnabled(false);
        nightColor_land.setEnabled(false);
        final VideoInputChannel mVideoInputChannel = new VideoInputChannel();
        mVideoInputChannel.setId("0");
        mVideoInputChannel.setVersion("1.0");
        mVideoInputChannel.setInputPort("8080");
        DayNightFilter dayNightFilte = new DayNightFilter();
        dayNightFilte.setDayNightFilterType(nightMode[value]);
        mVideoInputChannel.setDayNightFilter(dayNightFilte);
        mIVideoAudioChannel.setVideoInPutChannel("0", Contants.appRemoteUrl(sn),
                mVideoInputChannel, new ResponseCallBack<ResponseStatus>() {
                    @Override
                    public void onResponse(boolean success, ResponseStatus result) {
                        cancelLoading();
                        if (success && result != null) {
                            // Status "0" confirms the change; any other status or a failed request
                            // toasts night_fail.
                            if (result.getStatusCode().equals("0")) {
                                setColorSheme(nightColorValue);
                                showToast(nightModeString[value]);
                            } else {
                                showToast(getResources().getString(R.string.night_fail)); // nightModeFail
                            }
                        } else {
                            showToast(getResources().getString(R.string.night_fail));
                        }
                        nightColor.setEnabled(true);
                        nightColor_land.setEnabled(true);
                    }
                });
    }

    /**
     * 0 shows the auto icons, 1 the off icons (nightMode "day") and 2 the on icons ("night").
     */
    private void setColorSheme(int value) {
        switch (value) {
            case 0:
                nightColor.setImageResource(R.drawable.night_auto);
                nightColor_land.setBackgroundResource(R.drawable.h_night_auto);
                break;
            case 1:
                nightColor.setImageResource(R.drawable.night_off);
                nightColor_land.setBackgroundResource(R.drawable.h_night_off);
                break;
            case 2:
                nightColor.setImageResource(R.drawable.night_on);
                nightColor_land.setBackgroundResource(R.drawable.h_night_on);
                break;
        }
    }

    /**
     * Enables the resolution buttons for both orientations.
     */
    private void clickSwitchVideoRlution() {
        resolution.setOnClickListener(this);
        resolution_land.setOnClickListener(this);
    }

    /**
     * Reads the streaming channel, maps its width to an index in px, keeps the current index on no
     * match or failure, and updates the icon in every case.
     */
    private void getCurrentVideoResoulution() {
        mIVideoAudioChannel.getVideoChannelInfroById(Contants.appRemoteUrl(sn), "0",
                new ResponseCallBack<StreamingChannel>() {
                    @Override
                    public void onResponse(boolean success, StreamingChannel result) {
                        if (success && result != null) {
                            for (int i = 0; i < px.length; i++) {
                                int vWidth = result.getVideo().getVideoResolutionWidth();
                                if (px[i].equals(Integer.toString(vWidth))) {
                                    resolutionValue = i;
                                }
                            }
                        }
                        setResoulution(resolutionValue);
                    }
                });
    }

    private void resoulutionSwitch(final int value) {
        // Disables both resolution buttons until the camera answers.
        resolution.setEnabled(false);
        resolution_land.setEnabled(false);
        StreamingChannel schannel = new StreamingChannel();
        schannel.setVersion("1.0");
        schannel.setId("1");
        schannel.setChannelName("input1");
        schannel.setEnabled("true");
        Transport tst = new Transport();
        ControlProtocolList cp = new ControlProtocolList();
        List<ControlProtocolList.ControlProtocol> clist = new ArrayList<ControlProtocolList.ControlProtocol>();
        ControlProtocolList.ControlProtocol c = new ControlProtocolList.ControlProtocol();
        // A single control protocol entry with transport "PUSH_TS_RTP_TCP".
        c.setStreamingTransport("PUSH_TS_RTP_TCP");
        clist.add(c);
        cp.setControlProtocolList(clist);
        tst.setControlProtocolList(cp);
        schannel.setTransport(tst);
        Video v = new Video();
        v.setEnabled("true");
        v.setVideoInputChannelID("1");
        v.setVideoCodecType("H.264");
        // 0 requests 1280x720 H.264 at bit rate "512" and 25 fps; any other value requests 640x480
        // at "256" and 15 fps.
        if (value == 0) {
            v.setVideoResolutionWidth(1280);
            v.setVideoResolutionHeight(720);
            v.setConstantBitRate("512");
            v.setMaxFrameRate(25);
        } else {
            v.setVideoResolutionWidth(640);
            v.setVideoResolutionHeight(480);
            v.setConstantBitRate("256");
            v.setMaxFrameRate(15);
        }
        schannel.setVideo(v);
        showLoading();
        // Stops recording and destroys the player before the request. isFirstPlay is reset so
        // surface events are ignored while no player is active.
        mediaPlayer.stopRecorder(context);
        releaseVideo();
        isFirstPlay = true;
        mIVideoAudioChannel.setVideoChannelInfro(Contants.appRemoteUrl(sn), "0", schannel,
                new ResponseCallBack<ResponseStatus>() {
                    @Override
                    public void onResponse(final boolean success, final ResponseStatus result) {
                        // One second after the camera answers, a fresh player restarts on the
                        // existing curPath whether or not the change succeeded; the icon only
                        // changes on status "0".
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (success && result != null) {
                                    if (result.getStatusCode().equals("0")) {
                                        setResoulution(value);
                                        showToast(resolutions[value]);
                                    } else {
                                        showToast(getResources()
                                                .getString(R.string.select_hd_s));
                                    }
                                } else {
                                    showToast(getResources().getString(
                                            R.string.select_hd_s));
                                }
                                inItMediaPlayer();
                                surfaceView.dispatchWindowVisibilityChanged(SurfaceView.VISIBLE);
                                mediaPlayer.startPlay(curPath, mSkyLightPlayerView);
                                isFirstPlay = false;
                            }
                        }, 1000);
                        // The buttons come back as soon as the response arrives, before the
                        // delayed restart.
                        resolution.setEnabled(true);
                        resolution_land.setEnabled(true);
                    }
                });
    }

    /**
     * 0 shows HD, 1 shows SD, and any other value the auto icons.
     */
    private void setResoulution(int value) {
        switch (value) {
            case 0:
                resolution_land.setImageResource(R.drawable.h_rs_hd_click);
                resolution.setImageResource(R.drawable.rs_hd_click);
                break;
            case 1:
                resolution_land.setImageResource(R.drawable.h_rs_sd_click);
                resolution.setImageResource(R.drawable.rs_sd_click);
                break;
            default:
                resolution_land.setImageResource(R.drawable.h_rs_auto_click);
                resolution.setImageResource(R.drawable.rs_auto_click);
                break;
        }
    }

    /**
     * 监听横竖屏的切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape goes full screen with the landscape controls and fills the screen; portrait
        // restores the chrome and uses 16:9. The surfaces are resized once now and again when
        // setSurfaceSize's message is handled.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            full(true);
            port2Land(true);
            mCurrentSize = SURFACE_FILL;
        } else {
            full(false);
            port2Land(false);
            mCurrentSize = SURFACE_16_9;
        }
        changeSurfaceSize();
        setSurfaceSize(mVideoWidth, mVideoHeight, mSarNum, mSarDen);
    }

    /**
     * Ignores sizes with a zero dimension. Otherwise it stores the size and aspect values and
     * posts SURFACE_SIZE so changeSurfaceSize runs from mHandler.
     */
    public void setSurfaceSize(int width, int height, int sar_num, int sar_den) {
        if (width * height == 0)
            return;
        mVideoHeight = height;
        mVideoWidth = width;
        mSarNum = sar_num;
        mSarDen = sar_den;
        Message msg = mHandler.obtainMessage(SURFACE_SIZE);
        mHandler.sendMessage(msg);
    }

    /**
     * Switches between the portrait and landscape control sets and sets the background to black in
     * landscape.
     */
    private void port2Land(boolean isfull) {
        if (isfull) {
            mDialogTitleView.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            last_port.setVisibility(View.GONE);
            audioSpeak.setVisibility(View.GONE);
            audioSpeak.setVisibility(View.GONE);
            viewLand.setVisibility(View.VISIBLE);
            video_main_bg.setBackgroundResource(android.R.color.black);
        } else {
            viewLand.setVisibility(View.GONE);
            video_main_bg.setBackgroundResource(R.color.main_background);
            mDialogTitleView.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            last_port.setVisibility(View.VISIBLE);
            audioSpeak.setVisibility(View.VISIBLE);
            audioSpeak.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets or clears both the fullscreen and no-limits window flags together.
     */
    private void full(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Surface scaling modes read by changeSurfaceSize.
     */
    private static final int SURFACE_BEST_FIT = 0;
    private static final int SURFACE_FIT_HORIZONTAL = 1;
    private static final int SURFACE_FIT_VERTICAL = 2;
    private static final int SURFACE_FILL = 3;
    private static final int SURFACE_16_9 = 4;
    private static final int SURFACE_4_3 = 5;
    private static final int SURFACE_ORIGINAL = 6;
    /**
     * Message id for mHandler; it shares the value 3 with SURFACE_FILL but belongs to a separate
     * set of ids.
     */
    private static final int SURFACE_SIZE = 3;
    /**
     * Portrait default; onConfigurationChanged switches it between 16:9 and fill.
     */
    private int mCurrentSize = SURFACE_16_9;

    /**
     * Press and release times; a press less than 300 ms after the last release does not start
     * recording.
     */
    long single_downTime = 0;
    long single_upTime = 0;

    private void audioRecorder(int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // While the talk button is held, navigation and settings clicks are switched off
                // and orientation is locked; release restores the listeners and the sensor timer.
                left_iv.setEnabled(false);
                goto_land.setOnClickListener(null);
                camera_setting.setOnClickListener(null);
                camera_event.setOnClickListener(null);
                goto_land_land.setOnClickListener(null);
                left_iv_land.setOnClickListener(null);
                fixedOritentation();
                single_downTime = System.currentTimeMillis();
                // The first press always records, since the last release time starts at 0. A
                // release at t=1000 ms followed by a press at t=1200 ms gives 200 < 300, so no
                // recording starts.
                if ((single_downTime - single_upTime) >= 300) {
                    talk_layout.setVisibility(View.VISIBLE);
                    ImageView talk_iv = (ImageView) findViewById(R.id.talk_iv);
                    animationDrawable = (AnimationDrawable) talk_iv.getDrawable();
                    animationDrawable.start();
                    mAudioRecordManager.startRecord();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                single_upTime = System.currentTimeMillis();
                talk_layout.setVisibility(View.GONE);
                animationDrawable.stop();
                mAudioRecordManager.stopRecord();
                recoverOritentationSendor();
                left_iv.setEnabled(true);
                goto_land.setOnClickListener(this);
                camera_setting.setOnClickListener(this);
                camera_event.setOnClickListener(this);
                goto_land_land.setOnClickListener(this);
                left_iv_land.setOnClickListener(mLiftOnClickListener);
                break;
        }
    }

    /**
     * Hands orientation back to the sensor; recoverOritentationSendor posts it after 5 s.
     */
    private class RecoverOritentationRunable implements Runnable {

        @Override
        public void run() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    private RecoverOritentationRunable mRecoverOritentationRunable;

    /**
     * Recorded audio is sent only once a channel has delivered data (streamType is set) and SKLCtt
     * still exists; send errors are printed and ignored.
     */
    AudioRecordManager.RecordAudioCallback mRecordAudioCallback = new AudioRecordManager.RecordAudioCallback() {

        @Override
        public void recordAudio(AudioRecordManager.AudioSendType audioType, byte[] audios) {
            if (!TextUtils.isEmpty(streamType)) {
                Log.i(TAG, "audios---------" + audios.length);
                try {
                    if (mSKLCtt != null) {
                        mSKLCtt.sendAudio(audios);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * P2PING is set when server info is requested, SUCCESS on cross status 0, and FAIL when the
     * server info lookup fails.
     */
    public enum NatType {
        NONE, P2PING, SUCCESS, FAIL
    }

    public enum RelayType {
        NONE, RELAING, SUCCESS, FAIL
    }

    /**
     * Current error dialog; showIssonDialog opens a new one only when none is showing.
     */
    Dialog dialog = null;

    /**
     * Outgoing SKLCtt packets go out through SklNat; they are dropped once NAT is released, and
     * send errors are printed.
     */
    @Override
    public void onDataSend(byte[] data) {
        if (sklNat != null)
            try {
                sklNat.send(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Last reported NAT type of each side; either callback rewrites the combined label.
     */
    String appNat = "APP Nat类型探测中", ipcNat = "IPC Nat类型探测中";

    /**
     * 获取统计信息
     */
    @Override
    public void onStatistic(final int bitrate, final long lost) {
        // Only shown in debug mode: bitrate / 1024 with up to two decimals, so 204800 shows as
        // "200".
        if (debug) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    DecimalFormat df = new DecimalFormat("#.##");
                    final double bt = bitrate / 1024.0;
                    final String bps = df.format(bt);
                    video_bit.setText("码率：" + bps + "kbps | 丢包数：" + lost);
                }
            });
        }
    }

    /**
     * Stores the IPC and app NAT detection results; code 0 keeps the reported type text, and any
     * other code stores a failure message.
     */
    OnNatDetectionListener mOnNatDetectionListener = new OnNatDetectionListener() {

        @Override
        public void onIpcNatResp(int errorcode, final String statusStr) {
            if (errorcode == 0)
                ipcNat = "IPC Nat类型:" + statusStr;
            else
                ipcNat = "IPC Nat类型探测失败";
            if (debug)
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        nat_type.setText(appNat + "|" + ipcNat);
                    }
                });
        }

        @Override
        public void onAppNatResp(int errorcode, final String statusStr) {
            if (errorcode == 0) {
                appNat = "APP Nat类型:" + statusStr;
            } else
                appNat = "APP Nat类型探测失败";
            if (debug)
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        nat_type.setText(appNat + "|" + ipcNat);
                    }
                });
        }
    };

    private void showIssonDialog(String content) {
        // Skipped while finishing or when a dialog is already open, so the first error stays on
        // screen; OK finishes the activity.
        if (!isFinishing()) {
            if (dialog == null || !dialog.isShowing()) {
                dialog = ToastWidget.showMessgDialog(context,
                        content, "OK", new ToastWidget.DialogClickCallBack() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        });
                dialog.show();
            }
        }
    }

    private void showToast(String content) {
        // Keeps the latest toast so onPause can cancel it.
        mToast = ToastWidget.showBottom(context, content);
    }

    private void cancenlToast() {
        if (mToast != null)
            mToast.cancel();
    }

    /**
     * Runs after the five-minute limit and opens the warning dialog with its countdown.
     */
    private class OutTimeVideoRunable implements Runnable {

        @Override
        public void run() {
            outTimeVideo(0);
        }
    }

    private Dialog outTimedialog = null;
    private OutTimeVideoRunable mOutTimeVideoRunable;

    private void startVideoOutTiming(boolean start) {
        // Ignored while paused. Start posts the runnable only if none is pending, so two onPlaying
        // calls still give one five-minute timer; stop removes it and clears the flag.
        if (!isPause) {
            if (start) {
                if (!isTiming)
                    mHandler.postDelayed(mOutTimeVideoRunable, OUTTIME_VIDEO);
                isTiming = true;
            } else {
                mHandler.removeCallbacks(mOutTimeVideoRunable);
                isTiming = false;
            }
        }
    }

    /**
     * Countdown text format; 9 becomes "9s".
     */
    private static String NUM_FORMATE = "%ss";
    /**
     * Seconds left in the warning countdown; reset to 10 whenever a dialog closes.
     */
    private int num_count = 10;

    /**
     * Type 0 is the warning with a countdown and a continue button; type 1 is the final "stopped"
     * notice with OK. Each call builds a new non-cancelable dialog and rebinds d_title and
     * d_content, which COUNTDOWN and sendVideoStream2VideoPort read.
     */
    private void outTimeVideo(int showType) {
        View v = LayoutInflater.from(this).inflate(R.layout.out_time_view, null);
        TextView text_button = (TextView) v.findViewById(R.id.text_button);
        d_title = (TextView) v.findViewById(R.id.text_content);
        d_content = (TextView) v.findViewById(R.id.text_number);
        String tt, butStr;
        if (showType == 0) {
            d_content.setVisibility(View.VISIBLE);
            tt = getResources().getString(R.string.video_will_stop);
            butStr = getResources().getString(R.string.countinue_view);
        } else {
            d_content.setVisibility(View.GONE);
            tt = getResources().getString(R.string.video_stop);
            butStr = getResources().getString(R.string.ok);
        }
        d_title.setText(tt);
        d_content.setText(String.format(NUM_FORMATE, num_count));
        text_button.setText(butStr);
        outTimedialog = new Dialog(this, R.style.dialog);
        outTimedialog.setContentView(v);
        text_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The button decides by the dialog title. On the warning it stops the countdown
                // and clears isTiming so a new five-minute timer can be posted; on the stopped
                // notice it finishes the activity.
                String title_c = d_title.getText().toString();
                if (title_c.equals(getResources().getString(R.string.video_will_stop))) {
                    mHandler.removeMessages(COUNTDOWN);
                    isTiming = false;
                    Log.e(TAG, "outTimeVideo --startVideoOutTiming");
                    startVideoOutTiming(true);
                } else {
                    isTiming = false;
                    finish();
                }
                num_count = 10;
                outTimedialog.dismiss();
            }
        });
        outTimedialog.setCancelable(false);
        outTimedialog.setCanceledOnTouchOutside(false);
        // The countdown only starts if the warning dialog was actually shown.
        if (!isFinishing() && !outTimedialog.isShowing()) {
            outTimedialog.show();
            if (showType == 0) {
                mHandler.sendEmptyMessageDelayed(COUNTDOWN, TIME_COUNTDOWN);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown: the error dialog closes, the snapshot broadcast and timer unbind happen, then
        // NAT is released before the player is destroyed, sound is restored to the saved level and
        // the pending 45 s timeout is removed.
        Log.d(TAG, "---onDestroy---");
        if (dialog != null)
            dialog.dismiss();
        sendSnapBroadcast();
        unBind();
        cancelLoading();
        releaseNat();
        releaseVideo();
        adjustVolume(false);
        mHandler.removeMessages(P2P_OUTTIME_ACTION);
        super.onDestroy();
    }

    /**
     * 发送截屏
     */
    public void sendSnapBroadcast() {
        // Reports the list position and the snapshot flag on the "last_connect" action only when a
        // last frame was saved and VIDEO_ACTIVITY_ISRECEIVED is still false.
        if (!Contants.VIDEO_ACTIVITY_ISRECEIVED && isSnap) {
            Intent intent = new Intent("last_connect");
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putBoolean("snap", isSnap);
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Server endpoints, loaded from ACache in inItViewData or fetched by getAppServerInfro and
     * then cached.
     */
    private QuerySeverInfo severInfo = null;// SERVER_INFRO__KEY
    private ACache mCache = null;
    /**
     * Starting port for the local UDP hand-off; inItNatAndSocketData may replace it with the
     * result of checkUdpPort.
     */
    private int videoPort = 1234;
    private InetAddress mInetAddress;
    private DatagramSocket videoSendSocket;
    /**
     * Created from the first decoded packet and reused afterwards.
     */
    private DatagramPacket videoSendPocket;
    /**
     * Null after releaseNat, which turns off every NAT-dependent path.
     */
    private SklNat sklNat = null;

    /**
     * NO_ENOUGH_FREE_SDCARD and VIDEO_START_NAT go to handler, VIDEO_PLAY_FIAL to mHandler.
     */
    public static final int NO_ENOUGH_FREE_SDCARD = 126;
    public static final int VIDEO_PLAY_FIAL = 127;
    public static final int VIDEO_START_NAT = 128;

    /**
     * Device id from WifiUtil, sent to SklNat as the app's id.
     */
    private String appUUid = "";
}
