/*
 * Holds the common state and setup for P2P connection helpers: a SessionManager, one listener for
 * each send, update or relay event, a list of prepare-status listeners, and the P2P server host
 * and port. Subclasses implement the actual start, stop and request sending. setP2pServer must be
 * called before papare, because papare rejects the defaults (empty host, port -1) through
 * validServer and throws UtilityException with code 1301 and the collected messages.
 */
package com.valberix.jstun.ibase;

import com.valberix.jstun.bean.msg.NatCrossMessage;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.minterface.OnP2pPrepareStatusListener;
import com.valberix.jstun.minterface.OnSendDeviceInfoListener;
import com.valberix.jstun.minterface.OnSendP2pRequestListener;
import com.valberix.jstun.minterface.OnSendRelayRequestListener;
import com.valberix.jstun.minterface.OnUpdateP2pRetListener;
import com.valberix.jstun.p2pconnect.SessionManager;
import com.valberix.jstun.util.Utility;

import java.net.SocketException;
import java.util.ArrayList;

/**
 * <p>点对点连接相关的抽象类</p>
 */
public abstract class IP2pHelper {
    /**
     * SessionManager
     */
    protected SessionManager sessionManager = null;
    /**
     * 准备状态监听
     */
    protected ArrayList<OnP2pPrepareStatusListener> prepareStatusListener;
    /**
     * 发送设备信息监听器
     */
    protected OnSendDeviceInfoListener onSendDeviceInfoListener;
    /**
     * 发送点对点连接请求监听器
     */
    protected OnSendP2pRequestListener onSendP2pRequestListener;
    /**
     * 点对点更新监听器
     */
    protected OnUpdateP2pRetListener onUpdateP2pRetListener;
    /**
     * 中继请求监听器
     */
    protected OnSendRelayRequestListener onSendRelayRequestListener;
    /**
     * 点对点服务器
     */
    protected String p2pHost = "";
    /**
     * 点对点服务器端口
     */
    protected int p2pPort = -1;

    /**
     * 构造函数
     *
     * @param sessionManager SessionManager
     */
    protected IP2pHelper(SessionManager sessionManager) {
        // The listener list is created here so adding and removing work right after construction;
        // the single-listener fields stay null until their setters are called.
        this.sessionManager = sessionManager;
        this.prepareStatusListener = new ArrayList<>();
    }

    /**
     * 准备
     *
     * @throws UtilityException
     */
    public void papare() throws UtilityException {
        // Any non-empty validation text counts as failure; an empty string means the host and the
        // port both passed.
        String validateMsg = validServer();
        if (!Utility.isEmpty(validateMsg)) {
            throw new UtilityException(1301, validateMsg);
        }
    }

    /**
     * 启动
     */
    public abstract void start();

    /**
     * 停止
     */
    public abstract void stop();

    /**
     * 发送设备信息
     */
    public abstract void sendDeviceInfo();

    /**
     * 发送点对点连接请求
     */
    public abstract void sendP2pRequest();

    /**
     * 发送点对点连接请求2
     */
    public abstract void sendP2pRequest2();

    /**
     * 发送点对点关闭请求
     */
    public abstract void sendP2pClose();

    /**
     * 发送UpdateP2pRet
     *
     * @param connRequest NatCrossMessage
     */
    public abstract void sendUpdateP2pRet(NatCrossMessage connRequest) throws SocketException;

    /**
     * 发送中继连接请求
     *
     * @param isAutoSendInfo boolean
     */
    public abstract void sendRelayRequest(boolean isAutoSendInfo);

    /**
     * 发送关闭中继连接请求
     */
    public abstract void stopRelayRequest();

    /**
     * 判定TCP准备状态
     *
     * @return boolean
     */
    public abstract boolean isTcpPrepare();

    /**
     * 设置发送设备信息监听器
     *
     * @param listener
     */
    public void setOnSendDeviceInfoListener(OnSendDeviceInfoListener listener) {
        // Each of these setters replaces the previous listener, so only one is kept per event,
        // unlike the prepare-status list.
        this.onSendDeviceInfoListener = listener;
    }

    /**
     * 设置发送点对点连接请求监听器
     *
     * @param listener
     */
    public void setOnSendP2pRequestListener(OnSendP2pRequestListener listener) {
        this.onSendP2pRequestListener = listener;
    }

    /**
     * 设置发送点对点更新监听器
     *
     * @param listener
     */
    public void setOnUpdateP2pRetListener(OnUpdateP2pRetListener listener) {
        this.onUpdateP2pRetListener = listener;
    }

    /**
     * 增加P2P准备监听
     */
    public void addOnP2pPrepareStatusListener(OnP2pPrepareStatusListener listener) {
        // Duplicates, as judged by equals, are skipped, so a listener added twice is still held
        // only once.
        if (!prepareStatusListener.contains(listener)) {
            prepareStatusListener.add(listener);
        }
    }

    /**
     * 删除P2P准备监听
     */
    public void removeOnP2pPrepareStatusListener(OnP2pPrepareStatusListener listener) {
        // Removing a listener that is not in the list does nothing.
        if (prepareStatusListener.contains(listener)) {
            prepareStatusListener.remove(listener);
        }
    }

    /**
     * 设置中继请求监听
     */
    public void setOnSendRelayRequestListener(OnSendRelayRequestListener listener) {
        this.onSendRelayRequestListener = listener;
    }

    /**
     * 设置P2P登录服务器
     *
     * @param server String
     * @param port   int
     */
    public void setP2pServer(String server, int port) {

        // No checks happen here; the values are validated only later, by validServer.
        this.p2pHost = server;
        this.p2pPort = port;

    }

    /**
     * 校验 Server 和Port 是否有效
     * 有效返回空字符串，无效返回无效信息
     *
     * @return String
     */
    public String validServer() {
        // Messages accumulate, so an empty host together with port -1 returns both error lines,
        // each ending in a newline.
        String validateMsg = "";
        if (Utility.isEmpty(this.p2pHost)) {
            validateMsg += "p2pHost can`t be empty \n";
        }
        // Accepts ports 0 to 65535 inclusive; 65536 or -1 adds an error line.
        if (this.p2pPort < 0 || this.p2pPort > 65535) {
            validateMsg += "error p2pPort: " + this.p2pPort + "\n";
        }
        return validateMsg;
    }

}
