package com.valberix.jstun.minterface;

/**
 * udp通道异常时的回调接口
 */
public interface OnUdpChannelListener {
    /**
     * @param errorCode 错误码
     * @param des       错误描述
     */
    void onDisconnect(int errorCode, String des);
}
