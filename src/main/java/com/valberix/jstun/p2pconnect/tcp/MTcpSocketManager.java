/*
 * Owns the shared TCP link to the P2P server. It validates the host and port, connects on a
 * background thread with up to three attempts, and reports the outcome to one
 * OnTcpConnectStausListener. Incoming chunks from MTcpSocket are cut into XML packets framed as
 * "len:<n> type:... <?xml...", a partial packet is carried across reads in halfXmlbean, and each
 * packet goes to every registered OnTcpResponseListener. A close that is requested, caused by a
 * server change or caused by the heartbeat stopping tears down the socket and heartbeat and
 * notifies the exception listeners once; isConnectting guards against parallel connects, and
 * isAlive against repeated closes.
 */
package com.valberix.jstun.p2pconnect.tcp;

import com.valberix.jstun.bean.TcpSendBean;
import com.valberix.jstun.bean.xmlbean.HeartbeatBean;
import com.valberix.jstun.ibase.ITcpHelper;
import com.valberix.jstun.minterface.OnHertbeatListener;
import com.valberix.jstun.minterface.OnTcpConnectStausListener;
import com.valberix.jstun.minterface.OnTcpExceptionListener;
import com.valberix.jstun.minterface.OnTcpReceiveListener;
import com.valberix.jstun.minterface.OnTcpResponseListener;
import com.valberix.jstun.p2pconnect.SessionManager;
import com.valberix.jstun.util.Utility;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

/***
 * 功能：对TCP的连接、心跳和收到的数据进行管理（按 "len:"、"type:"、xml 格式拆包，处理半包后分发给监听）
 */
public class MTcpSocketManager extends ITcpHelper implements OnHertbeatListener, OnTcpReceiveListener {
    private static final String TAG = "MTcpSocketManager:";
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAILURE = 0;
    /**
     * Total connect attempts, counting the first, before connectFailure is reported.
     */
    private static final int MAX_COUNT = 3;// 如果尝试连接TCP失败，尝试的个数

    private SessionManager sessionManager = null;
    private String p2pHost = ""; // p2p服务器IP地址
    private int p2pPort = -1; // P2P服务器端口
    protected OnTcpConnectStausListener onTcpConnectStausListener = null; // P2P连接状态监听类
    public MTcpSocket mTcpSocket = null; // 创建P2PSocket的管理类
    private TcpHeartbeat p2pHertbeat = null; // 保持心跳线程
    private ArrayList<OnTcpResponseListener> listenerList = null; // 获取P2P服务器发送包监听管理集合
    private ArrayList<OnTcpExceptionListener> exceptionListeners = null; // 获取TCP连接异常监听
    private int tcpConnectCount = 0; // tcp连接次数
    private SocketAddress p2pServerAddress = null; // p2p服务器地址
    private boolean isConnectting = false; // 是否正在连接中
    /**
     * Set only after a socket connect succeeds; close does its teardown and notification only
     * while this is true.
     */
    private boolean isAlive = false; // 此TCP是否存活，连接成功即是存活，关闭后为否
    /**
     * Public so the session layer can record the login result; connect resets it to STATE_FAILURE
     * because each new socket needs a fresh login.
     */
    public int sendDeviceInfoState = STATE_FAILURE; // 发送登陆信息的状态
    /**
     * Holds a packet whose XML has not fully arrived, from its len: header onward, between receive
     * calls.
     */
    private TcpXmlbean halfXmlbean = null;
    /**
     * Packets cut from the current read; they are delivered and cleared at the end of parseBuffer.
     */
    private List<byte[]> packetList = null;

    /**
     * 构造方法
     */
    public MTcpSocketManager(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
        isAlive = false;
        listenerList = new ArrayList<OnTcpResponseListener>();
        exceptionListeners = new ArrayList<OnTcpExceptionListener>();
        halfXmlbean = new TcpXmlbean(1024);
        packetList = new ArrayList<byte[]>();
    }

