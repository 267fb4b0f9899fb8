/*
 * Keeps one process-wide helper that runs NAT detection against a configured STUN server and keeps
 * its results in default shared preferences. The constructor loads the saved detection type, STUN
 * address and router type and step into a RouterInfo that the NatDetection instance shares, so
 * results it writes there are read back through getAppRouterInfo. startDetection takes a caller
 * name and acts as a busy lock; detectionFinished, the callback from NatDetection, retries failed
 * runs up to three attempts, saves results from full runs and then tells the registered listener.
 * onNetChangeAction, fed by connectivity broadcasts, interrupts detection and closes TCP channels
 * when the network drops or changes, then detects again once it is connected.
 */
package com.valberix.jstun.detection.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valberix.jstun.bean.NetInfo;
import com.valberix.jstun.bean.RouterInfo;
import com.valberix.jstun.detection.NatDetection;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.minterface.OnDetectionFinished;
import com.valberix.jstun.minterface.OnNetChangeListener;
import com.valberix.jstun.p2pconnect.SessionManager;
import com.valberix.jstun.p2pconnect.relay.TcpRelayChannel;
import com.valberix.jstun.p2pconnect.tcp.MTcpP2pPrepare;
import com.valberix.jstun.util.NetworkUtils;
import com.valberix.jstun.util.Utility;

import java.net.InetAddress;

/**
 * 诊断管理类
 */
public class NatDetectionHelper implements OnDetectionFinished {

    private static final String TAG = "NatDetectionHelper:";

    /**
     * Interrupt code passed to NatDetection when the network changes while connected.
     */
    public static final int NET_CHANGE_CODE = 11000;

    /**
     * Preference keys under which the detection type, STUN server and router result survive
     * restarts.
     */
    public static final String DETECTION_TYPE = "SKL_NAT_DETECTION_TYPE_KEY";

    private static final String STUNIP_SP = "SKL_NAT_STUNIP_SP_KEY";

    private static final String STUNPORT_SP = "SKL_NAT_STUNPORT_SP_KEY";

    private static final String ROUTER_TYPE = "SKL_NAT_APP_RTTYPE_KEY";

    private static final String CHANGE_STEP = "SKL_NAT_APP_STEP_KEY";

    /**
     * Caller names for startDetection and stopDetection; NOBODY marks the helper as idle.
     */
    public static final String DETECTOR_BEAT_HOLER = "BEAT";

    public static final String DETECTOR_NET_CHANGER = "NET_MONITOR";

    private static final String DETECTOR_NOBODY = "NOBODY";

    /**
     * Maximum attempts per startDetection call, counting the first one.
     */
    private static final int DETECTION_COUNT = 3;

    /**
     * Singleton built on the first instance call; the context from that first call is the one
     * kept.
     */
    private static NatDetectionHelper natDetectionHelper = null;

    private String stunIP = "";
    private int stunPort = -1;

    private NatDetection natDetection = null;

    private RouterInfo appRouterInfo = null;

    private Context mContext = null;

    private SharedPreferences sp = null;

    private OnDetectionFinished onDetectionFinished = null;

    private int detectionCount = 0;

    private int detectionType = NatDetection.DETECTION_TYPE_FULL;

    /**
     * Name of the caller that owns the running detection; anything other than NOBODY rejects new
     * start requests.
     */
    private String detector = DETECTOR_NOBODY;

    private OnNetChangeListener onNetChangeListener = null;

    /**
     * Static so other classes can read network state; set once by the constructor and refreshed in
     * onNetChangeAction.
     */
    public static NetInfo netInfo = null;

    private NatDetectionHelper(Context context) {
        this.mContext = context;
        detector = DETECTOR_NOBODY;
        netInfo = new NetInfo(context);
        // Preferences must be loaded before initDetection, whose queryAppRouterInfo reads saved
        // router values and may override the saved detection type.
        initSharedPreferences();
        initDetection();
    }

    public static NatDetectionHelper instance(Context context) {
        if (natDetectionHelper == null) {
            natDetectionHelper = new NatDetectionHelper(context);
        }
        return natDetectionHelper;
    }

    private void initSharedPreferences() {
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        detectionType = sp.getInt(DETECTION_TYPE, NatDetection.DETECTION_TYPE_FULL);
        stunIP = sp.getString(STUNIP_SP, "");
        stunPort = sp.getInt(STUNPORT_SP, -1);
    }

    private void initDetection() {

        appRouterInfo = new RouterInfo();
        // Local IP and saved router type and step go into the RouterInfo before NatDetection is
        // built on that same object.
        updateLocalIp();
        queryAppRouterInfo();

        natDetection = new NatDetection(appRouterInfo);
        natDetection.setOnDetectionFinished(this);
    }

