package com.valberix.jstun.bean.msg;

/**
 * relay连接过程的数据
 *
 */
public class NatRelayMessage extends INatMessage {

}