    /**
     * 功能：连接P2P服务器
     */
    public void connect() {
        // Only one connect runs at a time. The flag is cleared by connectSuccess, connectFailure
        // or close, and a call made in the meantime is only logged.
        if (!isConnectting) {// 当不是正在连接中
            isConnectting = true;
            sendDeviceInfoState = MTcpSocketManager.STATE_FAILURE; // 发送登陆信息的状态
            // When the address is invalid, initAddress itself reports code 1311 or 1312 through
            // connectFailure.
            initAddress();
            if (p2pServerAddress != null) {// 地址不为空，进行连接初始化处理
                // An earlier socket is closed and replaced, since a java.net.Socket can be
                // connected only once.
                if (mTcpSocket != null) {
                    mTcpSocket.close();
                    mTcpSocket = null;
                }
                mTcpSocket = new MTcpSocket(p2pServerAddress, "p2p", 1024);// 创建P2PSocket的管理类
                mTcpSocket.setOnTcpReceiveListener(this);// 建立tcp监听
            }
            if (mTcpSocket != null)// 地址和管理类不为空，开启线程连接
                new Thread() {// 防止网络连接在主线程操作

                    @Override
                    public void run() {
                        // The attempt counter restarts at zero for each connect call.
                        tcpConnectCount = 0;
                        tcpConnect();
                    }

                }.start();
        } else {
            SessionManager.molog.i(TAG, "tcp is Connectting... please wait!");
        }
    }

    /**
     * 功能：断开与服务器的连接
     * 
     * @param msg
     */
    public void close(int code, String msg) {
        // Only a live link is torn down and reported; isConnectting is cleared in every case so
        // that a later connect can start.
        if (isAlive) {
            SessionManager.molog.i(TAG, "TCP close for :" + msg);
            isAlive = false;// 会话不可用
            if (mTcpSocket != null) {
                mTcpSocket.close();// 断开与服务器的TCP连接
                mTcpSocket = null;
            }
            if (p2pHertbeat != null)
                p2pHertbeat.stop(msg);// 停止心跳
            noticeException(code, "TCP close for :" + msg);
        }
        isConnectting = false;
    }

    /**
     * 功能：通知所有监听异常
     * 
     * @param msg
     */
    private void noticeException(int code, String msg) {
        if (exceptionListeners.size() > 0) {
            OnTcpExceptionListener listenr = null;
            for (int i = 0; i < exceptionListeners.size(); i++) {
                listenr = exceptionListeners.get(i);
                listenr.onTcpException(code, msg);
            }
            // Listeners are dropped after one notification, so anyone who wants to hear about the
            // next close must register again after reconnecting.
            exceptionListeners.clear();// 只回调一次，防止干扰
        }
    }

    /**
     * TCP连接成功：重置半包缓存并回调连接成功
     */
    private void connectSuccess() {
        isConnectting = false;
        // Partial data left from the old link would corrupt the first packets of the new one, so
        // both buffers are emptied before success is reported.
        halfXmlbean.reSet();
        packetList.clear();
        if (onTcpConnectStausListener != null)
            onTcpConnectStausListener.onTcpConnectSuccess();
    }

    /**
     * tcp连接失败回调
     * 
     * @param msg
     */
    private void connectFailure(int code, String msg) {
        isConnectting = false;
        if (onTcpConnectStausListener != null)
            onTcpConnectStausListener.onTcpConnectFailure(code, msg);
    }

    /**
     * 功能：连接
     */
    private void tcpConnect() {
        try {
            // A failed connect calls this method again until the counter reaches MAX_COUNT.
            // Example: failures at counts 1 and 2 retry, and a failure at 3 reports code 1310 with
            // the host, port and exception message.
            tcpConnectCount++;
            mTcpSocket.connect(tcpConnectCount);
            isAlive = true;
            connectSuccess();
        } catch (IOException e) {
            e.printStackTrace();
            if (tcpConnectCount < MAX_COUNT) {
                tcpConnect();
            } else
                connectFailure(1310, "tcp connect " + p2pHost + ":" + p2pPort + " exception \n" + e.getMessage());
        }
    }

