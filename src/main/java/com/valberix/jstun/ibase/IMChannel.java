/*
 * Base for named channels that send raw byte messages. Each subclass implements send, which may
 * fail with socket, I/O or utility errors. The status codes are shared with subclasses, and
 * CHANNEL lists the kinds a channel can be: P2P, relay, or both.
 */
package com.valberix.jstun.ibase;

import com.valberix.jstun.exception.UtilityException;

import java.io.IOException;
import java.net.SocketException;

/**
 * 信道类
 */
public abstract class IMChannel {
    /**
     * 信道名称
     */
    public String name = "";
    /**
     * 发送状态：成功
     */
    protected static final int STATUS_OK = 0;
    /**
     * 发送状态：失败
     */
    protected static final int STATUS_FAIL = -1;
    /**
     * 发送状态：进行中
     */
    protected static final int STATUS_GOING = 1;
    /**
     * 发送状态：其它
     */
    protected static final int STATUS_OTHER = 2;

    /**
     * 默认构造函数
     *
     * @param mName String 信道名称
     */
    public IMChannel(String mName) {
        name = mName;
    }

    /**
     * 发送数据
     */
    public abstract void send(byte[] msg) throws SocketException,
            UtilityException, IOException;

    /**
     * 信道类型
     */
    public enum CHANNEL {BOTH, P2P, RELAY}
}
