/*
 * Reports that the p2p request was sent, or its error code and text.
 */
package com.valberix.jstun.minterface;

public interface OnSendP2pRequestListener {

    void onSendP2pRequestSuccess();

    void onSendP2pRequestFailure(int errorCode, String errorStr);
}