    /**
     * 需要检测本地地址.
     */
    public void updateLocalIp() {
        // A null address leaves any previously set local IP untouched.
        InetAddress appLocalIP = Utility.getLocalIpAddress();
        if (appLocalIP != null) {
            appRouterInfo.setLocalIP(appLocalIP);
        }
    }

    /**
     * 准备检测
     */
    public void papare() throws UtilityException {
        // An empty message means the server passed validation; otherwise all problems found are
        // joined into one exception with code 1201.
        String validateMsg = validServer();
        if (!Utility.isEmpty(validateMsg)) {
            throw new UtilityException(1201, validateMsg);
        }
    }

    /**
     * 设定检测类型..
     *
     * @param _detectionType
     */
    public void setDetectionType(int _detectionType) {
        // Persisted at once, though startDetection may still force a full run when no router type
        // is known.
        this.detectionType = _detectionType;
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(DETECTION_TYPE, detectionType);
        editor.commit();
    }

    /**
     * 开始诊断，可以全部诊断，也可以只对名称上匹配的信息 设置诊断.
     */
    public void startDetection(String _detector) {

        // A second caller while one detection is running is only logged; its request is dropped,
        // not queued.
        if (detector.equals(DETECTOR_NOBODY)) {
            detector = _detector;

            detectionCount = 0;

            // Overrides only the in-memory type; the saved type is rewritten only after a
            // successful full run.
            if (appRouterInfo.getRouterType() < 0) {// 第一次强制进行全部诊断
                detectionType = NatDetection.DETECTION_TYPE_FULL;
            }

            natDetection.setDetectionType(detectionType);
            // The server is not validated here, so papare is the place to check it first.
            natDetection.setStunServer(stunIP, stunPort);
            detection();

        } else {
            SessionManager.molog.i(TAG, "detectioning...  please wait!");
        }
    }

    /**
     * 根据名称停止诊断
     */
    public void stopDetection(String _detector) {
        // Stops only when the name matches the current owner, so one caller cannot end another's
        // detection; interuptDetection has no such check.
        if (natDetection != null && detector.equals(_detector)) {
            natDetection.stopDetection();
            detector = DETECTOR_NOBODY;
        }
    }

    /**
     * 中断诊断过程.
     *
     * @param code
     * @param desc
     */
    public void interuptDetection(int code, String desc) {
        if (natDetection != null) {
            natDetection.interuptDetection(code, desc);
            detector = DETECTOR_NOBODY;
        }
    }

    private void detection() {
        // Counts attempts in this round: the first call makes it 1, and detectionFinished retries
        // while it is below 3.
        detectionCount++;

        SessionManager.molog.i(TAG, "detector:" + detector + " 第 " + detectionCount
                + "次  detection.");
        natDetection.startDetection();
    }

    @Override
    public void detectionFinished() {
        if (appRouterInfo.isError()) {
            // An error is retried unless code 31 was reported, the same code onNetDisconnect
            // passes to interuptDetection. Example: errors on attempts 1 and 2 start attempts 2
            // and 3; an error on attempt 3 is reported.
            if (detectionCount < DETECTION_COUNT && appRouterInfo.getErrorResponseCode() != 31) {// 诊断三次
                detection();
            } else {
                noticeDetectionResult();
            }
        } else {// 诊断成功，需要记录本次的诊断结果，并返回.
            // Saved before the listener runs, so it sees the persisted result and updated
            // detectionType.
            saveAppRouterInfo();
            noticeDetectionResult();
        }
    }

    /**
     * 返回结果
     */
    private void noticeDetectionResult() {
        // Released before the listener is called, so the listener may start a new detection at
        // once.
        detector = DETECTOR_NOBODY;
        if (onDetectionFinished != null) {
            onDetectionFinished.detectionFinished();
        }
    }

    /**
     * 返回诊断的结果 .
     */
    public RouterInfo getAppRouterInfo() {
        return appRouterInfo;
    }