    /**
     * 功能：初始化P2P服务器地址
     */
    private void initAddress() {
        String validMsg = validServer();
        if (Utility.isEmpty(validMsg)) {
            try {
                // InetSocketAddress resolves the host name here; an exception leaves the address
                // null, so connect creates no new socket.
                p2pServerAddress = new InetSocketAddress(p2pHost, p2pPort);
            } catch (Exception e) {
                p2pServerAddress = null;
                connectFailure(1311, "tcp initAddress exception: " + e.getMessage());
            }
        } else {
            p2pServerAddress = null;
            connectFailure(1312, "tcp initAddress exception: " + validMsg);
        }
    }

    /**
     * 功能：修改P2P服务器地址
     * 
     * @param _p2pHost
     * @param _p2pPort
     */
    public void setP2pServer(String _p2pHost, int _p2pPort) {
        // A changed host or port closes a connected link with code 1602; reconnecting is left to
        // the next connect call.
        if (!p2pHost.endsWith(_p2pHost) || p2pPort != _p2pPort) {// 修改服务器或端口，需要主动关闭TCP再重连
            if (isConnect())
                close(1602, "p2pServer change!");
        }
        this.p2pHost = _p2pHost;
        this.p2pPort = _p2pPort;
    }

    /** ******************************************** 对外操作与设置 ******************************************* */
    /**
     * 功能：是否已连接
     * 
     * @return
     */
    public boolean isConnect() {
        return (mTcpSocket != null && mTcpSocket.isConnected() && !mTcpSocket.isClosed());
    }

    /**
     * 功能：连接监听
     * 
     * @param onTcpConnectStausListener
     */
    public void setOnP2pConnectStausListener(OnTcpConnectStausListener onTcpConnectStausListener) {
        this.onTcpConnectStausListener = onTcpConnectStausListener;
    }

    /** ********************************************** 内部操作 ****************************************** */
    /**
     * 功能：验证P2P服务器地址是否合法
     */
    public String validServer() {
        String validateMsg = "";
        if (Utility.isEmpty(p2pHost))
            validateMsg += "p2pHost can`t be empty \n";
        // Valid ports are 0 to 65535. Both problems can be reported in one message, each ending
        // with a newline, and an empty string means the address is valid.
        if (p2pPort < 0 || p2pPort > 65535)
            validateMsg += new StringBuilder("error p2pPort: ").append(p2pPort).append("\n").toString();
        return validateMsg;
    }

    /**
     * 功能：停用网络 如：P2P连接正常的情况下 关闭屏幕（暂停使用网络）
     */
    public void stopUse() {
        // Only sets a tag on the heartbeat; the socket stays open.
        if (p2pHertbeat != null)
            p2pHertbeat.openStopUseTag();
    }

    /**
     * 功能：启用网络 打开屏幕（启用使用使用网络）
     */
    public void startUse() {
        if (p2pHertbeat != null)
            p2pHertbeat.closeStopUseTag();
    }

    /**
     * 功能：启动心跳
     */
    public void startP2pHeartbeat() {
        HeartbeatBean hertbeatBean = sessionManager.getP2pHertBeat();
        String hertDateXml = Utility.getXml(hertbeatBean);
        if (p2pHertbeat == null) {
            // Built once per manager and reused; later calls only refresh its description and
            // payload before beating again.
            p2pHertbeat = new TcpHeartbeat(sessionManager, hertDateXml.getBytes(), this, "p2p");// 全局只用一个
            p2pHertbeat.setOnHertbeatListener(this); // 心跳停止时回调本类
        }
        p2pHertbeat.setDes("p2p");
        p2pHertbeat.setHertData(hertDateXml.getBytes());
        p2pHertbeat.beat();
        SessionManager.molog.i(TAG, "开始云端心跳");
    }

    /**
     * 功能：心跳停止的回调，关闭TCP并通知异常监听
     */
    @Override
    public void hertbeatStop() {
        // The heartbeat stopping is treated as a lost link and reported to the exception listeners
        // with code 1603.
        close(1603, "p2pHertbeat stop");// 关闭TCP
    }

