/*
 * Wraps a java.net.Socket for one server. connect(int) opens the link with a 30 s timeout, sets up
 * buffered output and data input streams, and starts a Receiver task that hands every chunk it
 * reads to the OnTcpReceiveListener. The stop flag ties the parts together: connect clears it,
 * close sets it, and both the receive loop and send check it before touching the streams.
 */
package com.valberix.jstun.p2pconnect.tcp;

import com.valberix.jstun.minterface.OnTcpReceiveListener;
import com.valberix.jstun.p2pconnect.SessionManager;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/***
 * 功能：socket的管理与操作
 */
public class MTcpSocket extends Socket {

    private static final String TAG = "MTcpSocket:";
    private SocketAddress desAddress = null;
    /**
     * Connect timeout in milliseconds, passed to Socket.connect.
     */
    private int soTime = 30000;
    private DataOutputStream sender = null;
    private DataInputStream receiver = null;
    private boolean stop = true;
    private ExecutorService service = null;
    private OnTcpReceiveListener onTcpReceiveListener = null;

    private String serverTag = "";
    /**
     * Size of each read buffer; a chunk is never longer than this, so a larger message arrives
     * over several onTcpReceive calls.
     */
    private int capity = 0;

    public MTcpSocket(SocketAddress _desAddress, String _serverTag, int _capity) {
        desAddress = _desAddress;
        serverTag = _serverTag;
        capity = _capity;
    }


    

    /**
     * 功能：根据目标地址进行TCP连接
     * 
     * @param count
     *            当前连接次数
     * @throws IOException
     */
    public synchronized void connect(int count) throws IOException {
        SessionManager.molog.i(TAG, new StringBuilder(String.valueOf(serverTag)).append(" ")
                .append(count).append(" tcp connecting...").toString());
        super.connect(desAddress, soTime);
        sender = new DataOutputStream(new BufferedOutputStream(getOutputStream()));
        receiver = new DataInputStream(getInputStream());
        // stop must be cleared before start, because start launches the receiver only when stop is
        // false.
        stop = false;
        start();
        SessionManager.molog.i(TAG, new StringBuilder(String.valueOf(serverTag)).append(" ")
                .append(count).append(" tcp connected.").toString());
    }

    /*
     * 开始任务（服务器连接成功时）
     */
    private void start() {
        if (!stop) {
            // A fresh pool is made for each connect; close shuts it down with shutdownNow.
            service = Executors.newCachedThreadPool();
            service.submit(new Receiver());
        }
    }

    private class Receiver implements Runnable {
        @Override
        public void run() {
            int readLen = 0;
            // Runs until stopped, closed, input shut down or end of stream; a read of -1 leaves
            // readLen negative, which also ends the loop.
            while (!stop && !isClosed() && !isInputShutdown() && (readLen >= 0)) {
                try {
                    // A new array per read lets a listener keep the bytes it received after the
                    // next read.
                    byte[] receiveBuffer = new byte[capity];
                    readLen = receiver.read(receiveBuffer);
                    if (readLen > 0) {// 回调收到的数据
                        onResponse(receiveBuffer, readLen);
                    } else {
                        // A read of 0 or -1 is treated as the end of the link: the socket is
                        // closed, which also sets stop.
                        close();
                    }
                } catch (IOException e) {
                    // A failed read means the link is gone; close so the loop ends.
                    e.printStackTrace();
                    close();
                } catch (Exception e) {
                    // Other errors are logged and the loop goes on while stop is false and the
                    // socket is open.
                    e.printStackTrace();

                }
            }
        }
    }

    /**
     * 功能：停机（Receiver退出）
     */
    private void stop() {
        stop = true;
        if (service != null) {
            // shutdownNow interrupts the receiver thread; the stop flag makes its loop exit even
            // if the interrupt goes unnoticed.
            service.shutdownNow();
        }
    }

    /**
     * 功能：关闭TCP
     */
    @Override
    public synchronized void close() {
        stop();
        try {
            super.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** ************************************************************************* 操作监听 *************************************************************************************** */
    /**
     * 功能：socket信息接收器
     * 
     * @param onTcpReceiveListener
     */
    public void setOnTcpReceiveListener(OnTcpReceiveListener onTcpReceiveListener) {
        this.onTcpReceiveListener = onTcpReceiveListener;
    }

    /**
     * 功能：发送
     * 
     * @param sendByte
     *            数据包
     * @throws IOException
     */
    public void send(byte[] sendByte) throws IOException {
        // When any check fails, nothing is written and no exception is thrown.
        if (!stop && sendByte != null && sender != null && !isClosed() && isConnected() && !isOutputShutdown()) {// 已连接，输出流未关闭，套接字以及连接
            sender.write(sendByte);
            sender.flush();
        }
    }

    /**
     * 功能：将接收的数据交给监听
     * 
     * @param value
     * @param readLen
     */
    private void onResponse(byte[] value, int readLen) {
        // Data that arrives after stop is set is not delivered.
        if (onTcpReceiveListener != null && !stop) {
            onTcpReceiveListener.onTcpReceive(value, readLen);
        }
    }
}
