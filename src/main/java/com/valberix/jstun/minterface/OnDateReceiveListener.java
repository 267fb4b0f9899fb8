package com.valberix.jstun.minterface;

/**
 * socket接收数据回调接口
 */
public interface OnDateReceiveListener {
    /**
     * @param name        socket 的名称
     * @param receiveData 接收到的数据
     */
    void onReceive(String name, byte[] receiveData);
}
