/*
 * Scans a device QR code from the camera preview, then adds the scanned device to a cloud account
 * through a chain of asynchronous calls. The surface callbacks and onResume open the camera and
 * start a CaptureActivityHandler, which hands each decoded code to handleDecode. handleDecode
 * beeps and vibrates, takes a serial number from either a comma-separated text or a JSON object,
 * and starts registerDev. Each server reply picks the next step: isLiveDevice, then checkPassward
 * (which may loop through a password dialog) and appDeviceLink, or gotoCoolConnect when the device
 * is offline. The fields sn, mode, ver and mac hold the last scan and are read by these later
 * steps.
 */
package com.raltania.qr_codescan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;
import com.raltania.Hummingbird.BaseActivity;
import com.raltania.Hummingbird.CameraAdd;
import com.raltania.Hummingbird.CoolConnectActivity;
import com.raltania.Hummingbird.HowToScan;
import com.raltania.Hummingbird.R;
import com.raltania.android.net.http.ResponseCallBack;
import com.raltania.family.cloud.ipcdevice.IPcDeviceMananger;
import com.raltania.family.cloud.ipcdevice.IipcDevice;
import com.raltania.family.cloud.ipcdevice.model.IsLiveDevice;
import com.raltania.family.cloud.ipcdevice.model.Product;
import com.raltania.family.cloud.ipcdevice.model.Product.Ipv4;
import com.raltania.family.cloud.ipcdevice.model.ResponseStatus;
import com.raltania.family.general.GeneralInterfaceManager;
import com.raltania.family.general.IGeneral;
import com.raltania.family.model.cloud.utils.StringUtils;
import com.raltania.family.utils.FamilyUtil;
import com.raltania.family.utils.TimeUtil;
import com.raltania.util.Contants;
import com.raltania.widget.ToastWidget;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import org.zenroro.simplecache.ACache;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Initial the camera
 *
 */
