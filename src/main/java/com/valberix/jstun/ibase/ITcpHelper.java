package com.valberix.jstun.ibase;

import com.valberix.jstun.bean.TcpSendBean;
import com.valberix.jstun.minterface.OnTcpExceptionListener;
import com.valberix.jstun.minterface.OnTcpResponseListener;

/**
 * <p>TCP辅助工具接口类</p>
 */
public abstract class ITcpHelper {
    /**
     * 添加数据包接收响应监听
     */
    public abstract void addPacketReceiveListener(OnTcpResponseListener _listener);

    /**
     * 删除数据包接收响应监听
     */
    public abstract void removePacketReceiveListener(OnTcpResponseListener _listener);

    /**
     * 等待发送TCP消息方法
     */
    public abstract void waitSend(TcpSendBean tcpSendBean);

    /**
     * 发送消息方法
     */
    public abstract void send(TcpSendBean tcpSendBean);

    /**
     * 添加TCP异常监听
     */
    public abstract void addTcpExceptionListener(OnTcpExceptionListener _listener);

    /**
     * 删除TCP异常监听
     */
    public abstract void removeTcpExceptionListener(OnTcpExceptionListener _listener);
}
