/*
 * Builds and supervises two transports to a peer: a UDP p2p (cross) channel and a TCP relay
 * channel, which share one SessionManager and one TcpP2pHelper. Callers set servers and ids, pick
 * a mode with setChannel, then call start. Each channel reports status codes back through
 * onCrossResponse or onRelayResponse, where the code decides whether to retry, restart or stop
 * that channel, and often the other one too, before passing the message on to the single
 * RouterCrossListener. Network changes arrive through onNetConnected and onNetDisconnected, which
 * restart or fail the live channels. Received data and sends go through a ChannelManager that
 * follows whichever channel last delivered data.
 */
package com.valberix.jstun.p2pconnect;

import android.content.Context;

import com.valberix.jstun.bean.msg.NatCrossMessage;
import com.valberix.jstun.bean.msg.NatRelayMessage;
import com.valberix.jstun.detection.service.NatDetectionHelper;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.ibase.IMChannel;
import com.valberix.jstun.ibase.IP2pHelper;
import com.valberix.jstun.minterface.OnDateReceiveListener;
import com.valberix.jstun.minterface.OnNatDetectionListener;
import com.valberix.jstun.minterface.OnNetChangeListener;
import com.valberix.jstun.minterface.RouterCrossListener;
import com.valberix.jstun.p2pconnect.relay.TcpRelayChannel;
import com.valberix.jstun.p2pconnect.tcp.MTcpP2pPrepare;
import com.valberix.jstun.p2pconnect.tcp.TcpP2pHelper;
import com.valberix.jstun.p2pconnect.udp.UdpP2pChannel;
import com.valberix.jstun.util.ChannelTimeTrack;
import com.valberix.jstun.util.NetworkUtils;

import java.io.IOException;

