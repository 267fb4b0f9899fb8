/*
 * Reports that bytes were sent over TCP, or an error message.
 */
package com.valberix.jstun.minterface;

public interface OnTcpSendByteListener {
    void onSendByteSuccess();

    void onSendByteFailure(String errMsg);
}
