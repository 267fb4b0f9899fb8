/*
 * Reports a TCP connect success, or the failure's error code and text.
 */
package com.valberix.jstun.minterface;

public interface OnTcpConnectStausListener {

    void onTcpConnectSuccess();

    void onTcpConnectFailure(int errorCode, String errorStr);
}
