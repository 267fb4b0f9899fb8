/*
 * Single callback that reports a TCP error with its code and text.
 */
package com.valberix.jstun.minterface;

public interface OnTcpExceptionListener {

    void onTcpException(int errorCode, String errorStr);
}
