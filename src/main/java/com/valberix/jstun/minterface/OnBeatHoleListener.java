/*
 * Callback pair for the beat-hole outcome: the successful socket with its peer address, or an
 * error code and text.
 */
package com.valberix.jstun.minterface;

import com.valberix.jstun.util.MDatagramSocket;

import java.net.SocketAddress;

public interface OnBeatHoleListener {

    void beatHoleSuccess(MDatagramSocket successSocket, SocketAddress successSocketAddr);

    void beatHoleFailure(int errorCode, String errorStr);
}
