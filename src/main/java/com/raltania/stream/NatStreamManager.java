/*
 * Receives an RTP stream over UDP on port 4444 in a background thread and forwards each datagram
 * to a free local port, whose rtp URL goes to the listener's streamPlay. Each packet's sequence
 * number feeds windows of about one second, and each window's loss rate makes calculateLossRate
 * ask the listener for a mode one step lower or higher. Set the listener before receiveStreamData,
 * because the URL is sent once when the thread starts. The manager never changes mStreamMode
 * itself, so the caller must call setmStreamMode after acting on a callback, or the same request
 * repeats.
 */
package com.raltania.stream;

import android.util.Log;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class NatStreamManager {

    /**
     * 高、标、流畅三模式
     */
    public enum StreamMode {
        /**
         * Ordered from highest to lowest quality; calculateLossRate moves only one step at a time
         * along HD, SD, SM.
         */
        HD, SD, SM
    }

    /**
     * 切换码流模式的接口
     */
    public interface SwitchStreamModeListener {
        /**
         * Called on the receive thread with the mode one step from the current one, once per
         * closed window while the condition lasts.
         */
        void modeSwitchCallBack(StreamMode mode);
        void streamPlay(String url);
    }

    private static final String TAG = "NatStream";

    /**
     * Read by calculateLossRate to pick the next step; only setmStreamMode changes it.
     */
    private StreamMode mStreamMode = StreamMode.HD;

    /**
     * 统计周期，每1s计算一次丢包率
     */
    private static final long INTERVAL_TIME = 1000;

    /**
     * 降低码流模式的丢包率阈值
     */
    private static final double DOWN_ADJUST_INDEX = 0.05;
    /**
     * 提高码流模式的丢包率阈值
     */
    private static final double UP_ADJUST_INDEX = 0.02;

    /**
     * 最大序号
     */
    private static final int MAX_SEQUENCE_NUMBER = 65535;

    /**
     * 上次接收UDP流数据的时间
     */
    private long first_receive_time = 0;

    /**
     * 实际接受的包数
     */
    private int nreal = 0;

    /**
     * 理论接受的包数
     */
    private int nexp;

    /**
     * UDP序列号
     */
    private int sequence_number = 0;

    /**
     * 切换接口封装
     */
    private SwitchStreamModeListener mSwitchStreamModeListener;

    /**
     * Created on the first received packet and used only to forward data to the local port.
     */
    private DatagramSocket streamSocket;
    private DatagramSocket receiveSocket;

    /**
     * 判断是否在播放UDP流数据
     */
    private boolean isSend = false;

    public StreamMode getmStreamMode() {
        return mStreamMode;
    }

    public void setmStreamMode(StreamMode mStreamMode) {
        this.mStreamMode = mStreamMode;
    }

    /**
     * If port 4444 cannot be bound, receiveSocket stays null and the receive loop ends at once.
     */
    public NatStreamManager (){

        try {
            receiveSocket = new DatagramSocket(4444);
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收UDP流数据的方法
     */
    public void receiveStreamData(final byte[] streaData, int port) {

        isSend = true;

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Searches upward from 4123; the probe socket is closed again so the player can
                // bind the port.
                int port = checkUdpPort(4123);

                Log.d(TAG, "checkUdpPort----------//=" + port);
                if(mSwitchStreamModeListener != null)
                    mSwitchStreamModeListener.streamPlay("rtp://@:" + port);

                // Exceptions are only printed and the loop goes on; after release closes
                // receiveSocket, the blocked receive throws and the next check of isSend or of the
                // null socket ends the loop.
                while (isSend) {

                    try {

                        // 从服务器端接收返回数据
                        DatagramSocket rsocket = receiveSocket;
                        if (rsocket == null) {
                            break;
                        }
                        // A datagram longer than 1140 bytes is cut to this size.
                        byte[] buf = new byte[1140];
                        DatagramPacket recedbPacket = new DatagramPacket(buf, buf.length);
                        rsocket.receive(recedbPacket);

                        byte[] streamData = recedbPacket.getData();
                        // parseTempData gets a copy of the whole buffer, not only the received
                        // length, and reads just bytes 2 and 3.
                        byte[] temps = new byte[streamData.length];
                        System.arraycopy(streamData, 0, temps, 0, streamData.length);

                        if (streamSocket == null) {
                            streamSocket = new DatagramSocket();
                        }

                        // 转发到本机播放端口
                        DatagramPacket dbPacket = new DatagramPacket(streamData, recedbPacket.getLength(),
                                InetAddress.getLocalHost(), port);
                        // Only getLength() bytes go to the local host, so the player gets the
                        // datagram as it arrived.
                        streamSocket.send(dbPacket);

                        parseTempData(temps);

                    } catch (SocketException e) {
                        e.printStackTrace();
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }
        }).start();

    }


    private synchronized void parseTempData(byte[] streamData) {

        if (streamData != null && streamData.length != 0) {

            /** 包序号(RTP头第2、3字节) */
            byte[] temp = new byte[2];
            System.arraycopy(streamData, 2, temp, 0, 2);
            // Big-endian, so bytes 0x01 0x02 give 258.
            int mCurrentNumber = bytes2Int(temp, 0, temp.length, true);

            // A window closes after more than 1 s or when the sequence number reaches 65535.
            // Because first_receive_time starts at 0, the first packet always closes a window at
            // once and only sets the starting sequence number.
            if ((System.currentTimeMillis() - first_receive_time <= INTERVAL_TIME)
                    && mCurrentNumber < MAX_SEQUENCE_NUMBER) {
                nreal++;
            } else {
                // The packet that closes a window is counted in that window before nreal restarts
                // at 0.
                nreal++;
                if (first_receive_time != 0) {
                    // Adding 65536 before the modulo handles a wrap: start 65500 and current 30
                    // give (30 - 65500 + 65536) % 65536 = 66 expected packets.
                    nexp = (mCurrentNumber - sequence_number + MAX_SEQUENCE_NUMBER + 1)
                            % (MAX_SEQUENCE_NUMBER + 1);
                    calculateLossRate(nreal, nexp);
                }
                first_receive_time = System.currentTimeMillis();
                sequence_number = mCurrentNumber;
                nreal = 0;
            }
        }

    }

    private void calculateLossRate(int nreal, int ntotal) {
        // 计算丢包率
        int mn = ntotal - nreal;
        // Example: nexp 100 and nreal 95 give mn 5 and rlost 0.05, at the 5% threshold, so HD asks
        // for SD; a negative mn other than -1 gives a negative rate and counts as low loss.
        if (mn != -1) {
            double rlost = (double) mn / ntotal;
            Log.d(TAG, "rlost--------------->" + rlost + "");
            // Between 2% and 5% nothing is requested, so the mode does not flip back and forth
            // near one threshold.
            if (rlost >= DOWN_ADJUST_INDEX) {
                if (getmStreamMode() == StreamMode.HD) {
                    if (mSwitchStreamModeListener != null)
                        mSwitchStreamModeListener.modeSwitchCallBack(StreamMode.SD);
                } else if (getmStreamMode() == StreamMode.SD) {
                    if (mSwitchStreamModeListener != null)
                        mSwitchStreamModeListener.modeSwitchCallBack(StreamMode.SM);
                }
            } else if (rlost < UP_ADJUST_INDEX) {
                // HD has no higher mode, so at HD nothing is sent.
                if (getmStreamMode() == StreamMode.SM) {
                    if (mSwitchStreamModeListener != null)
                        mSwitchStreamModeListener.modeSwitchCallBack(StreamMode.SD);
                } else if (getmStreamMode() == StreamMode.SD) {
                    if (mSwitchStreamModeListener != null)
                        mSwitchStreamModeListener.modeSwitchCallBack(StreamMode.HD);
                }
            }
        }
    }

    private int bytes2Int(byte[] bys, int start, int len, boolean isBigEndian) {
        int n = 0;
        // For len up to 4, k is start plus len; here len is 2, so k is 2.
        int k = (start + (len % 5));
        for (int i = start; i < k; i++) {
            // With k 2 and big-endian, index 0 shifts by 8 and index 1 by 0.
            n |= (bys[i] & 0xff) << (isBigEndian ? ((k - i - 1) * 8) : (i * 8));
        }
        return n;
    }

    public SwitchStreamModeListener getmSwitchStreamModeListener() {
        return mSwitchStreamModeListener;
    }

    public void setmSwitchStreamModeListener(SwitchStreamModeListener mSwitchStreamModeListener) {
        this.mSwitchStreamModeListener = mSwitchStreamModeListener;
    }

    /**
     * Returns the first port from the given one upward that binds; any exception moves on to the
     * next port, and the loop only ends when a bind succeeds.
     */
    private int checkUdpPort(int port) {
        while (true){
            try {
                DatagramSocket socket  = new DatagramSocket(null);
                // Reuse is set before bind so the port can be bound again right after the probe
                // closes it.
                socket.setReuseAddress(true);
                socket.bind(new InetSocketAddress(port));
                socket.close();
                break;
            } catch (BindException e) {
                e.printStackTrace();
                port ++;
            } catch (Exception e) {
                e.printStackTrace();
                port ++;
            }
        }

        return port;
    }

    /**
     * Closing receiveSocket unblocks the waiting receive, and clearing isSend keeps the thread
     * from going on.
     */
    public void release() {

        if(streamSocket != null) {
            streamSocket.close();
            streamSocket = null;
        }

        if(receiveSocket != null){
            receiveSocket.close();
            receiveSocket = null;
        }
        isSend = false;
        // The counters go back to their start values, so the next stream's first packet starts a
        // new window.
        first_receive_time = 0;
        sequence_number = 0;
        nreal = 0;

    }

}