public class ChannelBuilder implements UdpP2pChannel.CrossCallback, TcpRelayChannel.RelayCallback,
        OnNetChangeListener {
    private static final String TAG = "RouterUtil:";

    private Context mContext = null;

    /**
     * Shared by both channels and the p2p helper; its isAlive also serves as the cross-running
     * test.
     */
    private SessionManager sessionManager = null;
    private NatDetectionHelper natDetectionHelper = null;
    private IP2pHelper p2pHelper = null;

    // upd p2p
    private int udpRetryNum = 1;// 默认是1,表示失败后尝试重连的次数,如果设为0表示无限尝试重连
    private UdpP2pChannel udpP2pChannel = null;

    // tcp relay
    private int relayRetryNum = 2;//连接失败重试次数为：relayRetryNum-1
    private TcpRelayChannel tcpRelayChannel = null;

    private ChannelManager channelManager = null;

    /**
     * Default mode; the constructor applies it, so a new builder has only the UDP channel open.
     */
    private IMChannel.CHANNEL channel = IMChannel.CHANNEL.P2P;

    /**
     * Single slot; a later add replaces the earlier listener.
     */
    private RouterCrossListener routerCrossListener = null;

    /**
     * Each flag is cleared on every response from its own channel and set only on status 0, so it
     * reflects the latest report; the other channel's handler reads it so that it does not tear
     * down a link that works.
     */
    private boolean p2pSuccess = false;
    private boolean relaySuccess = false;

    /**
     * Wires the pieces in dependency order: the session gets the app router info from the
     * detection helper, and both channels share the helper and the session. setChannel runs last
     * because it opens or closes channels that must already exist.
     */
    public ChannelBuilder(Context context) {
        this.mContext = context;

        natDetectionHelper = NatDetectionHelper.instance(mContext);
        // Lets onNetConnected and onNetDisconnected restart or fail the channels when the network
        // changes.
        natDetectionHelper.setOnNetChangeListener(this);

        sessionManager = new SessionManager();
        sessionManager.setAppRouterInfo(natDetectionHelper.getAppRouterInfo());

        p2pHelper = new TcpP2pHelper(sessionManager);

        udpP2pChannel = new UdpP2pChannel(p2pHelper, sessionManager, natDetectionHelper);
        udpP2pChannel.setCrossCallback(this);
        tcpRelayChannel = new TcpRelayChannel(p2pHelper, sessionManager);
        tcpRelayChannel.setRelayCallback(this);
        channelManager = new ChannelManager();
        // Each setter makes ChannelManager the receive listener of that channel.
        channelManager.setTcpRelayChannel(tcpRelayChannel);
        channelManager.setUdpP2pChannel(udpP2pChannel);

        setChannel(channel);
    }

    // 检查网络后启动p2p
    public void start() {
        // With no network nothing is started; each open channel only reports status 31 to the
        // listener directly, which bypasses the stop logic in onCrossResponse and onRelayResponse.
        if (checkNetwork()) {
            if (tcpRelayChannel.isOpen()) {
                tcpRelayChannel.start();
            }
            if (udpP2pChannel.isOpen()) {
                // Refreshed after checkNetwork, which may just have updated the local ip on a
                // network change.
                udpP2pChannel.updateNetInfo();
                udpP2pChannel.start();
            }
        } else {
            // 先报告app 网络无连接
            if (udpP2pChannel.isOpen()) {
                udpP2pChannel.natCrossMessage.setStatusCode(31);
                crossResponse(udpP2pChannel.natCrossMessage);
            }
            if (tcpRelayChannel.isOpen()) {
                tcpRelayChannel.natRelayMessage.setStatusCode(31);
                relayResponse(tcpRelayChannel.natRelayMessage);
            }
        }
    }

    // 停止p2p(cross和relay)
    public void stop() {
        // The first-packet flag is static, so it is cleared here for the next session.
        ChannelTimeTrack.hasPrintFirstPacket = false;
        // Status 3 is written before the stop, so the stop and the result upload that follow see
        // it.
        if (udpP2pChannel.isCrossAlive() || isCrossRunning()) {
            udpP2pChannel.natCrossMessage.setStatusCode(3);
            udpP2pChannel.stop();
            udpP2pChannel.uploadCrossP2pRet();
        }

        if (tcpRelayChannel.isRelayAlive() || isRelayRunning()) {
            tcpRelayChannel.natRelayMessage.setStatusCode(3);
            tcpRelayChannel.stop("");
        }
    }

    /**
     * Refreshes the static NatDetectionHelper.netInfo and returns false only when its type is
     * NETWORK_NONE. When the info reports a change, it sets detection type 1, updates the local
     * ip, and closes the shared static TCP socket manager, if one exists, with code 1402.
     */
    private boolean checkNetwork() {
        boolean hasNet = true;

        // 检查本地网络
        // 网络类型
        NetworkUtils.updateNetworkState(mContext, NatDetectionHelper.netInfo);
        int netType = NatDetectionHelper.netInfo.getNetType();
        if (netType == NetworkUtils.NETWORK_NONE) {
            hasNet = false;
        } else {
            // 更新局域网ip
            if (NatDetectionHelper.netInfo.hasChanged()) {
                natDetectionHelper.setDetectionType(1);
                natDetectionHelper.updateLocalIp();
            }

            // 局域网切换中断tcp连接(p2p的tcp长连接和非ipc的tcp连接)
            if (NatDetectionHelper.netInfo.hasChanged() && MTcpP2pPrepare.mTcpSocketManager != null) {
                MTcpP2pPrepare.mTcpSocketManager.close(1402, "net change");
            }
        }
        return hasNet;
    }

    /**
     * Handles each status from the UDP channel; every branch ends by passing the message to the
     * listener. Codes 10, 21, 41, 1301 and 1310 end the attempt and also end a relay that has not
     * succeeded; 31 pauses both sides; 51 restarts the cross from attempt 0; 1201 ends only the
     * UDP side; any other code retries within udpRetryNum.
     */
    @Override
    public void onCrossResponse(NatCrossMessage natCrossMessage) {
        SessionManager.molog.i("", "[cross] builder onCrossResponse");
        // Cleared on every report, so a failure that comes after a success no longer counts as
        // success.
        p2pSuccess = false;
        switch (natCrossMessage.getStatusCode()) {
            case 0:// p2p通道建立成功
                p2pSuccess = true;

                // The result is uploaded before the listener hears of the success.
                udpP2pChannel.uploadCrossP2pRet();
                crossResponse(natCrossMessage);
                ChannelTimeTrack.timeTrackOnChannelBuild();
                break;
            case 10:
            case 21:
            case 41:
            case 1301:
            case 1310:
                // A relay that already succeeded is kept; otherwise it is stopped and reported
                // with the cross failure's code and text.
                if (tcpRelayChannel.isRelayAlive() && !relaySuccess) {
                    tcpRelayChannel.stop(natCrossMessage.getStatusStr());
                    tcpRelayChannel.natRelayMessage.setStatusCode(natCrossMessage.getStatusCode(), natCrossMessage.getStatusStr());
                    relayResponse(tcpRelayChannel.natRelayMessage);
                }
                udpP2pChannel.stop();
                udpP2pChannel.uploadCrossP2pRet();
                crossResponse(natCrossMessage);
                break;
            // Uses stopRelay and stopCross rather than stop, and uploads nothing, unlike the
            // terminal codes above.
            case 31:// 无网络
                if (tcpRelayChannel.isRelayAlive()) {
                    tcpRelayChannel.stopRelay(natCrossMessage.getStatusStr());
                    tcpRelayChannel.natRelayMessage.setStatusCode(natCrossMessage.getStatusCode(), natCrossMessage.getStatusStr());
                    relayResponse(tcpRelayChannel.natRelayMessage);
                }
                udpP2pChannel.stopCross();

                crossResponse(natCrossMessage);
                break;
            // Restart: the previous result is uploaded, the attempt count goes back to 0, and
            // timing and crossing begin again, with the relay started alongside if it is open.
            case 51:
                if (tcpRelayChannel.isOpen()) {
                    tcpRelayChannel.start();
                }
                udpP2pChannel.uploadCrossP2pRet();
                udpP2pChannel.setAttemptCount(0);
                udpP2pChannel.startTime();
                udpP2pChannel.startCross();
                crossResponse(natCrossMessage);
                break;
            // Ends only the UDP side and leaves the relay as it is.
            case 1201:
                udpP2pChannel.uploadCrossP2pRet();
                udpP2pChannel.stop();
                crossResponse(natCrossMessage);
                break;
            default:
                // Example with udpRetryNum 1: attempt count 0 retries, also starting the relay
                // when its channel is open, while count 1 falls to the else branch; udpRetryNum 0
                // always retries.
                if (udpP2pChannel.getAttemptCount() < udpRetryNum || udpRetryNum == 0) {
                    if (tcpRelayChannel.isOpen()) {
                        tcpRelayChannel.start();
                    }
                    udpP2pChannel.startCross();

                    crossResponse(natCrossMessage);
                } else {
                    // Once attempts are spent, the relay is stopped only if it is not running; the
                    // UDP channel is stopped and its result uploaded in either case.
                    if (!tcpRelayChannel.isRunning()) {
                        tcpRelayChannel.stop(natCrossMessage.getStatusStr());
                    }
                    udpP2pChannel.stop();
                    udpP2pChannel.uploadCrossP2pRet();
                    crossResponse(natCrossMessage);
                }
                break;
        }
    }

    private void crossResponse(NatCrossMessage natCrossMessage) {
        if (routerCrossListener != null) {
            routerCrossListener.onCrossResponse(natCrossMessage);
        }
    }

    /**
     * Mirrors onCrossResponse for relay statuses; every branch passes the message to the listener.
     * Here 1201 is one of the terminal codes, and these also end a cross that has not succeeded,
     * copying the relay's code and text into the cross message.
     */
    @Override
    public void onRelayResponse(NatRelayMessage natRelayMessage) {
        SessionManager.molog.i("", "[relay] builder onRelayResponse");
        relaySuccess = false;
        switch (natRelayMessage.getStatusCode()) {
            case 0:// relay通道建立成功
                relaySuccess = true;
                relayResponse(natRelayMessage);
                ChannelTimeTrack.timeTrackOnChannelBuild();
                break;
            case 10:
            case 21:
            case 41:
            case 1201:
            case 1301:
            case 1310:
                // A cross that already succeeded is left running.
                if (udpP2pChannel.isCrossAlive() && !p2pSuccess) {
                    udpP2pChannel.stop();
                    udpP2pChannel.natCrossMessage.setStatusCode(natRelayMessage.getStatusCode(), natRelayMessage.getStatusStr());
                    udpP2pChannel.uploadCrossP2pRet();
                    crossResponse(udpP2pChannel.natCrossMessage);
                }
                tcpRelayChannel.stop(natRelayMessage.getStatusStr());
                relayResponse(natRelayMessage);
                break;
            // No network: the cross is paused and given status 31 with no upload, and the relay is
            // not stopped here.
            case 31:// 无网络
                if (udpP2pChannel.isCrossAlive()) {
                    udpP2pChannel.stopCross();
                    udpP2pChannel.natCrossMessage.setStatusCode(natRelayMessage.getStatusCode(), natRelayMessage.getStatusStr());
                    crossResponse(udpP2pChannel.natCrossMessage);
                }

                relayResponse(natRelayMessage);
                break;
            default:
                // With relayRetryNum 2, counts 0 and 1 restart the relay, but only while it is
                // alive and p2p has not succeeded. From 2 on, the relay is stopped only when the
                // UDP channel is closed, as in RELAY mode.
                if (tcpRelayChannel.getRelayRetryCount() < relayRetryNum) {
                    if (tcpRelayChannel.isRelayAlive() && !p2pSuccess) {
                        tcpRelayChannel.startRelay();
                    }
                } else {
                    if (!udpP2pChannel.isOpen()) {
                        tcpRelayChannel.stop(natRelayMessage.getStatusStr());
                    }
                }

                relayResponse(natRelayMessage);

                break;
        }
    }

    private void relayResponse(NatRelayMessage natRelayMessage) {
        if (routerCrossListener != null) {
            routerCrossListener.onRelayResponse(natRelayMessage);
        }
    }

    /**
     * Restarts each channel that is open and alive on the new network; the cross also resets its
     * attempt count and timer, so it gets its full retry budget again.
     */
    @Override
    public void onNetConnected() {
        // 1. cross
        if (udpP2pChannel.isOpen() && udpP2pChannel.isCrossAlive()) {
            udpP2pChannel.stopCross();
            udpP2pChannel.setAttemptCount(0);
            udpP2pChannel.updateNetInfo();
            udpP2pChannel.startTime();
            udpP2pChannel.startCross();
        }
        // 2. relay
        if (tcpRelayChannel.isOpen() && tcpRelayChannel.isRelayAlive()) {
            tcpRelayChannel.stopRelay("onNetConnected");
            tcpRelayChannel.startRelay();
        }
    }

    /**
     * Goes through onCrossResponse and onRelayResponse rather than the plain reporters, so their
     * status 31 branches run and each side also pauses the other if that one is alive.
     */
    @Override
    public void onNetDisconnected() {
        // 1. cross
        if (udpP2pChannel.isOpen() && sessionManager.isAlive()) {
            udpP2pChannel.stopCross();
            udpP2pChannel.natCrossMessage.setStatusCode(31);
            onCrossResponse(udpP2pChannel.natCrossMessage);

        }
        // 2. relay
        if (tcpRelayChannel.isOpen() && tcpRelayChannel.isRunning()) {
            tcpRelayChannel.stopRelay("onNetDisconnected");
            tcpRelayChannel.natRelayMessage.setStatusCode(31);
            onRelayResponse(tcpRelayChannel.natRelayMessage);
        }
    }


    /**
     * BOTH opens both channels, P2P only the UDP one and RELAY only the TCP one; any other value
     * only stores the field. Nothing is started here; start does that.
     */
    public void setChannel(IMChannel.CHANNEL channel) {
        this.channel = channel;
        if (channel == IMChannel.CHANNEL.BOTH) {
            udpP2pChannel.open();
            tcpRelayChannel.open();
        } else if (channel == IMChannel.CHANNEL.P2P) {
            udpP2pChannel.open();
            tcpRelayChannel.close();
        } else if (channel == IMChannel.CHANNEL.RELAY) {
            udpP2pChannel.close();
            tcpRelayChannel.open();
        }
    }

    public void addRouterCrossListener(RouterCrossListener routerCrossListener) {
        this.routerCrossListener = routerCrossListener;
    }

    public void addDateReceiveListener(OnDateReceiveListener onDateReceiveListener) {
        if (channelManager != null) {
            channelManager.setOnDateReceiveListener(onDateReceiveListener);
        }
    }

    /**
     * Data goes out on whichever channel last delivered data; until some data arrives, nothing is
     * sent.
     */
    public void send(byte[] date) throws UtilityException, IOException {
        channelManager.send(date);
    }

    public void addNatDetectionListener(OnNatDetectionListener onNatDetectionListener) {
        if (sessionManager != null) {
            sessionManager.setOnNatDetectionListener(onNatDetectionListener);
        }
    }

    /**
     * Read at each retry decision in onCrossResponse's default branch, so a change applies from
     * the next status.
     */
    public void setUdpRetryNum(int udpRetryNum) {
        this.udpRetryNum = udpRetryNum;
    }

    public void setStunServer(String stunIP, int stunPort) {
        if (natDetectionHelper != null) {
            natDetectionHelper.setStunServer(stunIP, stunPort);
        }
    }

    public void setP2pServer(String p2pHost, int p2pPort) {
        if (p2pHelper != null) {
            p2pHelper.setP2pServer(p2pHost, p2pPort);
        }

    }

    public void setAppUuid(String appUuid) {
        if (sessionManager != null) {
            sessionManager.setAppUuid(appUuid);
        }
    }

    public void setIpcUuid(String ipcUuid) {
        if (sessionManager != null) {
            sessionManager.setIpcUuid(ipcUuid);
        }
    }

    public void setRequestDefintion(SessionManager.REQUEST_DEFINTION reqDefintion) {
        if (sessionManager != null) {
            sessionManager.setRequestDefintion(reqDefintion);
        }
    }

    public boolean isCrossAlive() {
        return udpP2pChannel.isCrossAlive();
    }

    public boolean isRelayAlive() {
        return tcpRelayChannel.isRelayAlive();
    }

    /**
     * Alive asks the channels themselves; running asks the session and the relay's running state,
     * and stop checks both.
     */
    public boolean isAlive() {
        return isCrossAlive() || isRelayAlive();
    }

    public boolean isRunning() {
        return isCrossRunning() || isRelayRunning();
    }

    /**
     * Cross running is tracked by the shared SessionManager, not by the UDP channel.
     */
    public boolean isCrossRunning() {
        return sessionManager.isAlive();
    }

    public boolean isRelayRunning() {
        return tcpRelayChannel.isRunning();
    }

}
