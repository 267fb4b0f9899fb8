/*
 * ChannelManager implements this to route relay data and to make the relay its current channel.
 */
package com.valberix.jstun.minterface;

/**
 * tcp relay接收数据包的回调接口
 */
public interface OnRelayReceiveListener {

    void onRelayReceive(byte[] relayReceivePacket);

}
