/*
 * Routes data received on either channel to one OnDateReceiveListener, tagged with that channel's
 * name, and remembers the last channel to deliver data as the one that send uses. Data that
 * arrives over UDP also stops the relay, so a working p2p path takes over from it. Until something
 * is received, send does nothing.
 */
package com.valberix.jstun.p2pconnect;

import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.ibase.IMChannel;
import com.valberix.jstun.minterface.OnDateReceiveListener;
import com.valberix.jstun.minterface.OnP2pReceiveListener;
import com.valberix.jstun.minterface.OnRelayReceiveListener;
import com.valberix.jstun.p2pconnect.relay.TcpRelayChannel;
import com.valberix.jstun.p2pconnect.udp.UdpP2pChannel;
import com.valberix.jstun.util.ChannelTimeTrack;

import java.io.IOException;

/**
 * 数据收发管理类
 */
public class ChannelManager implements OnRelayReceiveListener, OnP2pReceiveListener {

    private OnDateReceiveListener onDateReceiveListener = null;

    /**
     * Null until the first receipt; after that it is the last channel to deliver data, so sends
     * move back to the relay if relay data arrives later.
     */
    private IMChannel currentChannel = null;
    private TcpRelayChannel tcpRelayChannel = null;
    private UdpP2pChannel udpP2pChannel = null;


    /**
     * Both setters register this manager as the channel's receive listener, so each must be called
     * before data flows.
     */
    public void setTcpRelayChannel(TcpRelayChannel _tcpRelayChannel) {
        tcpRelayChannel = _tcpRelayChannel;
        tcpRelayChannel.setOnRelayReceiveListener(this);
    }

    public void setUdpP2pChannel(UdpP2pChannel _udpP2pChannel) {
        udpP2pChannel = _udpP2pChannel;
        udpP2pChannel.setOnP2pReceiveListener(this);
    }

    @Override
    public void onRelayReceive(byte[] receiveData) {
        currentChannel = tcpRelayChannel;
        onResponseDate(currentChannel.name, receiveData);
        // 接收到第一个数据包后计时
        ChannelTimeTrack.timeTackOnFirstPacket();
    }

    @Override
    public void onP2pReceive(byte[] receiveData) {
        tcpRelayChannel.stopRelay("p2p channel success");
        currentChannel = udpP2pChannel;
        onResponseDate(currentChannel.name, receiveData);
        // 接收到第一个数据包后计时
        ChannelTimeTrack.timeTackOnFirstPacket();
    }



    private void onResponseDate(String name, byte[] receiveData) {
        if (onDateReceiveListener != null) {
            onDateReceiveListener.onReceive(name, receiveData);
        }
    }

    public void send(byte[] date) throws UtilityException, IOException {
        if (currentChannel != null) {
            currentChannel.send(date);
        }
    }

    public void setOnDateReceiveListener(OnDateReceiveListener onDateReceiveListener) {
        this.onDateReceiveListener = onDateReceiveListener;
    }
}
