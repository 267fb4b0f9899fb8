/*
 * Reports that the relay request was sent, or its error code and text.
 */
package com.valberix.jstun.minterface;

public interface OnSendRelayRequestListener {
    void onSendRelaySuccess();

    void onSendRelayFailure(int errorCode, String errorStr);
}
