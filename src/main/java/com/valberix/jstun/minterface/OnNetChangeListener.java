package com.valberix.jstun.minterface;

/**
 * 网络状态的回调接口
 */
public interface OnNetChangeListener {
    /**
     * 网络连接
     */
    void onNetConnected();

    /**
     * 网络断开
     */
    void onNetDisconnected();
}