    /**
     * 设置可以使用的服务器 .
     */
    public void setStunServer(String _stunIP, int _stunPort) {
        this.stunIP = _stunIP;
        this.stunPort = _stunPort;
        // Invalid values are still kept in memory but only a valid pair is written to preferences.
        if (Utility.isEmpty(validServer())) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(STUNIP_SP, stunIP);
            editor.putInt(STUNPORT_SP, stunPort);
            editor.commit();
        }
    }

    /**
     * 设置诊断监听.
     *
     * @param onDetectionFinished
     */
    public void setOnDetectionFinished(OnDetectionFinished onDetectionFinished) {
        this.onDetectionFinished = onDetectionFinished;
    }

    /**
     * 设置网络改变，是否可以使用监听 .
     */
    public void setOnNetChangeListener(OnNetChangeListener onNetChangeListener) {
        this.onNetChangeListener = onNetChangeListener;
    }

    private void queryAppRouterInfo() {
        int type = sp.getInt(ROUTER_TYPE, -1);
        int step = sp.getInt(CHANGE_STEP, 0);
        // Negative means no full result has been saved yet, so the next run must be full.
        if (type < 0) {
            detectionType = NatDetection.DETECTION_TYPE_FULL;
        } else {
            appRouterInfo.setChange_step(step);
            appRouterInfo.setRouterType(type);
        }
    }

    private void saveAppRouterInfo() {
        if (null == appRouterInfo) {
            return;
        }
        // Only full runs store router type and step; after one, later runs switch to
        // DETECTION_TYPE_1_1 unless the stored type is negative.
        if (natDetection.getDetectionType() == NatDetection.DETECTION_TYPE_FULL) {// 全面诊断的时候才需要保存那两个数据.
            int type = appRouterInfo.getRouterType();
            int step = appRouterInfo.getChange_step();
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(ROUTER_TYPE, type);
            editor.putInt(CHANGE_STEP, step);
            if (type < 0) {// 最后的结果.
                detectionType = NatDetection.DETECTION_TYPE_FULL;
            } else {
                detectionType = NatDetection.DETECTION_TYPE_1_1;
            }
            editor.putInt(DETECTION_TYPE, this.detectionType);
            editor.commit();
        }
    }

    public String validServer() {
        String validateMsg = "";
        if (Utility.isEmpty(stunIP)) {
            validateMsg += "stunIP can`t be empty \n";
        }
        // Valid UDP ports are 0 to 65535; the saved default of -1 fails. Example: ("", -1) returns
        // both messages joined.
        if (stunPort < 0 || stunPort > 65535) {
            validateMsg += "error stunPort: " + stunPort + "\n";
        }
        return validateMsg;
    }

    /**
     * 网络改变.
     *
     * @param context
     */
    public void onNetChangeAction(Context context) {
        // Refreshes the shared netInfo before its type and change flag are read.
        NetworkUtils.updateNetworkState(context, netInfo);
        int type = netInfo.getNetType();

        if (type == NetworkUtils.NETWORK_NONE) {
            onNetDisconnect(context);
        } else {
            // A changed network cancels the run and TCP channels, then starts fresh detection; an
            // unchanged network starts detection again only while a full run is still pending, and
            // that start is dropped if one is already running.
            if (netInfo.hasChanged()) {
                interuptDetection(NET_CHANGE_CODE, "network change");
                closeTcp(1403, "NET_CHANGE_ACTION");
                detectionOnNetConnected(context);
                if (null != onNetChangeListener) {
                    onNetChangeListener.onNetConnected();
                }
            } else if (detectionType == NatDetection.DETECTION_TYPE_FULL) {
                detectionOnNetConnected(context);
            }
        }
    }

    /**
     * 网络断开
     *
     * @param context
     */
    private void onNetDisconnect(Context context) {
        SessionManager.molog.i(TAG, "NET_DISCONNECT");
        // Uses code 31, which detectionFinished treats as a final error with no retry.
        interuptDetection(31, "NET_DISCONNECT");
        closeTcp(31, "NET_DISCONNECT");
        if (null != onNetChangeListener) {
            onNetChangeListener.onNetDisconnected();
        }
    }

    /**
     * 在有网的情况下进行的检测 包括 （ 网络改变时或速度检测时）.
     */
    private void detectionOnNetConnected(Context context) {
        updateLocalIp();
        // Persists detection type 1 before starting; the current owner was cleared by
        // interuptDetection just before in the changed branch.
        setDetectionType(1);
        startDetection(NatDetectionHelper.DETECTOR_NET_CHANGER);
    }

    /**
     * 关闭与RS与IPC的tcp联接.
     *
     * @param code
     * @param desc
     */
    private void closeTcp(int code, String desc) {
        // Both TCP managers are static and may not exist yet, so each is closed only if present.
        if (MTcpP2pPrepare.mTcpSocketManager != null) {
            MTcpP2pPrepare.mTcpSocketManager.close(code, desc);
        }

        if (TcpRelayChannel.byteSocketManager != null) {
            TcpRelayChannel.byteSocketManager.close(code, desc);
        }
    }
}