    /*******************************************************************************************************************************************/
    /**
     * 功能：tcp接收回调
     */
    @Override
    public void onTcpReceive(byte[] receiveBuffer, int readLen) {
        // Positions found in this trimmed text are used as byte offsets into receiveBuffer by
        // parseBuffer.
        String receiveStr = new String(receiveBuffer).trim();
        parseBuffer(readLen, receiveStr, receiveBuffer);
    }

    /**
     * 功能：解析整包
     * 
     * @param readLen
     * @param receiveStr
     * @param receiveBuffer
     */
    private void parseBuffer(int readLen, String receiveStr, byte[] receiveBuffer) {
        // A packet is "len:", then the decimal XML length, one separator, "type:", and XML
        // starting at "<?xml"; the length counts XML bytes only. Example: with readLen 60 and
        // "len:20 type:1 <?xml", xmlStart is 14 and xmlEnd is 33, which is at most 59, so bytes 14
        // to 33 form one packet and the search restarts at 34.
        int packetEndIndex = readLen - 1;// 包结尾=包长度-1
        int startPosition = 0;// 起始位置
        int lenStart = receiveStr.indexOf("len:", startPosition);// 尝试找开头
        if (lenStart != -1) {// 有头
            // Bytes before the first header finish the pending partial packet. If the read starts
            // with a header, pending partial data is discarded by the reset below.
            if (lenStart != 0 && halfXmlbean.getPosition() > 0) {// 头之前有数据且存在半包
                halfXmlbean.add(receiveBuffer, 0, lenStart);// 把尾先添加到半包里去
                byte[] data = halfXmlbean.getXmlByte();// 获取组合后的半包
                if (data != null && data.length > 0) {// 保存组合后的包
                    packetList.add(data);
                }
            }
            halfXmlbean.reSet();// 重置半包

            while (lenStart != -1) {// 长度有效
                int typeStart = receiveStr.indexOf("type:", startPosition);// 找类型，
                int xmlStart = receiveStr.indexOf("<?xml", startPosition);// 找xml
                if (typeStart != -1 && xmlStart != -1) {// 类型和xml出来了
                    try {
                        // The length runs from after "len:" to one character before "type:", so
                        // exactly one separator is expected; a value that is not a number raises
                        // an exception and stops parsing for this read.
                        String lenStrng = receiveStr.substring(lenStart + 4, typeStart - 1);// 获取整包长度的字符串
                        int xmlLen = Integer.parseInt(lenStrng);// 转换整包长度
                        int xmlEnd = xmlStart + xmlLen - 1;

                        // When the XML runs past the read, everything from the header to the end
                        // of the read is kept as a partial packet and parsing stops.
                        if (xmlEnd <= packetEndIndex) {// 包长度包含了完整的xml长度，所以长度大于xml结尾
                            byte[] xmlByte = new byte[xmlLen];
                            System.arraycopy(receiveBuffer, xmlStart, xmlByte, 0, xmlLen);
                            packetList.add(xmlByte);

                            // startPosition moves to just past this packet's XML.
                            startPosition = xmlEnd + 1;// 以前所有的要过滤掉
                            // Equality with packetEndIndex also stops the search, since a single
                            // trailing byte cannot hold another header.
                            if (startPosition < packetEndIndex) {// 如果可以继续查找到的话
                                lenStart = receiveStr.indexOf("len:", startPosition);// 看是否有下一段
                            } else {// 已到包尾
                                lenStart = -1;
                            }
                        } else {// 最后一段半包
                            halfXmlbean.add(receiveBuffer, lenStart, packetEndIndex - lenStart + 1);
                            lenStart = -1;
                        }
                    } catch (Exception e) {// 包头有问题
                        lenStart = -1;
                        e.printStackTrace();
                    }
                } else {// 类型或xml缺失，作为半包保存
                    // A header without both "type:" and "<?xml" after it is also kept as partial
                    // data, to be completed by the next read.
                    halfXmlbean.add(receiveBuffer, lenStart, packetEndIndex - lenStart + 1);
                    lenStart = -1;
                }
            }
        } else {// 没有头
            // A read with no header is taken as the rest of a pending partial packet; with no
            // pending data it is ignored.
            if (halfXmlbean.getPosition() > 0) {// 看有没有半包
                halfXmlbean.add(receiveBuffer, 0, readLen);// 添加半包
                byte[] data = halfXmlbean.getXmlByte();// 获取组合后的半包
                if (data != null && data.length > 0) {// 解析半包,
                    packetList.add(data);
                    // The partial buffer is reset only when it produced data; otherwise it keeps
                    // accumulating.
                    halfXmlbean.reSet();
                }
            }
        }

        if (packetList != null && packetList.size() > 0) {
            for (int i = 0; i < packetList.size(); i++) {
                SessionManager.molog.m(TAG, "onResponse " + i + ":\n" + new String(packetList.get(i)));
                onResponse(packetList.get(i));
            }
            packetList.clear();
        }
    }

