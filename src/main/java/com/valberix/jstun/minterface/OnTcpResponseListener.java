/*
 * Single callback that delivers one TCP response as a byte array.
 */
package com.valberix.jstun.minterface;

public interface OnTcpResponseListener {
    void onReceive(byte[] tcpResponseData);
}
