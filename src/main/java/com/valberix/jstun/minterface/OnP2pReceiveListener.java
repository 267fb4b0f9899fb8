package com.valberix.jstun.minterface;

/**
 * udp p2p通道接收数据包的回调接口
 */
public interface OnP2pReceiveListener {
    /**
     * @param p2pReceivePacket 接收到的数据包
     */
    void onP2pReceive(byte[] p2pReceivePacket);
}