public class MipcaActivityCapture extends BaseActivity implements
        SurfaceHolder.Callback {

    /**
     * Drives decoding. It is built in initCamera only when the camera opened, and onPause sets it
     * back to null so the next resume builds a fresh one.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * Tells onResume whether the preview surface already exists, so it can open the camera at once
     * instead of waiting for surfaceCreated.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Cleared in onResume when the ringer is not in normal mode, so phones set to silent or
     * vibrate get no beep.
     */
    private boolean playBeep;
    /**
     * Applied to both channels as a tenth of the player's full volume.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    private static final long VIBRATE_DURATION = 200L;
    private LinearLayout light_status;
    private ImageView light_iv;
    private TextView status_tv;
    /**
     * Camera taken from CameraManager on the first flash toggle and cached with its parameters. It
     * is released and set to null in onPause.
     */
    private Camera caiche;
    private ImageView munual_input;
    private Camera.Parameters parameters;
    private Context context;
    Dialog mdialog;
    /**
     * Key under which onPause registers this activity with Contants.addActivity.
     */
    public static final String ACTIVITY_KEY = "qd";
    public static final String TAG = "QD";
    // true打开闪光灯，false关闭
    private boolean isOPen = false;
    private IipcDevice mIipcDevice;
    private IGeneral mIGeneral;
    private ACache mACache;
    /**
     * Model, serial, version and MAC from the last scan. Only the JSON format fills mode, ver and
     * mac, and gotoCoolConnect forwards all four.
     */
    private String mode = null;
    private String sn = null;
    private String ver = null;
    private String mac = null;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_capture);
        inItView();

    }

    /**
     * Looks up views, so it runs after setContentView. CameraManager is initialised here, before
     * onResume or the surface callbacks call CameraManager.get().
     */
    private void inItView() {
        context = this;
        mIipcDevice = IPcDeviceMananger.getInstance(getApplication());
        mIGeneral = GeneralInterfaceManager.getInstance(getApplication());
        mACache = ACache.get(new File(getFilesDir(), Contants.DATA_CACHE));
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        munual_input = (ImageView) findViewById(R.id.munual_input);
        munual_input.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CameraAdd.class);
                startActivity(intent);
            }
        });

        TextView textView = (TextView) findViewById(R.id.text_back);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts false; surfaceCreated sets it when the preview surface appears.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        light_status = (LinearLayout) findViewById(R.id.light_status);
        status_tv = (TextView) findViewById(R.id.status_tv);
        light_iv = (ImageView) findViewById(R.id.light_iv);
    }

    /**
     * 如何扫码
     *
     * @param view
     */
    public void howScanOnClick(View view) {
        Intent intent = new Intent(this, HowToScan.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // After a pause the surface may still exist, and surfaceCreated will not fire again, so
        // the camera is opened directly. Otherwise opening waits for the surfaceCreated callback.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // The push-buffer type is needed for camera preview on older Android versions and is
            // ignored on newer ones.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;

        // The flash toggle decides by the current label. When the label reads the "on" string, the
        // torch is switched on and the label flips to "off", and the reverse.
        light_status.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (status_tv.getText().toString()
                        .equals(getString(R.string.on))) {
                    // The camera is fetched lazily from CameraManager. onPause sets it to null,
                    // which forces a fresh fetch after the next resume.
                    if (caiche == null) {
                        CameraManager mCameraManager = CameraManager.get();
                        caiche = mCameraManager.getCamera();
                        parameters = caiche.getParameters();
                    }
                    PackageManager pm = getPackageManager();
                    // Without a flash feature the label stays unchanged, so each tap only shows
                    // the no-flash toast again.
                    boolean haslight = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
                    if (!haslight) {
                        ToastWidget.showBottom(MipcaActivityCapture.this, getResources().getString(R.string.no_flash));
                    } else {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        caiche.setParameters(parameters);
                        status_tv.setText(R.string.off);
                        light_iv.setBackgroundResource(R.drawable.light_on);
                        isOPen = true;
                    }
                } else {

                    if (caiche == null) {
                        CameraManager mCameraManager = CameraManager.get();
                        caiche = mCameraManager.getCamera();
                        parameters = caiche.getParameters();
                    }
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    caiche.setParameters(parameters);
                    status_tv.setText(R.string.on);
                    light_iv.setBackgroundResource(R.drawable.light);
                    isOPen = false;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Decoding is stopped before the camera driver is closed, so the handler stops working
        // before its camera goes away.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        Contants.addActivity(ACTIVITY_KEY, this);
        CameraManager.get().closeDriver();

        // The label and icon go back to the "on" state so the toggle matches a freshly opened
        // camera after resume.
        if (null != caiche) {
            caiche.release();
            caiche = null;
            status_tv.setText(R.string.on);
            light_iv.setBackgroundResource(R.drawable.light);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the inactivity timer created in inItView.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != caiche) {
            caiche.release();
        }
    }

    /**
     * Handler scan result 扫描结果回调
     *
     * @param result 扫描结果
     * @param barcode
     */
    public void handleDecode(Result result, Bitmap barcode) {
        // Each decode counts as activity for the inactivity timer.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();

        // 格式"{"Model":"DS9111HK","SN":"0A0702AC3564","VER":"v09-02-03-52","MAC":"8419EED91D11"}"
        String resultString = result.getText();
        Log.e("QD", "resultString_" + resultString);
        // An empty decode shows a scan-failed toast and registers nothing.
        if (TextUtils.isEmpty(resultString)) {
            Toast.makeText(context,
                    getResources().getString(R.string.scan_failed), Toast.LENGTH_SHORT).show();
        } else {
            // Text without a brace is treated as the old format of comma-separated key:value
            // pairs. For example, "SN:AB12,MAC:34" splits into "SN:AB12" and "MAC:34". The first
            // pair contains SN, and the part after ':' gives sn "AB12".
            if (resultString.indexOf("{") == -1) {
                // 老格式
                if (resultString.indexOf("SN") != -1) {
                    String[] sns = resultString.split(",");
                    for (int i = 0; i < sns.length; i++) {
                        // Every pair containing SN overwrites sn, so the last such pair wins. A
                        // pair with no ':' sets sn to null, which leads to the no-device toast.
                        if (sns[i].indexOf("SN") != -1) {
                            String[] split = sns[i].split(":");
                            sn = split.length > 1 ? split[1] : null;
                        }
                    }
                    Log.d(TAG, "QD json --//-sn-" + sn);
                    if (TextUtils.isEmpty(sn)) {
                        Toast.makeText(context, getResources().getString(R.string.scan_no_f), Toast.LENGTH_SHORT).show();
                    } else {
                        registerDev(sn);
                    }

                } else {
                    Toast.makeText(context, getResources().getString(R.string.scan_no_f), Toast.LENGTH_SHORT).show();
                }
            } else {
                // 新格式
                try {
                    // A brace means the new JSON format. Only SN is checked up front. If Model,
                    // VER or MAC is missing, get throws JSONException and the catch below shows
                    // the same no-device toast, so nothing is registered.
                    JSONObject json = new JSONObject(resultString);
                    boolean isExistSn = json.has("SN");
                    if (!isExistSn) {
                        Toast.makeText(context,
                                getResources().getString(R.string.scan_no_f), Toast.LENGTH_SHORT).show();
                    } else {
                        mode = (String) json.get("Model");
                        sn = (String) json.get("SN");
                        ver = (String) json.get("VER");
                        mac = (String) json.get("MAC");

                        Log.d(TAG, "QD json --//-sn-" + sn);
                        // Only the serial is sent; the other three fields are kept for
                        // gotoCoolConnect.
                        registerDev(sn);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    Toast.makeText(context,
                            getResources().getString(R.string.scan_no_f), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * If the driver fails to open, the method returns without creating a handler, so no decoding
     * runs until a later resume succeeds.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // The null check keeps one handler per resume; onPause clears it.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard skips a second camera open when the flag is already set.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; the camera itself is closed in onPause.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Null between onPause and the next successful initCamera, and whenever the camera failed to
     * open.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    private void initBeepSound() {
        // The player is built once and kept across resumes. If loading or preparing the raw beep
        // fails, it is set back to null and later scans stay silent.
        if (playBeep && mediaPlayer == null) {
            // Play on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            try {
                AssetFileDescriptor file = getResources().openRawResourceFd(
                        R.raw.beep);
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor can be closed once setDataSource has taken its offset and length.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                mediaPlayer = null;
            }
        }
    }

    /**
     * vibrate is set true on every resume, so each decode vibrates for VIBRATE_DURATION (200 ms)
     * even when the beep is off.
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final OnCompletionListener beepListener = new OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinding after completion lets the next start() replay the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * 添加设备
     *
     * @param sn
     */
    private void registerDev(String sn) {
        // The loading dialog stays up across the whole chain. Whichever step ends the chain, or
        // hands off to a dialog or another screen, cancels it.
        loadingDiaog.show();
        String timezone = TimeUtil.getGmtTimeZone(MipcaActivityCapture.this);
        // The serial is upper-cased before sending, so "ab12" is registered as "AB12". The sn
        // field read by later steps keeps the scanned case.
        String ipcSn = sn.toUpperCase();
        mIipcDevice.registerIPCbySntoCloud(Contants.HTTP_CLOUD_URL, ipcSn, timezone,
                new ResponseCallBack<ResponseStatus>() {
                    @Override
                    public void onResponse(boolean success, ResponseStatus result) {
                        if (success && result != null) {
                            // Status code "0" means success and moves on to the online check. Any
                            // other code shows the server's message and closes the screen.
                            if (result.getStatusCode().equals("0")) {
                                isLiveDevice();
                            } else {
                                ToastWidget.showBottom(context, result.getStatusString());
                                loadingDiaog.cancel();
                                finish();
                            }
                        } else {
                            ToastWidget.showBottom(context, getResources().getString(R.string.lost_server));
                            loadingDiaog.cancel();
                            finish();
                        }
                    }
                });
    }

    /**
     * 添加设备
     *
     * @param sn
     * @param mode
     * @param ver
     * @param mac
     */
    private void registerDev(String sn, String mode, String ver, String mac) {
        loadingDiaog.show();
        // 接口所需参数
        String local_tim, session_info, timezone;
        Product pro = new Product();
        pro.setModel(mode);
        pro.setSn(sn);
        pro.setMakedate("2015/1/14 14:09:34");
        pro.setExpired("2018/1/14 14:09:34");
        pro.setVersion(ver);

        Ipv4 ipv4 = new Ipv4();
        ipv4.setMac(mac);
        pro.setIpv4(ipv4);


        String phoneRandom = StringUtils.getHexRandom(16);
        session_info = mIipcDevice.encryptionSessionInfo(pro, null, phoneRandom, mac);


        local_tim = TimeUtil.getGMTTime(TimeUtil.FORMATE_GMT);
        timezone = TimeUtil.getTimeZone();
        mIipcDevice.registIPCtoCloud(Contants.HTTP_CLOUD_URL, sn, local_tim, timezone, session_info,
                new ResponseCallBack<ResponseStatus>() {
                    @Override
                    public void onResponse(boolean success, ResponseStatus result) {
                        if (success && result != null) {
                            if (result.getStatusCode().equals("0")) {
                                isLiveDevice();
                            } else {
                                ToastWidget.showBottom(context, result.getStatusString());
                                loadingDiaog.cancel();
                                finish();
                            }
                        } else {
                            ToastWidget.showBottom(context, getResources().getString(R.string.lost_server));
                            loadingDiaog.cancel();
                            finish();
                        }
                    }
                });
    }

    /**
     * 查询设备是否在线?
     */
    private void isLiveDevice() {
        // Queries by the sn field as scanned, not the upper-cased form sent to registration.
        mIipcDevice.isLiveDevice(Contants.HTTP_CLOUD_URL, sn, new ResponseCallBack<IsLiveDevice>() {
            @Override
            public void onResponse(boolean success, IsLiveDevice result) {
                if (success && result != null) {
                    // 设备在线
                    if (result.isLive()) {
                        // The password cached under this serial by an earlier accepted check is
                        // tried first. When none is stored, a fixed default is used instead.
                        String passward = mACache.getAsString(sn);
                        if (TextUtils.isEmpty(passward)) {
                            passward = "Admin";
                        }
                        checkPassward(passward);
                    } else {
                        // 设备不在线
                        gotoCoolConnect();
                    }
                } else {
                    // Unlike the registration failures, this branch does not call finish.
                    loadingDiaog.cancel();
                    ToastWidget.showBottom(context, getResources().getString(R.string.re_fail));
                }
            }
        });
    }

    /**
     * 检测密码是否正确
     */
    private void checkPassward(final String pward) {
        // The password goes through Contants.getMPassward and then FamilyUtil.string2MD5 before
        // sending. The plain value pward is kept so it can be cached.
        final String passward = FamilyUtil.string2MD5(Contants.getMPassward(pward));
        mIGeneral.updateIPcPassward(Contants.appRemoteUrl(sn), "1",
                passward, new ResponseCallBack<com.raltania.family.response.code.ResponseStatus>() {
                    @Override
                    public void onResponse(boolean success, com.raltania.family.response.code.ResponseStatus result) {
                        Log.d(TAG, "updateIPcPassward    onResponse  success-" + success);
                        if (success && result != null) {
                            String statusCode = result.getStatusCode();
                            if (statusCode.equals("0")) {
                                // The default is never cached, so the cache only holds passwords
                                // the user typed that the device accepted.
                                if (!pward.equals("Admin")) {
                                    mACache.put(sn, pward);
                                }
                                appDeviceLink();
                            } else if (statusCode.equals("13020011")) {
                                checkNewPassward();
                            } else {
                                ToastWidget.showBottom(MipcaActivityCapture.this, getResources().getString(R.string.re_fail));
                                loadingDiaog.cancel();
                                finish();
                            }
                        } else {
                            loadingDiaog.cancel();
                            ToastWidget.showBottom(MipcaActivityCapture.this, getResources().getString(R.string.re_fail));
                            finish();
                        }
                    }
                });
    }

    /**
     * 添加时候检验密码
     */
    private void checkNewPassward() {
        // The loading dialog is hidden while the user types and shown again before the retry.
        loadingDiaog.cancel();
        mdialog = ToastWidget.showEditTextDialog(MipcaActivityCapture.this, getResources().getString(R.string.input_cpwd), getResources().getString(R.string.cancel), getResources().getString(R.string.right),
                new ToastWidget.DialogOnClickEditTextCallBack() {
                    @Override
                    public void onClick(int type, String passward) {
                        // Type 1 closes the dialog and the screen. Any other type treats the
                        // entered text as a password.
                        if (type == 1) {
                            mdialog.dismiss();
                            finish();
                        } else {
                            // An empty entry keeps the dialog open with a prompt. A non-empty one
                            // retries checkPassward, which can open this dialog again if the
                            // device rejects it, so the user can keep retrying until the device
                            // accepts the password or the user cancels.
                            if (TextUtils.isEmpty(passward)) {
                                ToastWidget.showBottom(MipcaActivityCapture.this, getResources().getString(R.string.input_cpwd));
                            } else {
                                loadingDiaog.show();
                                checkPassward(passward);
                                mdialog.dismiss();
                            }
                        }
                    }
                });
        mdialog.show();
    }

    /**
     * 开始添加设备
     */
    private void appDeviceLink() {
        // Final step of the chain; every response, success or not, ends with finish().
        mIipcDevice.appDeviceLink(Contants.HTTP_CLOUD_URL, sn, 0, null,
                new ResponseCallBack<ResponseStatus>() {
                    @Override
                    public void onResponse(boolean success, ResponseStatus result) {
                        if (success && result != null) {
                            loadingDiaog.cancel();
                            if (result.getStatusCode().equals(
                                    "0")) {
                                ToastWidget.showBottom(MipcaActivityCapture.this, getResources().getString(R.string.re_su));
                            } else {
                                ToastWidget.showBottom(MipcaActivityCapture.this, result.getStatusString());
                            }
                        } else {
                            ToastWidget.showBottom(MipcaActivityCapture.this, getResources().getString(R.string.re_fail));
                        }
                        finish();
                    }
                });
    }

    /**
     * 跳转到联网界面
     */
    private void gotoCoolConnect() {
        // Reached when the device is offline. The scanned fields go to the network setup screen,
        // and mode, ver and mac may be null after an old-format scan.
        try {
            loadingDiaog.cancel();
            Intent i = new Intent(MipcaActivityCapture.this, CoolConnectActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra(CoolConnectActivity.RV_TYPE, 0); // 添加
            i.putExtra(CoolConnectActivity.IPC_MODE, mode);
            i.putExtra(CoolConnectActivity.IPC_MAC, mac);
            i.putExtra(CoolConnectActivity.IPC_VER, ver);
            i.putExtra(CoolConnectActivity.IPC_SN, sn);
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void netWoarkStatus(boolean isConnect, int type) {

    }
}
