/*
 * Prepares one session's use of a process-wide TCP link. The first instance builds the shared
 * MTcpSocketManager, and each instance then connects it, runs a login supplied by the subclass
 * through _sendDeviceInfo, and reports readiness to an OnP2pPrepareStatusListener. Control runs
 * papareTcp → manager.connect → onTcpConnectSuccess → _sendDeviceInfo → onSendDeviceInfoSuccess or
 * Failure → onTcpPrepareSuccess or Failure. Sends that fail while the session is alive are queued
 * in sendList and trigger one reconnect; they are flushed when preparation succeeds or reported as
 * failed when it fails. The manager is static and shared, while sendList, tcpPrepare and the
 * reconnect budget belong to each instance.
 */
package com.valberix.jstun.p2pconnect.tcp;

import com.valberix.jstun.bean.TcpSendBean;
import com.valberix.jstun.ibase.ITcpHelper;
import com.valberix.jstun.minterface.OnP2pPrepareStatusListener;
import com.valberix.jstun.minterface.OnSendDeviceInfoListener;
import com.valberix.jstun.minterface.OnTcpConnectStausListener;
import com.valberix.jstun.minterface.OnTcpExceptionListener;
import com.valberix.jstun.minterface.OnTcpResponseListener;
import com.valberix.jstun.p2pconnect.SessionManager;
import com.valberix.jstun.util.Utility;

import java.util.ArrayList;
import java.util.List;

/***
 * 模板类
 * <ul>
 * 主要实现：
 * <li>MTcpSocketManager 的管理，此类为全局使用；</li>
 * <li>第一个进入的对象对 MTcpSocketManager 进行初始化；</li>
 * <li>连接，断开，连接成功后发送设备信息，发送数据，监听；</li>
 * </ul>
 * 
 */
public abstract class MTcpP2pPrepare extends ITcpHelper implements OnTcpConnectStausListener, OnSendDeviceInfoListener {
    private static final String TAG = "MTcpP2pPrepare:";
    /**
     * Static, so every instance works through the same socket, heartbeat and login state; it is
     * created once and never replaced here.
     */
    public static MTcpSocketManager mTcpSocketManager = null;// TCP的管理者，由第一个开启TCP的会话进行初始化（其余单例使用此对像）
    private List<TcpSendBean> sendList = null; // 需要发送的数据存储器
    private SessionManager sessionManager = null;// 用户可调用所有方法对象
    private OnP2pPrepareStatusListener onP2pPrepareStatusListener = null; // 登录状态监听器
    /**
     * Reconnect budget per preparation round. papareTcp resets it to 1, and each failed send that
     * starts a reconnect uses one, so a second failure in the same round goes straight to the
     * bean's failure callback.
     */
    private int tcpReconnect = 1; // 发送失败时允许重连的次数
    private boolean tcpPrepare = false; // 网络正常且自定义业务初始化完成

    /**
     * 构造方法
     * 
     * @param sessionManager
     */
    public MTcpP2pPrepare(SessionManager sessionManager) {
        super();
        this.sessionManager = sessionManager;
        if (mTcpSocketManager == null)// 单例
            mTcpSocketManager = new MTcpSocketManager(sessionManager);// TCP的管理者，
                                                                      // 均是由第一次进入此会话的对象，其余会话从此对象进入
        mTcpSocketManager.setOnP2pConnectStausListener(this);
        sendList = new ArrayList<TcpSendBean>();
    }

    /**
     * With no live socket it connects and waits for the callback chain. With a socket but no
     * recorded login it logs in again. When a login on the shared link is already recorded it
     * reports success at once.
     */
    public void papareTcp() {
        tcpReconnect = 1;// 重置重连次数
        if (!mTcpSocketManager.isConnect()) {
            mTcpSocketManager.connect();
        } else {
            if (mTcpSocketManager.sendDeviceInfoState == MTcpSocketManager.STATE_FAILURE) {// 没有发送登陆信息
                sendDeviceInfo();
            }else{//如果登陆成功，直接准备完成
                onTcpPrepareSuccess();
            }
        }
    }

    /**
     * 启动网络
     */
    public void startUse() {
        if (mTcpSocketManager != null)
            mTcpSocketManager.startUse();
    }

