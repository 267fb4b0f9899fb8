package com.valberix.jstun.minterface;

/**
 * Notified when the p2p long-connection heartbeat stops.
 */
public interface OnHertbeatListener {

    // p2p 长连接心跳停止时执行 该接口函数
    void hertbeatStop();
}