    /**
     * 功能：遍历监听，返回网络数据
     * 
     * @param response
     *            返回数据
     */
    private void onResponse(byte[] response) {
        if (listenerList != null && listenerList.size() > 0) {// 有需回调的监听
            @SuppressWarnings("unchecked")
            ArrayList<OnTcpResponseListener> listeners = (ArrayList<OnTcpResponseListener>) listenerList.clone();
            OnTcpResponseListener listener = null;
            for (int i = 0; i < listeners.size(); i++) {
                try {
                    listener = listeners.get(i);
                    if (listener != null)
                        listener.onReceive(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /* ************************************ socket 命令命令发送相关 ********************************** */
    @Override
    public void send(TcpSendBean sendBen) {
        String sendResult = "";
        try {
            // Unlike MTcpP2pPrepare.send, a failure here is reported to the bean at once, with no
            // queueing or reconnect.
            if (isConnect()) {
                send(sendBen.getSendByte());
            } else {
                sendResult = " TCP CLOSE!";
            }
        } catch (IOException e) {
            sendResult = " TCP ERROR:" + e.getMessage();
            e.printStackTrace();
        }
        if (Utility.isEmpty(sendResult)) {
            if (sendBen.getOnTcpSendByteListener() != null)
                sendBen.getOnTcpSendByteListener().onSendByteSuccess();
        } else {
            if (sendBen.getOnTcpSendByteListener() != null)
                sendBen.getOnTcpSendByteListener().onSendByteFailure(sendResult);
        }
    }

    /**
     * 功能：发送
     * 
     * @param sendByte
     *            数据包
     * @throws IOException
     */
    public void send(byte[] sendByte) throws IOException {

        // Callers must make sure a socket exists; send(TcpSendBean) checks isConnect first.
        mTcpSocket.send(sendByte);
    }

    @Override
    public void waitSend(final TcpSendBean sendBen) {
        // The caller waits at most 10 ms, and the send may finish later on its own thread, where
        // the listener callbacks then run.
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

    @Override
    public void addPacketReceiveListener(OnTcpResponseListener onTcpResponseListener) {
        // Duplicate registrations are ignored, so each listener is called once per packet.
        if (!listenerList.contains(onTcpResponseListener))
            listenerList.add(onTcpResponseListener);
    }

    @Override
    public void removePacketReceiveListener(OnTcpResponseListener onTcpResponseListener) {
        if (listenerList.contains(onTcpResponseListener))
            listenerList.remove(onTcpResponseListener);
    }

    @Override
    public void addTcpExceptionListener(OnTcpExceptionListener onTcpExceptionListener) {
        if (!exceptionListeners.contains(onTcpExceptionListener))
            exceptionListeners.add(onTcpExceptionListener);
    }

    @Override
    public void removeTcpExceptionListener(OnTcpExceptionListener onTcpExceptionListener) {
        if (exceptionListeners.contains(onTcpExceptionListener))
            exceptionListeners.remove(onTcpExceptionListener);
    }
}