    /**
     * 暂停网络
     */
    public void stopUse() {
        if (mTcpSocketManager != null)
            mTcpSocketManager.stopUse();
        // Queued sends are dropped here without failure callbacks, unlike in close.
        clearSendList();
    }


    /**
     * 功能：网络关闭
     * 
     * @param msg
     *            描述和关闭原因
     */
    private void close(int code, String msg) {
        if (mTcpSocketManager != null)
            mTcpSocketManager.close(code, msg);
        tcpPrepare = false;
        // A snapshot is taken before clearing, so the failure callbacks run after the queue is
        // empty; a bean that a listener sends again from its callback may land in the fresh queue
        // and is not wiped.
        List<TcpSendBean> failedList = new ArrayList<TcpSendBean>(sendList);
        clearSendList();
        for (TcpSendBean sendBen : failedList) {
            // Beans marked as given up are dropped without a callback.
            if (!sendBen.isGiveUp() && sendBen.getOnTcpSendByteListener() != null)
                sendBen.getOnTcpSendByteListener().onSendByteFailure(msg);
        }
    }

    /**
     * 功能：清除所有待发送数据
     */
    private void clearSendList() {
        if (sendList != null && sendList.size() > 0) {
            sendList.clear();
        }
    }

    /**
     * 功能：发送所有待发送数据
     */
    private void send_list() {
        if (sendList != null && sendList.size() > 0) {
            // Each queued bean is re-sent in order through send, and the whole queue is cleared
            // afterwards.
            for (int i = 0; i < sendList.size(); i++) {
                TcpSendBean sendBen = sendList.get(i);
                if (!sendBen.isGiveUp()) {// 如果没有被放弃
                    send(sendBen);
                }
            }
            sendList.clear();
        }
    }

    /** ******************************************* 网络的成功与失败回调 ***************************************************************** **/
    /**
     * 功能：TCP（在网络和自定义业务整体）准备完成
     */
    private void onTcpPrepareSuccess() {
        SessionManager.molog.i(TAG, "tcp prepare success ");
        // The queue is flushed before tcpPrepare turns true, so isTcpPrepare still reads false
        // while these sends run.
        send_list();// 发送所有待发送的数据
        tcpPrepare = true;
        if (onP2pPrepareStatusListener != null)
            onP2pPrepareStatusListener.OnP2pPrepareSuccess();
    }

    /**
     * 功能：TCP（在网络和自定义业务整体）准备失败由网络断开引起或业务逻辑错误
     * 
     * @param msg
     */
    private void onTcpPrepareFailure(int code, String msg) {
        // Closing also drops every queued send; those beans not given up get a failure callback.
        close(code, msg);
        if (onP2pPrepareStatusListener != null)
            onP2pPrepareStatusListener.OnP2pPrepareFailure(code, msg);
    }

    /** *********************************************** 连接监听 ************************************************************************ **/
    /**
     * 连接成功 发送登陆消息，等到收到回复时回调指定的登录状态监听
     */
    @Override
    public void onTcpConnectSuccess() {
        // Connecting only opens the socket; readiness is reported after the login result arrives
        // through onSendDeviceInfoSuccess or onSendDeviceInfoFailure.
        sendDeviceInfo();
    }

    /**
     * 发送登陆信息
     */
    private void sendDeviceInfo() {
        SessionManager.molog.i(TAG, "tcp connect success,begin sendDeviceInfo... please wait!");
        // Passes this object as the listener so the subclass's login result comes back into the
        // callbacks below.
        _sendDeviceInfo(this);
    }

    @Override
    public void onTcpConnectFailure(int code, String msg) {
        onTcpPrepareFailure(code, msg);
    }

    @Override
    public void onSendDeviceInfoSuccess() {
        // Recording success on the shared manager lets later papareTcp calls from any session skip
        // the login while the socket stays connected.
        mTcpSocketManager.sendDeviceInfoState = MTcpSocketManager.STATE_SUCCESS;
        // The heartbeat starts only after a successful login.
        mTcpSocketManager.startP2pHeartbeat();
        onTcpPrepareSuccess();
    }

    @Override
    public void onSendDeviceInfoFailure(int code, String msg) {
        // Resetting to failure makes the next papareTcp on a connected socket repeat the login.
        mTcpSocketManager.sendDeviceInfoState = MTcpSocketManager.STATE_FAILURE;
        onTcpPrepareFailure(code, msg);
    }

    /**
     * 功能：设置登录状态监听
     * 
     * @param onP2pPrepareStatusListener
     */
    public void setOnP2pPrepareStatusListener(OnP2pPrepareStatusListener onP2pPrepareStatusListener) {
        this.onP2pPrepareStatusListener = onP2pPrepareStatusListener;
    }

    /**
     * 功能：改变服务器
     * 
     * @param p2pHost
     * @param p2pPort
     */
    public void setP2pServer(String p2pHost, int p2pPort) {
        if (mTcpSocketManager != null) {
            mTcpSocketManager.setP2pServer(p2pHost, p2pPort);
        }
    }

    /** *********************************************** 发送 ************************************************************************ **/
    @Override
    public void send(TcpSendBean sendBen) {
        // An empty result means the bytes were handed to the socket; any text selects the failure
        // path below.
        String sendResult = "";
        try {
            if (mTcpSocketManager.isConnect()) {
                mTcpSocketManager.send(sendBen.getSendByte());
            } else {
                sendResult = "MTcpSocketManager tcp close!";
            }
        } catch (Exception e1) {
            sendResult = "MTcpP2pPrepare tcp error:" + e1.getMessage();
        }

        if (Utility.isEmpty(sendResult)) {
            if (sendBen.getOnTcpSendByteListener() != null)
                sendBen.getOnTcpSendByteListener().onSendByteSuccess();
        } else {
            SessionManager.molog.m(TAG, sendResult);

            // While the session is alive and the budget allows, the bean is queued and a reconnect
            // is started, so it is sent again from onTcpPrepareSuccess once the login completes.
            // Example: with tcpReconnect at 1, the first failure queues the bean and reconnects,
            // dropping the budget to 0; a further failure before the next papareTcp calls
            // onSendByteFailure.
            if (sessionManager.isAlive()) {
                if (tcpReconnect > 0) {
                    sendList.add(sendBen);// 加到重连队列
                    SessionManager.molog.i(TAG, "Reconnect tcp...");
                    tcpReconnect--;
                    mTcpSocketManager.connect();
                } else {
                    if (sendBen.getOnTcpSendByteListener() != null)
                        sendBen.getOnTcpSendByteListener().onSendByteFailure(sendResult);
                }
            } else if (sendBen.getOnTcpSendByteListener() != null)// 会话已不可用
                sendBen.getOnTcpSendByteListener().onSendByteFailure(sendResult);
        }
    }

    @Override
    public void waitSend(final TcpSendBean sendBen) {
        // Sends on a new thread and blocks the caller for at most 10 ms; the send may still be
        // running after this method returns, so listener callbacks can arrive later and on that
        // thread.
        Thread waitThread = new Thread() {
            @Override
            public void run() {
                send(sendBen);
                try {
                    sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        };
        waitThread.start();
        try {
            waitThread.join(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /** ********************************************************** 监听管理 **************************************************************** */
    @Override
    public void addPacketReceiveListener(OnTcpResponseListener onTcpResponseListener) {
        mTcpSocketManager.addPacketReceiveListener(onTcpResponseListener);
    }

    @Override
    public void removePacketReceiveListener(OnTcpResponseListener onTcpResponseListener) {
        mTcpSocketManager.removePacketReceiveListener(onTcpResponseListener);
    }

    @Override
    public void addTcpExceptionListener(OnTcpExceptionListener onTcpExceptionListener) {
        mTcpSocketManager.addTcpExceptionListener(onTcpExceptionListener);
    }

    @Override
    public void removeTcpExceptionListener(OnTcpExceptionListener onTcpExceptionListener) {
        mTcpSocketManager.removeTcpExceptionListener(onTcpExceptionListener);
    }

    public boolean isTcpPrepare() {
        // True only when the shared socket is connected and this instance finished its own
        // preparation; a dropped socket makes it false even while tcpPrepare stays set.
        return mTcpSocketManager.isConnect() && tcpPrepare;
    }

    /** ******************************************************* 子类实现 ********************************************************************* **/
    /**
     * 功能：登陆TCP
     * @param onSendDeviceInfoListener
     */
    public abstract void _sendDeviceInfo(OnSendDeviceInfoListener onSendDeviceInfoListener);

}
